/*
 * Shows the WeChat account linked to the user's wallet and lets the user bind or re-bind it for
 * withdrawals. init reads the current account data from the launching intent and chooses between
 * "bind" and "already bound" text. Tapping rebind clears any existing WeChat authorization and
 * fetches the platform profile, and umAuthListener then stores the nickname and openid and reveals
 * the complete button. Tapping complete with a real name entered opens PaymentPwdAboutActivity to
 * check the payment password. A successful result there supplies a one-time guid, and bindAccount
 * posts the nickname, real name and openid to the server.
 */
package com.cy.ychat.android.activity.account.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.common.FormatString;
import com.cy.ychat.android.pojo.RequestPay;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.ResultPayAccount;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.KeyBoardUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.CustomDialog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import okhttp3.Call;

public class BindPayAccountWXActivity extends BaseActivity {
	/**
	 * This is the intent extra key under which the caller must pass a serializable
	 * ResultPayAccount.Data.
	 */
	public static final String ACCOUNT_INFO = "account_info";
	@BindView(R.id.tv_back)
	TextView tvBack;
	@BindView(R.id.llyt_back)
	LinearLayout llytBack;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_complete)
	TextView tvComplete;
	@BindView(R.id.tv_msg)
	TextView tvMsg;
	@BindView(R.id.tv_account)
	TextView tvAccount;
	@BindView(R.id.edt_account)
	EditText edtAccount;
	@BindView(R.id.iv_clear_account)
	ImageView ivClearAccount;
	@BindView(R.id.edt_real_name)
	EditText edtRealName;
	@BindView(R.id.iv_clear_real_name)
	ImageView ivClearRealName;
	@BindView(R.id.tv_rebind)
	TextView tvRebind;

	/**
	 * This loading dialog is shown while the bind request is in flight and is dismissed in the
	 * request's onFinish callback.
	 */
	private MaterialDialog mDlgSubmit;

	/**
	 * mStrNickName and mStrOpenId are set by umAuthListener, and mStrRealName is set by
	 * inputCheck. All three are read by bindAccount when it builds the request.
	 */
	private String mStrNickName;
	private String mStrOpenId;
	private String mStrRealName;
	private ResultPayAccount.Data mAccountData;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_pay_account_wx);
		ButterKnife.bind(this);
		init();
	}

	private void init() {
		// The account data is cast from the extra and read straight away below, so the extra must
		// be present.
		mAccountData = (ResultPayAccount.Data) getIntent().getSerializableExtra(ACCOUNT_INFO);
		mDlgSubmit = CustomDialog.loading(this, "提交中...");

		// 真实姓名内容监听
		edtRealName.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			// The clear icon follows the field's length and stays invisible while the real name is
			// empty.
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() == 0) {
					ivClearRealName.setVisibility(View.INVISIBLE);
				} else {
					ivClearRealName.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// An empty WeChat account puts the screen in first-bind mode. Otherwise the hint message
		// is hidden and the action reads as a re-bind.
		if (TextUtils.isEmpty(mAccountData.getWeixinAccount())) {
			tvTitle.setText("绑定微信账号");
			tvMsg.setText("只有绑定了正确的微信账号才可取现成功");
			tvRebind.setText("绑定微信");
		} else {
			tvTitle.setText("微信账号");
			tvMsg.setVisibility(View.GONE);
			tvRebind.setText("重新绑定");
		}
		// Both stored values are passed through FormatString.hideAccount before being shown, not
		// displayed raw.
		edtAccount.setText(FormatString.hideAccount(mAccountData.getWeixinAccount()));
		edtRealName.setText(FormatString.hideAccount(mAccountData.getWeixinName()));
	}


	@OnClick({R.id.llyt_back, R.id.tv_complete, R.id.iv_clear_account,
			R.id.iv_clear_real_name, R.id.tv_rebind})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.llyt_back: // 返回
				finish();
				break;
			case R.id.tv_complete: // 完成
				// With a non-empty real name, complete starts the password check as request 1.
				// With an empty one, inputCheck has already toasted and control falls through to
				// the WeChat profile lookup below.
				if (inputCheck()) {
					// 验证支付密码
					Intent intent = new Intent(this, PaymentPwdAboutActivity.class);
					intent.putExtra("option_type", PaymentPwdAboutActivity.OptionType.CHECK);
					startActivityForResult(intent, 1);
					break;
				}

				if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
					UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
				} else {
					ToastUtils.showShort(this, "未安装微信客户端");
				}
				break;
			case R.id.iv_clear_account: // 清除账户
				edtAccount.setText(null);
				break;
			case R.id.iv_clear_real_name: // 清除真实姓名
				edtRealName.setText(null);
				break;
			case R.id.tv_rebind: // 重新绑定
				// The existing authorization is deleted first so getPlatformInfo asks WeChat
				// afresh. If the delete fails or is cancelled, no lookup follows.
				if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
					UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
						@Override
						public void onStart(SHARE_MEDIA share_media) {

						}

						@Override
						public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
							UMShareAPI.get(BindPayAccountWXActivity.this).getPlatformInfo(
									BindPayAccountWXActivity.this,
									SHARE_MEDIA.WEIXIN,
									umAuthListener);
						}

						@Override
						public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

						}

						@Override
						public void onCancel(SHARE_MEDIA share_media, int i) {

						}
					});
				} else {
					ToastUtils.showShort(this, "未安装微信客户端");
				}
				break;
		}
	}

	// 输入检测
	private boolean inputCheck() {
		// The name is trimmed, so input made only of spaces counts as empty, and the field's own
		// hint text is used as the toast message.
		mStrRealName = edtRealName.getText().toString().trim();
		if (mStrRealName.isEmpty()) {
			ToastUtils.showShort(this, edtRealName.getHint());
			return false;
		}

		return true;
	}

	// 绑定账户
	private void bindAccount(String disposableGuid) {
		// bindAccount is called from onActivityResult only, after the password check has produced
		// a guid.
		mDlgSubmit.show();

		RequestPay requestPay = new RequestPay(this);
		// This is the one-time guid returned by PaymentPwdAboutActivity, which accompanies the
		// bind request.
		requestPay.setDisposableGuid(disposableGuid);

		String url = Consts.SET_WX_ACCOUNT_PATH;
		requestPay.setWeixinAccount(mStrNickName);
		requestPay.setWeixinName(mStrRealName);
		requestPay.setWeixinOpenId(mStrOpenId);

		// The dialog is dismissed only in onFinish, so it closes after both success and failure.
		HttpUtils.postJson(url, requestPay, new HttpUtils.ResultCallback<ResultBase>() {
			@Override
			public void onError(Call call, Exception e) {
				ToastUtils.showShort(mActivity, "网络不佳，请稍后再试");
			}

			@Override
			public void onResponse(Call call, ResultBase resultBase) {
				if (resultBase.isSuccessful()) {
					ToastUtils.showShort(mActivity, "设置成功");
					// RESULT_OK tells the calling screen that the binding changed before this
					// activity finishes.
					BindPayAccountWXActivity.this.setResult(RESULT_OK);
					BindPayAccountWXActivity.this.finish();
				} else {
					ResultBase.handleError(mActivity, resultBase);
				}
			}

			@Override
			public void onFinish() {
				mDlgSubmit.dismiss();
			}
		});

	}

	private UMAuthListener umAuthListener = new UMAuthListener() {
		@Override
		public void onStart(SHARE_MEDIA platform) {

		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
			// The profile map's "name" and "openid" entries become the account shown here and the
			// values later sent to the server.
			mStrNickName = data.get("name");
			mStrOpenId = data.get("openid");
			edtAccount.setText(mStrNickName);

			// The real-name field is cleared and focused with the keyboard open, because a new
			// account needs its holder's name entered before complete.
			edtRealName.setText(null);
			edtRealName.requestFocus();
			KeyBoardUtils.openKeybord(edtRealName, mActivity);

			// complete becomes visible only after a profile has been fetched.
			tvComplete.setVisibility(View.VISIBLE);
		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
			ToastUtils.showShort(mActivity, "获取失败");
		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
			ToastUtils.showShort(mActivity, "已取消");
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result is forwarded to UMShareAPI because its authorization flow returns through
		// this activity's results.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

		// Any request code with RESULT_OK is treated as a passed password check, and its
		// "disposableGuid" extra is used to submit the binding.
		if (resultCode == RESULT_OK) {
			String disposableGuid = data.getStringExtra("disposableGuid");
			bindAccount(disposableGuid);
		}
	}

}
