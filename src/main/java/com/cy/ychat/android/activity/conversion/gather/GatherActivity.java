/*
 * Shows the user's receive-money QR code, encoding AppManager.QR_USER followed by the user id.
 * When opened with "is_send" true, the bitmap is also saved as a JPEG in the cache directory. A
 * send button then returns that file's path to the caller through the activity result.
 */
package com.cy.ychat.android.activity.conversion.gather;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.manager.AppManager;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.util.BitmapUtils;

import java.io.File;

/**
 * 收款: the user's receive-money QR code (scanning it opens his profile), kept in a local file. With extra "is_send"
 * true, 发送 returns RESULT_OK with "qr_path", that file's path.
 */
public class GatherActivity extends BaseActivity {

    /**
     * Size passed to BitmapUtils.createQRCode.
     */
    private static final int SIZE = 400;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gather);
        ((TextView) findViewById(R.id.tv_title)).setText("收款");
        findViewById(R.id.llyt_back).setOnClickListener(v -> finish());
        String userId = DataManager.getInstance().getUserId(this);
        Bitmap bitmap = BitmapUtils.createQRCode(AppManager.QR_USER + userId, SIZE);
        ((ImageView) findViewById(R.id.iv_qr)).setImageBitmap(bitmap);
        // The user id is in the file name, so each account gets its own file in the app cache
        // directory.
        final File file = new File(getCacheDir(), "gather_" + userId + ".jpg");
        // The send button appears only when the caller asked for it and the save succeeded;
        // otherwise the code is shown without a button.
        if (getIntent().getBooleanExtra("is_send", false) && BitmapUtils.saveBitmap(bitmap, file)) {
            TextView tvSend = findViewById(R.id.tv_right);
            tvSend.setText("发送");
            tvSend.setOnClickListener(v -> {
                // The caller receives the file path, not the bitmap.
                setResult(RESULT_OK, new Intent().putExtra("qr_path", file.getPath()));
                finish();
            });
        }
    }
}
