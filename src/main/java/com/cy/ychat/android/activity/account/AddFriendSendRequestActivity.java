/*
 * Screen for sending a friend request to the user whose id arrives in the USER_ID intent extra,
 * with a greeting prefilled from the current user's nickname and an optional note name. Each field
 * shows its clear icon only while it holds text. Tapping complete posts the trimmed values; on
 * success it returns RESULT_OK and closes, and when the server adds the friend directly it also
 * broadcasts a friend-list update and inserts a local notice into the private conversation. A
 * loading dialog covers the request and is dismissed in onFinish.
 */
package com.cy.ychat.android.activity.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.common.EventType;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.pojo.RequestMakeFriend;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.ResultSearch;
import com.cy.ychat.android.pojo.UserInfo;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.CustomDialog;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.InformationNotificationMessage;

import okhttp3.Call;

public class AddFriendSendRequestActivity extends BaseActivity {
	/**
	 * Intent extra key the caller must set to the target user's id; makeFriend reads it both for
	 * the request and for the conversation the local notice goes into.
	 */
	public static final String USER_ID = "user_id";

	@BindView(R.id.tv_cancel) TextView tvCancel;
	@BindView(R.id.tv_complete) TextView tvComplete;
	@BindView(R.id.edt_msg) EditText edtMsg;
	@BindView(R.id.iv_clear_msg) ImageView ivClearMsg;
	@BindView(R.id.edt_note_name) EditText edtNoteName;
	@BindView(R.id.iv_clear_note_name) ImageView ivClearNoteName;

	private MaterialDialog mDlgSend;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_friend_send_request);
		ButterKnife.bind(this);
		init();
	}

	private void init() {
		// Created once here and reused for every send.
		mDlgSend = CustomDialog.loading(this, "发送中...");// 自定义dialog

		UserInfo userInfo = DataManager.getInstance().getUserInfo(this, false, null);
		edtMsg.addTextChangedListener(new TextWatcher() {
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			// INVISIBLE rather than GONE keeps the icon's layout space, so the field does not
			// shift as text appears or disappears.
			@Override public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() == 0) {
					ivClearMsg.setVisibility(View.INVISIBLE);
				} else {
					ivClearMsg.setVisibility(View.VISIBLE);
				}
			}

			@Override public void afterTextChanged(Editable s) {

			}
		});
		// Set after the watcher is registered so the watcher fires and shows ivClearMsg for the
		// prefilled greeting.
		edtMsg.setText("我是" + userInfo.getNickName());

		edtNoteName.addTextChangedListener(new TextWatcher() {
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() == 0) {
					ivClearNoteName.setVisibility(View.INVISIBLE);
				} else {
					ivClearNoteName.setVisibility(View.VISIBLE);
				}
			}

			@Override public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * One handler for all four ids, wired through the generated binder's debouncing listeners.
	 */
	@OnClick({ R.id.tv_cancel, R.id.tv_complete, R.id.iv_clear_note_name,R.id.iv_clear_msg })
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.tv_cancel:
			finish();
			break;
		case R.id.tv_complete:
			// Both values are trimmed, so "  Bob " is sent as "Bob" and a blank note name is sent
			// as an empty string.
			makeFriend(edtMsg.getText().toString().trim(), edtNoteName.getText().toString().trim());
			break;
		case R.id.iv_clear_msg:
			edtMsg.setText("");
			break;
		case R.id.iv_clear_note_name:
			edtNoteName.setText("");
			break;
		default:
			break;
		}
	}

	private void makeFriend(String message, String noteName) {
		// Shown before the request starts; onFinish below dismisses it whatever the outcome.
		mDlgSend.show();
		RequestMakeFriend friend = new RequestMakeFriend(this);
		// getStringExtra returns null if the caller left out USER_ID.
		friend.setFriendUserId(getIntent().getStringExtra(USER_ID));
		friend.setMessage(message);
		friend.setNoteName(noteName);
		HttpUtils.postJson(Consts.MAKE_FRIEND_PATH, friend, new HttpUtils.ResultCallback<ResultSearch>() {

			@Override public void onError(Call call, Exception e) {
				// The screen stays open on network failure, so the entered text is kept.
				ToastUtils.showShort(mActivity,"网络不佳，请稍后再试");
			}

			@Override public void onResponse(Call call, ResultSearch response) {
				if (response.isSuccessful()) {
					if (response.getData().getIsNeedVerify() == 1) {// 0，直接添加为好友，1，需要验证
						ToastUtils.showShort(mActivity,"申请成功");
					} else {
						ToastUtils.showShort(mActivity,"添加成功");
						// Posted only for an immediate add, since a request awaiting verification
						// does not change the friend list yet.
						EventBus.getDefault().post(new EventType.UpdateFriendsList());
						//插入一条消息记录
						InformationNotificationMessage informationNotificationMessage = InformationNotificationMessage.obtain("你已添加对方为好友");
						// This Message is built only to read its received status for the insert
						// call below.
						final Message message = Message.obtain(RongIM.getInstance().getCurrentUserId(), Conversation.ConversationType.PRIVATE, informationNotificationMessage);
						// Inserted as an incoming private message in the target user's
						// conversation, with the current user as sender.
						RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE,getIntent().getStringExtra(USER_ID),
								RongIM.getInstance().getCurrentUserId(),
								message.getReceivedStatus(),informationNotificationMessage,null);
					}
					// Reached for both the verification and direct-add branches; an unsuccessful
					// response goes to handleError and leaves the screen open.
					setResult(RESULT_OK);
					finish();
				}
				else {
					ResultBase.handleError(mActivity,response);
				}
			}

			@Override public void onFinish() {
				mDlgSend.dismiss();
			}
		});
	}

}
