package com.cy.ychat.android.activity.conversion;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.manager.AppManager;
import com.cy.ychat.android.pojo.GroupInfo;
import com.cy.ychat.android.util.BitmapUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/** The group's QR card: scanning it (AppManager.handlerQRResult) joins the group. */
public class GroupQRCardActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_qr_card);
        GroupInfo groupInfo = (GroupInfo) getIntent().getSerializableExtra("group_info");
        ((TextView) findViewById(R.id.tv_title)).setText("群二维码");
        findViewById(R.id.llyt_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_name)).setText(groupInfo.getGroupName());
        BitmapUtils.displayGroupAvatar(this, groupInfo.getHeadPortrait(), findViewById(R.id.riv_avatar));
        try {
            BitMatrix matrix = new QRCodeWriter().encode(AppManager.QR_GROUP + groupInfo.getGroupId(), BarcodeFormat.QR_CODE, 400, 400);
            Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.RGB_565);
            for (int x = 0; x < 400; x++) {
                for (int y = 0; y < 400; y++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            ((ImageView) findViewById(R.id.iv_qr)).setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }
}
