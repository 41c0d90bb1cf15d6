/*
 * Shows one saved image at full size and, when opened from a chat, can send it into that chat.
 * init reads the image URL, chat flag, target ID and conversation type from the intent, then loads
 * the image with Glide. Tapping send downloads the image as a bitmap, saves it to a local JPEG,
 * and sends that file as an image message through RongIMClient. Success sets RESULT_OK and closes
 * the screen; failure only shows a toast.
 */
package com.cy.ychat.android.activity.account;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.util.BitmapUtils;
import com.cy.ychat.android.util.FileUtils;
import com.cy.ychat.android.util.ToastUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

import java.io.File;

public class CollectionDetailActivity extends BaseActivity {
    @BindView(R.id.llyt_back)
    LinearLayout llyt_back;

    @BindView(R.id.iv_img_detail)
    ImageView iv_img_detail;

    @BindView(R.id.tv_send_collection)
    TextView tv_send_collection;
    private String imgUrl;
    /**
     * Defaults to false, so the send button stays hidden when the caller passes no isFromChat
     * extra.
     */
    private boolean isFromChat = false;
    private String targetId;
    private Conversation.ConversationType type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_detail);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        isFromChat = this.getIntent().getBooleanExtra("isFromChat", false);
        imgUrl = this.getIntent().getStringExtra("imgUrl");
        targetId = this.getIntent().getStringExtra("targetId");
        // targetId and type are used only by send, which can be tapped only when isFromChat made
        // the button visible, so other callers need not supply them.
        type = (Conversation.ConversationType) this.getIntent().getSerializableExtra("conversationType");
        Glide.with(mActivity).load(imgUrl).into(iv_img_detail);
        tv_send_collection.setVisibility(isFromChat ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.llyt_back, R.id.tv_send_collection})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llyt_back:
                finish();
                break;
            case R.id.tv_send_collection:
                sendImageMessage(targetId, type);
                break;
        }
    }

    private void sendImageMessage(String targetId, Conversation.ConversationType type) {
        // Loads the image again as a bitmap because the message below is built from a local file
        // URI, not the remote URL.
        Glide.with(mActivity).asBitmap().load(imgUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The file name is the MD5 of the URL plus ".jpg", so sending the same image twice
                // writes to the same file rather than creating a new one.
                File file = FileUtils.makeFile(FileUtils.getSDCardPicturesSavePath(), FileUtils.MD5(imgUrl) + ".jpg");
                BitmapUtils.saveBitmap(resource, file);
                String path = file.getPath();
                // The same local file URI is passed as both arguments of ImageMessage.obtain.
                ImageMessage imageMessage = ImageMessage.obtain(Uri.parse("file://" + path),
                        Uri.parse("file://" + path));
                // Push content and push data are sent as null; of the callbacks, only the error
                // and success ones act.
                RongIMClient.getInstance().sendImageMessage(type, targetId, imageMessage, null, null, new RongIMClient.SendImageMessageCallback() {
                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        Log.e("share", "url-失败---》" + errorCode.getValue() + "," + errorCode.getMessage());
                        ToastUtils.showShort(CollectionDetailActivity.this, "发送失败");
                    }

                    @Override
                    public void onSuccess(Message message) {
                        ToastUtils.showShort(CollectionDetailActivity.this, "发送成功");
                        // RESULT_OK tells the caller the image was sent before this screen closes.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onAttached(Message message) {
                    }

                    @Override
                    public void onProgress(Message message, int i) {
                    }
                });
            }
        });
    }
}
