/*
 * Shows the signed-in user's profile and lets the user open an editor for each field. init reads
 * the saved profile at once, then setUserInfoView asks DataManager for it through a callback that
 * fills the avatar, the text fields and the gender label. A tap in onViewClicked starts an editor
 * for a result, opens the QR card, or, for gender, posts the change through modifyUserInfo. On
 * success, modifyUserInfo patches the saved profile, saves it and redraws. Any editor returning
 * RESULT_OK triggers another fetch and passes RESULT_OK on to this activity's caller.
 */
package com.cy.ychat.android.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.sdk.android.oss.OSS;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.activity.BaseSelectPhotosActivity;
import com.cy.ychat.android.activity.PreviewAvatarActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.manager.AppManager;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.pojo.RequestUserInfo;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.UserInfo;
import com.cy.ychat.android.util.BitmapUtils;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.BottomPopupDialog;
import com.cy.ychat.android.view.CustomDialog;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Collections;

import okhttp3.Call;

public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.llyt_back)
    LinearLayout llytBack;
    @BindView(R.id.riv_avatar)
    RoundedImageView rivAvatar;
    @BindView(R.id.flyt_avatar)
    FrameLayout flytAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.flyt_nickname)
    FrameLayout flytNickname;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.flyt_my_code)
    FrameLayout flytMyCode;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.flyt_sex)
    FrameLayout flytSex;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.flyt_address)
    FrameLayout flytAddress;
    @BindView(R.id.tv_signature)
    TextView tvSignature;
    @BindView(R.id.flyt_signature)
    FrameLayout flytSignature;

    /**
     * The saved profile until the first getUserInfo callback arrives, null only when none is
     * saved. The platform-number row checks for this, and the other rows read it directly.
     */
    private UserInfo mUserInfo;
    private OSS mOss;
    /**
     * Loading dialog that is shown when a modifyUserInfo request starts and dismissed in that
     * request's onFinish.
     */
    private MaterialDialog mDlgSubmit;
    @BindView(R.id.tv_platform_number)
    TextView tv_platform_number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        // Binding must come after setContentView so the views exist, and before init, whose
        // callback writes to them.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mOss = AppManager.getInstance().getOssObject(this);
        mDlgSubmit = CustomDialog.loading(this, "提交中...");
        // Called with a null callback, so only the returned saved copy is used here; the views are
        // filled later by the callback in setUserInfoView.
        mUserInfo = DataManager.getInstance().getUserInfo(this, false, null);
        setUserInfoView(true);
    }

    /**
     * isRefresh is passed straight to DataManager.getUserInfo. init and onActivityResult pass
     * true, while modifyUserInfo passes false after saving its patched copy.
     */
    private void setUserInfoView(boolean isRefresh) {
        DataManager.getInstance().getUserInfo(mActivity, isRefresh, new DataManager.OnGetInfoCallBack<UserInfo>() {
            @Override
            public void onResponse(UserInfo info) {
                // Replaces the field so that later row taps read this copy.
                mUserInfo = info;
                BitmapUtils.displayAvatar(mActivity, mUserInfo.getHeadPortrait(), rivAvatar);
                tvNickname.setText(mUserInfo.getNickName());
                tvPhone.setText(mUserInfo.getMobilePhone());
                // Gender 0 shows female and 1 shows male; any other value leaves the label as it
                // was.
                if (mUserInfo.getGender() == 0) {
                    tvSex.setText("女");
                }else if (mUserInfo.getGender() == 1){
                    tvSex.setText("男");
                }
                // The address text stays unchanged when no province is set. Otherwise it reads as
                // the province, a space, then the city.
                if (mUserInfo.getProvince()!=null){
                    tvAddress.setText(mUserInfo.getProvince() + " " + mUserInfo.getCity());
                }

                tvSignature.setText(mUserInfo.getSignature());
                tv_platform_number.setText(mUserInfo.getPlatformCode());
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }


    /**
     * One handler serves every row. This id list must match the views the binder attaches
     * listeners to, and an id with no case below does nothing.
     */
    @OnClick({R.id.llyt_back, R.id.flyt_avatar, R.id.flyt_nickname, R.id.flyt_my_code, R.id.flyt_sex,
            R.id.flyt_address, R.id.flyt_signature,R.id.flyt_platform_number})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llyt_back:
                finish();
                break;
            case R.id.flyt_avatar:
                Intent intent = new Intent(this, PreviewAvatarActivity.class);
                intent.putExtra("is_local", false);
                intent.putExtra("image_type", BaseSelectPhotosActivity.SelectPhotoType.AVATAR);
                // The preview gets the current avatar as a one-element list, marked as not local.
                intent.putExtra("image_list", new ArrayList<>(Collections.singletonList(mUserInfo.getHeadPortrait())));
                // Every editor uses request code 1, and onActivityResult ignores the code and
                // reacts only to RESULT_OK.
                startActivityForResult(intent, 1);
                break;

            case R.id.flyt_nickname:
                Intent nicknameIntent = new Intent(mActivity, EditNameActivity.class);
                nicknameIntent.putExtra("name", mUserInfo.getNickName());
                startActivityForResult(nicknameIntent, 1);
                break;
            case R.id.flyt_my_code:
                Intent qrCardIntent = new Intent(mActivity, PrivateQRCardActivity.class);
                // The whole profile object goes in as an extra, so UserInfo must be Parcelable or
                // Serializable for putExtra to accept it.
                qrCardIntent.putExtra("user_info", mUserInfo);
                startActivity(qrCardIntent);
                break;
            case R.id.flyt_sex:
                // Gender is the only field changed from this screen; the other editable rows hand
                // off to separate activities.
                new BottomPopupDialog(mActivity, new String[]{"男", "女"}, new BottomPopupDialog.OnOptionClickListener() {
                    @Override
                    public void onOptionClick(BottomPopupDialog popupDialog, int position) {
                        RequestUserInfo requestUserInfo = new RequestUserInfo(mActivity);
                        // first option is male (gender 1), second is female (gender 0)
                        requestUserInfo.setGender(String.valueOf(position == 0 ? 1 : 0));
                        modifyUserInfo(requestUserInfo, flytSex);
                        popupDialog.dismiss();
                    }
                }).show();
                break;
            case R.id.flyt_address:
                startActivityForResult(new Intent(mActivity, SelectCityActivity.class), 1);
                break;
            case R.id.flyt_signature:
                startActivityForResult(new Intent(mActivity, EditSignatureActivity.class), 1);
                break;
            case R.id.flyt_platform_number:
                // Taps while no profile is known are ignored.
                if (mUserInfo != null) {
                    // A platform code can be set only once: a flag of 0 opens the editor, and any
                    // other value only shows a toast.
                    if (mUserInfo.getIsSetPlatformCode() == 0) {

                        Intent platformCodeIntent = new Intent(mActivity, EditNameActivity.class);
                        // Reuses the name editor, passing extra type 5 instead of a current name.
                        platformCodeIntent.putExtra("type", 5);

                        startActivityForResult(platformCodeIntent, 1);
                    } else {
                        ToastUtils.showShort(this, "平台号只能修改一次");
                    }
                }

                break;
        }
    }

    /**
     * view tells which field the request carries: after success, its id picks the setter that
     * copies the sent value into the saved profile.
     */
    private void modifyUserInfo(final RequestUserInfo requestUserInfo, final View view) {
        mDlgSubmit.show();
        HttpUtils.postJson(Consts.MODIFY_USER_INFO_PATH, requestUserInfo, new HttpUtils.ResultCallback<ResultBase>() {
            @Override
            public void onError(Call call, Exception e) {
                // A network failure only shows a toast, and the saved profile is left as it was.
                ToastUtils.showShort(mActivity, "网络不佳，请稍后再试");
            }

            @Override
            public void onResponse(Call call, ResultBase response) {
                if (response.isSuccessful()) {
                    // The saved copy is patched and saved, rather than mUserInfo, so the stored
                    // profile matches what was just sent.
                    UserInfo oldUserInfo = DataManager.getInstance().getUserInfo(mActivity, false, null);
                    switch (view.getId()) {
                        case R.id.flyt_avatar:
                            oldUserInfo.setHeadPortrait(requestUserInfo.getHeadPortrait());
                            break;
                        case R.id.flyt_nickname:
                            oldUserInfo.setNickName(requestUserInfo.getNickName());
                            break;
                        case R.id.flyt_sex:
                            // Gender travels as a string. For example, tapping the first option
                            // sends "1", which is parsed back to 1 here.
                            oldUserInfo.setGender(Integer.valueOf(requestUserInfo.getGender()));

                            break;
                        case R.id.flyt_address:
                            oldUserInfo.setProvince(requestUserInfo.getProvince());
                            oldUserInfo.setCity(requestUserInfo.getCity());
                            break;
                        case R.id.flyt_signature:
                            oldUserInfo.setSignature(requestUserInfo.getSignature());
                            break;
                    }
                    DataManager.getInstance().saveUserInfo(mActivity, oldUserInfo);
                    // Redraws from DataManager with isRefresh false once the patched copy is
                    // saved.
                    setUserInfoView(false);
                } else {
                    // A failed response goes to ResultBase.handleError and leaves the saved
                    // profile untouched.
                    ResultBase.handleError(mActivity, response);
                }
            }

            @Override
            public void onFinish() {
                mDlgSubmit.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child returning RESULT_OK, whatever its request, triggers a fetch with isRefresh
        // true and sets this activity's own result to RESULT_OK for its caller.
        if (resultCode == RESULT_OK) {
            setUserInfoView(true);
            setResult(RESULT_OK);
        }
    }


}
