/*
 * Collects a real name and an ID number, checks them locally and posts them as a JSON map. On
 * success the returned user info replaces the stored one and the screen closes. The submit button
 * is disabled while the request runs and turned back on in onFinish.
 */
package com.cy.ychat.android.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.cy.ychat.android.R;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.pojo.ResultUserInfo;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/** Real-name check: name and ID number go to the server; the user info then carries them. Extra "title". */
public class AuthenticationViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_view);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.llyt_back).setOnClickListener(v -> finish());
        final EditText edtName = findViewById(R.id.edt_real_name);
        final EditText edtIdNo = findViewById(R.id.edt_id_no);
        final TextView tvSubmit = findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(v -> {
            String name = edtName.getText().toString().trim();
            String idNo = edtIdNo.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showShort(mActivity, "请输入真实姓名");
                return;
            }
            // Only the length is checked: exactly 18 characters after trimming, of any kind; 17
            // digits, for example, are refused before any request is made.
            if (idNo.length() != 18) {
                ToastUtils.showShort(mActivity, "身份证号格式不正确");
                return;
            }
            Map<String, String> body = new HashMap<>();
            body.put("realName", name);
            body.put("idNo", idNo);
            // Blocks a second submit while this one is in flight; onFinish below enables the
            // button again.
            tvSubmit.setEnabled(false);
            HttpUtils.postJson(Consts.REAL_NAME_AUTH_PATH, body, new HttpUtils.ResultCallback<ResultUserInfo>() {
                @Override
                public void onError(Call call, Exception e) {
                    ToastUtils.showShort(mActivity, "网络不佳，请稍后再试");
                }

                @Override
                public void onResponse(Call call, ResultUserInfo result) {
                    if (result.isSuccessful()) {
                        // Later reads of the stored user info get the server's updated copy.
                        DataManager.getInstance().saveUserInfo(mActivity, result.getData());
                        ToastUtils.showShort(mActivity, "认证成功");
                        finish();
                    } else {
                        ResultUserInfo.handleError(mActivity, result);
                    }
                }

                @Override
                public void onFinish() {
                    tvSubmit.setEnabled(true);
                }
            });
        });
    }
}
