package com.cy.ychat.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.cy.ychat.android.activity.account.LoginActivity;
import com.cy.ychat.android.manager.AppManager;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.third.qrscan.activity.QRReaderActivity;

/**
 * Receives a QR code shared from another app (its text, or a picture of it) and handles it as a scan.
 * Logged out, the code waits here while LoginActivity runs; LoginActivity comes back to this screen.
 */
public class ShareQRCodeActionActivity extends BaseActivity {

    private static String sPending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (Intent.ACTION_SEND.equals(intent.getAction())) {
            Uri image = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            sPending = image == null ? intent.getStringExtra(Intent.EXTRA_TEXT) : QRReaderActivity.decode(this, image);
        }
        if (DataManager.getInstance().readToken(this) == null) {
            startActivity(new Intent(this, LoginActivity.class).putExtra("SHARE_TYPE", "qr"));
        } else if (sPending != null) {
            AppManager.getInstance().handlerQRResult(this, sPending);
            sPending = null;
        }
        finish();
    }
}
