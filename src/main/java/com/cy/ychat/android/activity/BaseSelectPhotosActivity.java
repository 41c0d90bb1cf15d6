/*
 * The dialog starts either the camera, which writes into a new cache file shared through the
 * FileProvider, or the gallery picker. onActivityResult then sets mPhotoPath to a file in the
 * cache dir and calls itself again with REQUEST_PHOTO_SELECTED; a subclass override picks that
 * call up after calling super. Gallery images are copied, so mPhotoPath is a plain file path in
 * both cases.
 */
package com.cy.ychat.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.cy.ychat.android.R;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.BottomPopupDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A screen that lets the user take or pick a photo: once chosen, {@link #mPhotoPath} holds its file and the
 * subclass receives {@code onActivityResult(REQUEST_PHOTO_SELECTED, RESULT_OK, data)}.
 */
public class BaseSelectPhotosActivity extends BaseActivity {

    public enum SelectPhotoType {
        AVATAR
    }

    private static final int REQUEST_CAMERA = 273;
    private static final int REQUEST_GALLERY = 274;
    /**
     * Not a real request: the code this class passes to onActivityResult once a photo is ready.
     */
    protected static final int REQUEST_PHOTO_SELECTED = 275;

    protected String mPhotoPath;
    private File mCameraFile;

    public void showSelectPhotoDialog(SelectPhotoType type) {
        // Position 0 is the first label (take a photo); any other position opens the gallery.
        new BottomPopupDialog(this, new String[]{"拍照", "从相册选择"}, (dialog, position) -> {
            dialog.dismiss();
            if (position == 0) {
                takePhoto();
            } else {
                startActivityForResult(new Intent(Intent.ACTION_PICK)
                        .setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"), REQUEST_GALLERY);
            }
        }).show();
    }

    private void takePhoto() {
        // Without the camera permission this only asks for it, and the user has to tap again after
        // granting.
        if (!checkPermissionCamera()) {
            return;
        }
        // Timestamp-named file in the cache dir; the camera app writes the picture here through
        // the content URI.
        mCameraFile = new File(getCacheDir(), System.currentTimeMillis() + ".jpg");
        // The authority is the package name followed by the string resource; it has to match a
        // provider declared for the app, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + getString(R.string.rc_authorities_fileprovider), mCameraFile);
        // The grant flags let the camera app write into this app's cache file.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // mCameraFile is set only by takePhoto; without it a camera result is dropped.
        if (requestCode == REQUEST_CAMERA && mCameraFile != null) {
            mPhotoPath = mCameraFile.getPath();
        } else if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
            String path = copyToCache(data.getData());
            if (path == null) {
                return;
            }
            mPhotoPath = path;
        } else {
            return;
        }
        // Calls this same method again. In this class that pass falls into the else branch and
        // returns, because REQUEST_PHOTO_SELECTED matches neither case, so only subclass overrides
        // act on it.
        onActivityResult(REQUEST_PHOTO_SELECTED, RESULT_OK, data);
    }

    /** The picked image as a file of our own. */
    private String copyToCache(Uri uri) {
        File file = new File(getCacheDir(), System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns no more bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file.getPath();
        } catch (IOException e) {
            ToastUtils.showShort(this, "图片读取失败");
            return null;
        }
    }
}
