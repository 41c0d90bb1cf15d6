/*
 * Shows a user's avatar, nickname and a 480-pixel QR code whose text is AppManager.QR_USER
 * followed by the user id, all taken from the "user_info" extra.
 */
package com.cy.ychat.android.activity.account;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.manager.AppManager;
import com.cy.ychat.android.pojo.UserInfo;
import com.cy.ychat.android.util.BitmapUtils;

/** My QR card ("user_info"): scanning it opens my profile (AppManager.handlerQRResult). */
public class PrivateQRCardActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_qr_card);
        findViewById(R.id.llyt_back).setOnClickListener(v -> finish());
        UserInfo userInfo = (UserInfo) getIntent().getSerializableExtra("user_info");
        // The extra is required: without it, userInfo is null and this line throws
        // NullPointerException.
        BitmapUtils.displayAvatar(this, userInfo.getHeadPortrait(), findViewById(R.id.riv_avatar));
        ((TextView) findViewById(R.id.tv_nickname)).setText(userInfo.getNickName());
        ((ImageView) findViewById(R.id.iv_qr_code)).setImageBitmap(BitmapUtils.createQRCode(AppManager.QR_USER + userInfo.getUserId(), 480));
    }
}
