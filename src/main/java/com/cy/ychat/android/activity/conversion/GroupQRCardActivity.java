/*
 * Shows a group's name, avatar and a 400-pixel QR code whose text is AppManager.QR_GROUP followed
 * by the group id, all from the "group_info" extra.
 */
package com.cy.ychat.android.activity.conversion;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.manager.AppManager;
import com.cy.ychat.android.pojo.GroupInfo;
import com.cy.ychat.android.util.BitmapUtils;

/** The group's QR card: scanning it (AppManager.handlerQRResult) joins the group. */
public class GroupQRCardActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_qr_card);
        // Required extra: without it, the name lookup below throws NullPointerException.
        GroupInfo groupInfo = (GroupInfo) getIntent().getSerializableExtra("group_info");
        ((TextView) findViewById(R.id.tv_title)).setText("群二维码");
        findViewById(R.id.llyt_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_name)).setText(groupInfo.getGroupName());
        // The group avatar helper is used here, not the user avatar one.
        BitmapUtils.displayGroupAvatar(this, groupInfo.getHeadPortrait(), findViewById(R.id.riv_avatar));
        ((ImageView) findViewById(R.id.iv_qr)).setImageBitmap(BitmapUtils.createQRCode(AppManager.QR_GROUP + groupInfo.getGroupId(), 400));
    }
}
