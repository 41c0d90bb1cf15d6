/*
 * Shows one money transfer taken from the intent, choosing its title, note, icon and buttons from
 * the transfer's status and from whether the signed-in user is the payer. init reads the extras
 * before setView, which dereferences mTransferInfo, so the TRANSFER_INFO extra must be present. A
 * recipient whose transfer is still pending can confirm it: sure posts the trading id, then on
 * success sends a confirmation chat message and renders again with the data the server returned.
 * The resend action sends the stored transfer message again to the TO_USER_ID user.
 */
package com.cy.ychat.android.activity.conversion.transfer;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.common.FormatString;
import com.cy.ychat.android.pojo.RequestPay;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.ResultTransferCover;
import com.cy.ychat.android.rc.message.TransferMessage;
import com.cy.ychat.android.util.DateUtils;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.CustomDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import okhttp3.Call;

public class TransferDetailActivity extends BaseActivity {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.llyt_back)
    LinearLayout llytBack;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_transfer_title)
    TextView tvTransferTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.tv_msg_send)
    TextView tvMsgSend;
    @BindView(R.id.tv_time1)
    TextView tvTime1;
    @BindView(R.id.tv_time2)
    TextView tvTime2;
    @BindView(R.id.llyt_msg)
    LinearLayout llytMsg;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    /**
     * Intent extra keys; TO_USER_ID is the conversation id that both outgoing messages are sent
     * to.
     */
    public static final String TO_USER_ID = "to_user_id";
    public static final String TRANSFER_INFO = "transfer_info";
    public static final String MESSAGE_INFO = "message_info";
    /**
     * The same object is used by the resend action and by sendSureMsg, so a change made by one
     * shows up in the other.
     */
    private TransferMessage mTransferMessage;
    private MaterialDialog mDlgLoading;

    //转账信息
    private ResultTransferCover.Data mTransferInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_detail);
        ButterKnife.bind(this);
        init();
    }


    private void init() {
        // Created once here and shown or dismissed around each confirmation request.
        mDlgLoading = CustomDialog.loading(this, "提交中...");
        mTransferInfo = (ResultTransferCover.Data) getIntent().getSerializableExtra(TRANSFER_INFO);
        mTransferMessage = getIntent().getParcelableExtra(MESSAGE_INFO);
        setView();
    }

    private void setView() {
        // Compared with the transfer's payer id to choose between the payer's and the recipient's
        // wording.
        String currentUserId = RongIM.getInstance().getCurrentUserId();
        String transferToName;
        // TextUtils.isEmpty treats both null and "" as empty, so the nickname is used whenever no
        // note name is set.
        if (TextUtils.isEmpty(mTransferInfo.getTransferToNoteName())) {
            transferToName = mTransferInfo.getTransferToNickName();
        } else {
            transferToName = mTransferInfo.getTransferToNoteName();
        }
        // Defaults are reset on every call because setView runs again after a confirmation. For
        // example, a recipient sees tvSure for status 1; when the server returns status 2, these
        // lines hide it again.
        llytMsg.setVisibility(View.VISIBLE);
        tvSure.setVisibility(View.GONE);
        tvSure.setEnabled(false);
        // Status codes follow the inline comments; a status not listed here keeps the defaults set
        // above.
        switch (mTransferInfo.getStatus()) {
            //0-未付款
            case 0:
                ToastUtils.showShort(mActivity, "转账未付款");
                break;
            //1-转账中
            case 1:
                //我是付款者，好友是收款者
                if (currentUserId.equals(mTransferInfo.getTransferUserId())) {
                    tvTransferTitle.setText("待" + transferToName + "确认收款");
                    tvMsg.setText("一天内朋友未确认，将退还给你。");
                } else
                //我是收款者，好友是付款者
                {
                    llytMsg.setVisibility(View.GONE);
                    tvTransferTitle.setText("待确认收款");
                    tvSure.setVisibility(View.VISIBLE);
                    tvSure.setEnabled(true);
                }
                break;
            //2-已确认
            case 2:
                ivIcon.setImageResource(R.mipmap.ysk_icon);
                // Resending is hidden once the transfer is confirmed.
                tvMsgSend.setVisibility(View.GONE);
                //我是付款者，好友是收款者
                if (currentUserId.equals(mTransferInfo.getTransferUserId())) {
                    tvTransferTitle.setText(transferToName + "已收钱");
                    tvMsg.setText("已存入对方零钱中");
                } else
                //我是收款者，好友是付款者
                {
                    tvTransferTitle.setText("你已收钱");
                    tvMsg.setText("已存入你的零钱中");
                }
                break;
            //99-已退回
            case 99:
                ToastUtils.showShort(mActivity, "转账已退回");
                break;
        }
        tvMoney.setText("¥ " + FormatString.formatMoney(mTransferInfo.getMoney()));
        tvTime1.setText("转账时间：" + DateUtils.getStrTime(mTransferInfo.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        // A sure time of 0 is taken to mean the transfer has not been confirmed, so the second
        // time row is shown only for a nonzero value.
        if (mTransferInfo.getSureTime() != 0) {
            tvTime2.setVisibility(View.VISIBLE);
            tvTime2.setText("收钱时间：" + DateUtils.getStrTime(mTransferInfo.getSureTime(), "yyyy-MM-dd HH:mm:ss"));
        }
    }

    @OnClick({R.id.llyt_back, R.id.tv_msg_send, R.id.tv_sure})
    public void onViewClicked(View view) {
        // Handles the three views wired in the ViewBinder, telling them apart by id.
        switch (view.getId()) {
            case R.id.llyt_back:
                finish();
                break;
            case R.id.tv_msg_send:
                //重发转账消息
                CustomDialog.alert(this, "是否要重发转账消息？", "重发", "取消", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Builds a fresh private message around the stored transfer content; the
                        // string passed to sendMessage is the push text.
                        Message message = Message.obtain(getIntent().getStringExtra(TO_USER_ID), Conversation.ConversationType.PRIVATE, mTransferMessage);
                        RongIM.getInstance().sendMessage(message, "[购聊转账]", null, new IRongCallback.ISendMessageCallback() {
                            @Override
                            public void onAttached(Message message) {

                            }

                            @Override
                            public void onSuccess(Message message) {
                                // Only a successful send closes the screen; onAttached and onError
                                // do nothing.
                                finish();
                            }

                            @Override
                            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                            }
                        });
                    }
                }).show();
                break;
            case R.id.tv_sure:
                sure();
                break;
        }
    }

    /**
     * 接受转账
     */
    private void sure() {
        mDlgLoading.show();
        RequestPay bean = new RequestPay(this);
        bean.setTradingId(mTransferInfo.getTradingId());
        // Disabled before the request goes out so repeated taps cannot post the same trading id
        // twice while it is in flight.
        tvSure.setEnabled(false);
        HttpUtils.postJson(Consts.SURE_TRANSFER_TO_USER_PATH, bean, new HttpUtils.ResultCallback<ResultTransferCover>() {
            @Override
            public void onError(Call call, Exception e) {
                // Re-enabled on a network error so the user can try again.
                tvSure.setEnabled(true);
                ToastUtils.showShort(mActivity, "网络不佳，请稍后再试");
            }

            @Override
            public void onResponse(Call call, ResultTransferCover response) {
                if (response.isSuccessful()) {
                    // The message is sent before mTransferInfo is replaced, and setView then draws
                    // the returned data, normally showing the confirmed state.
                    sendSureMsg();
                    mTransferInfo = response.getData();
                    setView();
                } else {
                    ResultBase.handleError(mActivity, response);
                }
            }

            @Override
            public void onFinish() {
                // Dismisses the loading dialog that sure() showed at the start.
                mDlgLoading.dismiss();
            }
        });
    }


    /**
     * 发送确认收钱的消息
     */
    private void sendSureMsg() {
        // This changes the shared mTransferMessage itself, so a later resend from this screen
        // carries type "2" as well.
        mTransferMessage.setTransferType("2");
        Message message = Message.obtain(getIntent().getStringExtra(TO_USER_ID), Conversation.ConversationType.PRIVATE, mTransferMessage);
        // The send is fire-and-forget: none of the callbacks act on the result.
        io.rong.imkit.RongIM.getInstance().sendMessage(message, "[购聊转账]确认收钱", null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
            }
        });
    }
}
