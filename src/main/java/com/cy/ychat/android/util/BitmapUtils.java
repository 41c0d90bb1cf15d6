/*
 * Image helpers. They resolve a stored image reference to a URL, load avatars with Glide using a
 * fallback picture, build a QR code bitmap from text, and write a bitmap to a file as JPEG. Both
 * display methods go through display, which shows the placeholder for an empty reference and
 * otherwise resolves the reference with getImageUrl before loading it.
 */
package com.cy.ychat.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cy.ychat.android.R;
import com.cy.ychat.android.common.Consts;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /** A full URL as it is; an object key of the bucket resolved against the bucket's URL. */
    public static String getImageUrl(String urlOrKey) {
        if (TextUtils.isEmpty(urlOrKey) || urlOrKey.contains("://") || urlOrKey.startsWith("/")) {
            return urlOrKey;
        }
        // No separator is inserted between the endpoint and the bucket name, so OSS_ENDPOINT
        // itself must end with whatever the URL needs there.
        return Consts.OSS_ENDPOINT + Consts.OSS_BUCKET_NAME + "/" + urlOrKey;
    }

    public static void displayAvatar(Context context, String url, ImageView imageView) {
        display(context, url, imageView, R.mipmap.default_avatar);
    }

    public static void displayGroupAvatar(Context context, String url, ImageView imageView) {
        display(context, url, imageView, R.mipmap.default_group_avatar);
    }

    private static void display(Context context, String url, ImageView imageView, int placeholder) {
        // The empty check comes before getImageUrl, so an empty reference never reaches Glide.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(placeholder);
        } else {
            // Glide is bound to the application context, so the load is not tied to an activity's
            // lifecycle; the placeholder also shows if loading fails.
            Glide.with(context.getApplicationContext()).load(getImageUrl(url)).placeholder(placeholder).error(placeholder).into(imageView);
        }
    }

    /** A black-on-white QR code of the text, {@code size} pixels square. */
    public static Bitmap createQRCode(String text, int size) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            // size × size ints are allocated; for example, size 400 gives 160000 pixels.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // matrix.get takes (x, y) while the array is row-major, so the index is y *
                    // size + x.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            // Encoding failures are rethrown as an unchecked exception, so callers never receive a
            // null bitmap.
            throw new IllegalArgumentException(e);
        }
    }

    public static boolean saveBitmap(Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Always JPEG at quality 90, whatever the file name, so transparency is lost. Returns
            // false on a write error or when compress fails.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }
}
