/*
 * Edits the current user's signature. init loads the cached UserInfo from DataManager and installs
 * a watcher. The watcher shows complete only when the text differs from the stored signature and
 * shows how many of 30 characters remain. The box is then seeded with the stored signature.
 * Complete posts a RequestUserInfo carrying the trimmed signature to the user-info endpoint. On
 * success it updates the cached UserInfo, saves it through DataManager and finishes with
 * RESULT_OK.
 */
package com.cy.ychat.android.activity.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.pojo.RequestUserInfo;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.UserInfo;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.CustomDialog;

import okhttp3.Call;

/**
 * 编辑个性签名
 */
public class EditSignatureActivity extends BaseActivity {

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.edt_signature)
    EditText edtSignature;
    @BindView(R.id.tv_num_left)
    TextView tvNumLeft;

    /**
     * Cached profile loaded in init; the watcher compares against its signature and the success
     * callback writes the new value back into it.
     */
    private UserInfo mUserInfo;
    private MaterialDialog mDlgSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_signature);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mDlgSubmit = CustomDialog.loading(this, "提交中...");
        mUserInfo = DataManager.getInstance().getUserInfo(mActivity, false, null);
        edtSignature.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The comparison uses the untrimmed text, so with a stored "hi", typing "hi "
                // shows complete even though the trimmed value sent is again "hi".
                if(s.toString().equals(mUserInfo.getSignature())){ // 和之前的一样，无需修改
                    tvComplete.setVisibility(View.INVISIBLE);
                }else { // 不同则显示完成按钮
                    tvComplete.setVisibility(View.VISIBLE);
                }
                // The counter is 30 minus the current length, e.g. 12 characters shows 18.
                tvNumLeft.setText(String.valueOf(30 - s.length()));
            }
            @Override
            public void afterTextChanged(Editable s) { }
        });
        // Seeding after the watcher is installed runs it once, so with a stored signature the text
        // matches and complete starts hidden.
        edtSignature.setText(mUserInfo.getSignature());
    }

    @OnClick({R.id.tv_cancel, R.id.tv_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_complete:
                // Trimmed before sending; the stored copy later receives this trimmed value, not
                // the raw box text.
                String signature = edtSignature.getText().toString().trim();
                modifyUserInfo(signature);
                break;
        }
    }

    private void modifyUserInfo(final String signature) {
        mDlgSubmit.show();
        RequestUserInfo requestUserInfo = new RequestUserInfo(this);
        requestUserInfo.setSignature(signature);
        HttpUtils.ResultCallback<ResultBase> callback = new HttpUtils.ResultCallback<ResultBase>() {
            @Override
            public void onError(final Call call, final Exception e) {
                ToastUtils.showShort(mActivity, "网络不佳，请稍后再试");
            }

            @Override
            public void onResponse(Call call, final ResultBase base) {
                if(base.isSuccessful()){
                    // The local copy is changed and saved only after the server accepts the
                    // change, so DataManager never holds a signature the server rejected.
                    mUserInfo.setSignature(signature);
                    DataManager.getInstance().saveUserInfo(mActivity, mUserInfo);
                    // No extras are returned; a caller wanting the new signature must read it back
                    // from DataManager.
                    setResult(RESULT_OK);
                    finish();
                }else {
                    // On a failed result the shared handler reports the error and the screen stays
                    // open for another try.
                    ResultBase.handleError(mActivity, base);
                }
            }

            @Override
            public void onFinish() {
                mDlgSubmit.dismiss();
            }
        };
        HttpUtils.postJson(Consts.MODIFY_USER_INFO_PATH, requestUserInfo, callback);
    }
}
