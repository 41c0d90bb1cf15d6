/*
 * Shows the signed-in user's bound bank cards in one of two modes, chosen by the "IsClickable"
 * intent extra. In picking mode, a tapped card's bank name and account number go back to the
 * caller as the activity result. Otherwise each row's delete button asks for confirmation and
 * posts an unbind request with the stored token, then reloads the list on success. getBankList
 * fills the adapter and toggles the empty-list label, and it runs on create and on every resume.
 * The add-card icon first fetches the user's profile to choose between identity verification and
 * card binding.
 */
package com.cy.ychat.android.activity.account.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.AuthenticationViewActivity;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.pojo.BankCardListInfo;
import com.cy.ychat.android.pojo.ResultBankCardList;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.ResultUserInfo;
import com.cy.ychat.android.pojo.UnbindCardReq;
import com.cy.ychat.android.pojo.UserInfo;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.CustomDialog;

import okhttp3.Call;

public class BankCardListActivity extends BaseActivity {
    @BindView(R.id.rv_bank_card)
    RecyclerView rvBankCard;
    private BankCardListAdapter bankCardListAdapter;
    private boolean isClickable;
	@BindView(R.id.nolist)
    TextView nolist;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card_list);
        ButterKnife.bind(this);

        // Must be read before the adapter is constructed, since the adapter receives it there; a
        // missing extra means false, which is the delete mode.
        isClickable = getIntent().getBooleanExtra("IsClickable", false);

        rvBankCard.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        bankCardListAdapter = new BankCardListAdapter(mActivity, isClickable);
        rvBankCard.setAdapter(bankCardListAdapter);

		// The token is read once here and captured by the delete callback, so every unbind from
		// this screen uses the token present at creation.
		final String token = DataManager.getInstance().readToken(BankCardListActivity.this);
        bankCardListAdapter.setOnDelCallBack(new OnDelCallBack() {
            @Override
            public void onDelClick(final BankCardListInfo bankCardListInfo) {
				CustomDialog.alert(BankCardListActivity.this, "确认要解除绑定该银行卡么？", new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
						UnbindCardReq unbindCardReq = new UnbindCardReq(token, bankCardListInfo.getAcctno());
						HttpUtils.postJson(Consts.UN_BIND, unbindCardReq, new HttpUtils.ResultCallback<ResultBase>() {
							@Override
							public void onError(Call call, Exception e) {
								e.printStackTrace();
							}

							@Override
							public void onResponse(Call call, ResultBase response) {
								// On success the whole list is fetched again instead of removing
								// the row locally, so the screen shows the server's list of
								// remaining cards.
								if (response.isSuccessful()) {
									ToastUtils.showShort(mActivity, "解绑成功");
									getBankList(token);
								} else {
									ResultBase.handleError(mActivity, response);
								}
							}

							@Override
							public void onFinish() {

							}
						});
					}
				}).show();

            }
        });

        bankCardListAdapter.setOnItemClickCallBack(new OnItemClickCallBack() {
            @Override
            public void onItemClick(BankCardListInfo bankCardInfo) {
                Intent intent = new Intent();
                intent.putExtra("BankName", bankCardInfo.getBankname());
                intent.putExtra("AcctNo", bankCardInfo.getAcctno());
                // A caller that started this screen for a result receives RESULT_OK with the
                // "BankName" and "AcctNo" extras, and the screen closes right after.
                setResult(RESULT_OK, intent);
                finish();
            }
        });




        getBankList(token);
    }
	
	/**
	 * Fetches the card list with the token and a fixed isSuccess of 1. An unsuccessful response
	 * goes to ResultBase.handleError and leaves the adapter's current rows in place, and network
	 * errors are only printed.
	 */
	private void getBankList(String token) {
		HttpUtils.RequestParams params = new HttpUtils.RequestParams();
		params.add("token", token);
		params.add("isSuccess", 1);
		HttpUtils.get(BankCardListActivity.this, Consts.GET_BANK_CARD_LIST, params,
				new HttpUtils.ResultCallback<ResultBankCardList>() {
					@Override
					public void onError(Call call, Exception e) {
						e.printStackTrace();
					}

					@Override
					public void onResponse(Call call, ResultBankCardList response) {
						if (response.isSuccessful()) {
							// For example, zero cards shows the nolist label and three cards hide
							// it; the adapter receives the list either way.
							if (response.getData().size() > 0){//是否显示
								nolist.setVisibility(View.GONE);
							}else{
								nolist.setVisibility(View.VISIBLE);
							}
							bankCardListAdapter.setData(response.getData());
						} else {
							ResultBase.handleError(mActivity, response);
						}
					}

					@Override
					public void onFinish() {

					}
				});
	}

    @OnClick({R.id.llyt_back, R.id.iv_bindCard})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llyt_back:
                finish();
                break;
            case R.id.iv_bindCard:
				// Nothing opens if the profile request fails, returns unsuccessfully, or carries
				// no user data, so the tap then has no visible effect.
				HttpUtils.get(getApplicationContext(), Consts.GET_USER_INFO_PATH, new HttpUtils.ResultCallback<ResultUserInfo>() {
					@Override
					public void onResponse(Call call, ResultUserInfo response) {
						if (response.isSuccessful()) {
							UserInfo userInfo = response.getData();
							if (userInfo != null) {
								// A null hnapayId sends the user to verification with type 1.
								// Otherwise the verified ID number and account name are passed on
								// to BindCardInfoActivity.
								if (userInfo.getHnapayId() == null) { // hnapayId == null 没有实名认证
									Intent mHnapayAccountIntent = new Intent(BankCardListActivity.this, AuthenticationViewActivity.class);
									mHnapayAccountIntent.putExtra("type", 1);
									mHnapayAccountIntent.putExtra("title", "实名认证");
									startActivity(mHnapayAccountIntent);
								} else {
									Intent mAddBankIntent = new Intent(BankCardListActivity.this, BindCardInfoActivity.class);
									mAddBankIntent.putExtra("id_no", userInfo.getHnapayidno());
									mAddBankIntent.putExtra("name", userInfo.getHnapayacctname());
									startActivity(mAddBankIntent);
								}
							}
						}
					}

					@Override
					public void onError(Call call, Exception e) {

					}

					@Override
					public void onFinish() {

					}
				});
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
		// Reloading here refreshes the list after returning from the bind or verification screens.
		// On first start this follows the request made in onCreate.
		String token = DataManager.getInstance().readToken(BankCardListActivity.this);
		getBankList(token);
    }
}
