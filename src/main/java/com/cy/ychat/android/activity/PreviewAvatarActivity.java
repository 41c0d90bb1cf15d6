/*
 * Loads the first entry of the image list with Glide, from the path itself when it is local and
 * through BitmapUtils.getImageUrl otherwise. For the avatar type, a right-hand button lets the
 * user pick a new photo through the parent's dialog. The chosen file is uploaded to the OSS bucket
 * under a timestamp key, and that key is then posted as the user's new head portrait. Only after
 * the server accepts it does the preview switch to the local file and the result become RESULT_OK.
 * The loading dialog stays up from the start of the upload until the save request finishes or the
 * upload fails.
 */
package com.cy.ychat.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.cy.ychat.android.R;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.manager.AppManager;
import com.cy.ychat.android.pojo.RequestUserInfo;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.util.BitmapUtils;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.CustomDialog;

import java.util.List;

import okhttp3.Call;

/**
 * Shows a picture: "image_list" (its first one), a local file with "is_local", else a URL or bucket key.
 * For "image_type" AVATAR it can be changed: a new photo is uploaded to the bucket and saved as my avatar (RESULT_OK).
 */
public class PreviewAvatarActivity extends BaseSelectPhotosActivity {

    private ImageView ivImage;
    /**
     * One loading dialog covers the whole upload-and-save chain.
     */
    private MaterialDialog mDlgSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_avatar);
        ivImage = findViewById(R.id.iv_image);
        mDlgSubmit = CustomDialog.loading(this, "提交中...");
        findViewById(R.id.llyt_back).setOnClickListener(v -> finish());
        List<?> images = (List<?>) getIntent().getSerializableExtra("image_list");
        // The caller has to pass a list whose first element is a String path or key.
        String image = (String) images.get(0);
        Glide.with(this).load(getIntent().getBooleanExtra("is_local", false) ? image : BitmapUtils.getImageUrl(image)).into(ivImage);
        // An enum constant comes back from serialization as the same instance, so the identity
        // check works.
        if (getIntent().getSerializableExtra("image_type") == SelectPhotoType.AVATAR) {
            TextView tvRight = findViewById(R.id.tv_right);
            tvRight.setText("更换");
            tvRight.setOnClickListener(v -> showSelectPhotoDialog(SelectPhotoType.AVATAR));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the parent's second call, made after mPhotoPath is set, starts an upload; the
        // camera and gallery results themselves fail this check.
        if (requestCode == REQUEST_PHOTO_SELECTED && resultCode == RESULT_OK) {
            upload(mPhotoPath);
        }
    }

    private void upload(final String path) {
        // The bucket key is the upload's start time in milliseconds, and the same value becomes
        // the avatar field.
        final String object = String.valueOf(System.currentTimeMillis());
        mDlgSubmit.show();
        AppManager.getInstance().getOssObject(this).asyncPutObject(new PutObjectRequest(Consts.OSS_BUCKET_NAME, object, path),
                new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        // Moved to the main thread, where the save request and the dialog work on
                        // views.
                        runOnUiThread(() -> saveAvatar(object, path));
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        runOnUiThread(() -> {
                            mDlgSubmit.dismiss();
                            ToastUtils.showShort(mActivity, "头像上传失败");
                        });
                    }
                });
    }

    private void saveAvatar(String object, final String path) {
        // Built from this context; only the head portrait is set here.
        RequestUserInfo request = new RequestUserInfo(this);
        request.setHeadPortrait(object);
        HttpUtils.postJson(Consts.MODIFY_USER_INFO_PATH, request, new HttpUtils.ResultCallback<ResultBase>() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShort(mActivity, "网络不佳，请稍后再试");
            }

            @Override
            public void onResponse(Call call, ResultBase result) {
                if (result.isSuccessful()) {
                    // The preview shows the local file rather than loading the new key from the
                    // bucket.
                    Glide.with(mActivity).load(path).into(ivImage);
                    // Tells the caller the avatar changed; the screen stays open.
                    setResult(RESULT_OK);
                } else {
                    ResultBase.handleError(mActivity, result);
                }
            }

            @Override
            public void onFinish() {
                mDlgSubmit.dismiss();
            }
        });
    }
}
