package com.cy.ychat.android.activity.account;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.manager.AppManager;
import com.cy.ychat.android.pojo.UserInfo;
import com.cy.ychat.android.util.BitmapUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/** My QR card ("user_info"): scanning it opens my profile (AppManager.handlerQRResult). */
public class PrivateQRCardActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_qr_card);
        findViewById(R.id.llyt_back).setOnClickListener(v -> finish());
        UserInfo userInfo = (UserInfo) getIntent().getSerializableExtra("user_info");
        BitmapUtils.displayAvatar(this, userInfo.getHeadPortrait(), (ImageView) findViewById(R.id.riv_avatar));
        ((TextView) findViewById(R.id.tv_nickname)).setText(userInfo.getNickName());
        ((ImageView) findViewById(R.id.iv_qr_code)).setImageBitmap(qrCode(AppManager.QR_USER + userInfo.getUserId(), 480));
    }

    /** A black-on-white QR code of the text. */
    private static Bitmap qrCode(String text, int size) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
