/*
 * Screen that lets the user pick an image and reads a QR code from it. Tapping the pick view opens
 * a content picker with REQ_PICK. When the picker returns, onActivityResult decodes the chosen URI
 * on the main thread: it shows a toast if no code is found, and otherwise returns the text to the
 * caller and closes. decode is static and public, so other code can call it without opening this
 * screen.
 */
package com.cy.ychat.android.third.qrscan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.util.ToastUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.InputStream;

/** Reads a QR code from a picked picture; returns its text as "result". */
public class QRReaderActivity extends BaseActivity {

    private static final int REQ_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_reader);
        findViewById(R.id.llyt_back).setOnClickListener(v -> finish());
        // Asks for any image type; the result comes back to onActivityResult under REQ_PICK.
        findViewById(R.id.tv_pick).setOnClickListener(v ->
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQ_PICK));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a different request code is ignored, and the screen stays open.
        if (requestCode == REQ_PICK && resultCode == RESULT_OK) {
            // Runs on the main thread, so a large picture blocks the UI while it is decoded.
            String text = decode(this, data.getData());
            if (text == null) {
                ToastUtils.showShort(this, "未识别到二维码");
            } else {
                setResult(RESULT_OK, new Intent().putExtra("result", text));
                finish();
            }
        }
    }

    /** The text of the QR code in the picture, or null. */
    public static String decode(Context context, Uri uri) {
        // try-with-resources closes the stream. Any failure, including a null bitmap from an
        // unreadable file or a picture with no code, ends in the catch and yields null.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // One int per pixel: a 1000×800 picture needs 800000 ints, about 3.2 MB, in addition
            // to the bitmap itself.
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            // The ARGB pixels are turned into luminance, binarized and passed to a reader that
            // looks only for QR codes.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        } catch (Exception e) {
            return null;
        }
    }
}
