/*
 * Sends one piece of user text to the feedback endpoint as a GET with "type", "content" and, when
 * present, "id". The activity finishes on success. On a server error, ResultBase.handleError
 * reports it and the screen stays open with the text kept.
 */
package com.cy.ychat.android.activity.account;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;

import okhttp3.Call;

/** A complaint about a user ("type" 1) or a group (2), both with their "id", or feedback on the app (3). */
public class FeedBackActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        // Without a "type" extra the screen acts as app feedback (3).
        final int type = getIntent().getIntExtra("type", 3);
        // Any other type gets the complaint title; the layout's own title is kept for 3.
        if (type != 3) {
            ((TextView) findViewById(R.id.tv_title)).setText("投诉");
        }
        final EditText edtContent = findViewById(R.id.edt_content);
        findViewById(R.id.llyt_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_submit).setOnClickListener(v -> {
            String content = edtContent.getText().toString().trim();
            // Content is trimmed first, so text of only spaces also stops here, before any
            // request.
            if (content.isEmpty()) {
                ToastUtils.showShort(mActivity, "请输入内容");
                return;
            }
            HttpUtils.RequestParams params = new HttpUtils.RequestParams("type", type).add("content", content);
            // The id is read again from the intent at submit time; when it is null the parameter
            // is left out entirely.
            if (getIntent().getStringExtra("id") != null) {
                params.add("id", getIntent().getStringExtra("id"));
            }
            HttpUtils.get(mActivity, Consts.FEEDBACK_PATH, params, new HttpUtils.ResultCallback<ResultBase>() {
                @Override
                public void onError(Call call, Exception e) {
                    ToastUtils.showShort(mActivity, "网络不佳，请稍后再试");
                }

                @Override
                public void onResponse(Call call, ResultBase result) {
                    // Only success closes the screen; otherwise the typed text stays for another
                    // try.
                    if (result.isSuccessful()) {
                        ToastUtils.showShort(mActivity, "提交成功");
                        finish();
                    } else {
                        ResultBase.handleError(mActivity, result);
                    }
                }

                // Nothing to undo here, since no progress dialog was shown.
                @Override
                public void onFinish() {
                }
            });
        });
    }
}
