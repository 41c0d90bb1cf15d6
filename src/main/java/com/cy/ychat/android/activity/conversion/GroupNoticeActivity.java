/*
 * Edits the notice of the group from the "group_info" extra and saves the field's text to the
 * server as a GET with the group id. Success shows a toast and finishes with RESULT_OK; a server
 * error goes to ResultBase.handleError and keeps the screen open.
 */
package com.cy.ychat.android.activity.conversion;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.pojo.GroupInfo;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;

import okhttp3.Call;

/** The group notice; the master and admins edit it and save it on the server. */
public class GroupNoticeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_notice);
        // Required extra: a null here fails on the next use of groupInfo.
        final GroupInfo groupInfo = (GroupInfo) getIntent().getSerializableExtra("group_info");
        final EditText edtNotice = findViewById(R.id.edt_notice);
        // The field starts with the current notice, so saving without edits resends it.
        edtNotice.setText(groupInfo.getGroupNotice());
        ((TextView) findViewById(R.id.tv_title)).setText("群公告");
        findViewById(R.id.llyt_back).setOnClickListener(v -> finish());
        TextView tvRight = findViewById(R.id.tv_right);
        tvRight.setText("保存");
        tvRight.setOnClickListener(v -> {
            HttpUtils.RequestParams params = new HttpUtils.RequestParams("groupId", groupInfo.getGroupId());
            // Sent untrimmed as typed; an empty field sends an empty notice.
            params.add("groupNotice", edtNotice.getText().toString());
            HttpUtils.get(mActivity, Consts.MODIFY_GROUP_NOTICE_PATH, params, new HttpUtils.ResultCallback<ResultBase>() {
                @Override
                public void onError(Call call, Exception e) {
                    ToastUtils.showShort(mActivity, "网络不佳，请稍后再试");
                }

                @Override
                public void onResponse(Call call, ResultBase response) {
                    if (response.isSuccessful()) {
                        ToastUtils.showShort(mActivity, "保存成功");
                        // RESULT_OK lets the opener know the notice changed.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ResultBase.handleError(mActivity, response);
                    }
                }

                @Override
                public void onFinish() {
                }
            });
        });
    }
}
