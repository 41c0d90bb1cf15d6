/*
 * Shows the account settings screen. On creation it binds its views and starts an update check,
 * which can reveal an alert icon. Taps on the back row, privacy, logout, update, change-password
 * and mute rows all go through one click handler. That handler closes the screen, opens another
 * activity, asks for logout confirmation, or hands the update check to AppManager.
 */
package com.cy.ychat.android.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.manager.AppManager;
import com.cy.ychat.android.pojo.ResultUpdate;
import com.cy.ychat.android.rc.YChatAppContext;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.SystemUtils;
import com.cy.ychat.android.view.CustomDialog;

import okhttp3.Call;

public class SettingActivity extends BaseActivity {


    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.llyt_back)
    LinearLayout llytBack;
    @BindView(R.id.flyt_private)
    FrameLayout flytPrivate;
    @BindView(R.id.flyt_logout)
    FrameLayout flytLogout;
    @BindView(R.id.flyt_update)
    FrameLayout flytUpdate;
    @BindView(R.id.flyt_change_pwd)
    FrameLayout flytChangePwd;
    @BindView(R.id.iv_contact_alert)
    ImageView ivContactAlert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must follow setContentView so the ids resolve in the inflated layout, and must
        // come before init so ivContactAlert is set before the update response can use it.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        checkUpdate();
    }

    /**
     * Sends an asynchronous GET to Consts.UPDATE_APP. Errors and onFinish do nothing, so on
     * failure the icon keeps whatever visibility the layout gives it.
     */
    public void checkUpdate() {
        HttpUtils.get(mActivity, Consts.UPDATE_APP, new HttpUtils.ResultCallback<ResultUpdate>() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(Call call, ResultUpdate result) {
                // Show the alert dot when a newer app version is available
                if (result.isSuccessful()) {
                    // For example, a server versionCode of 12 against an installed 11 shows the
                    // icon, while an equal 11 leaves it unchanged. Nothing here ever hides the
                    // icon again.
                    if (result.getData().getVersionCode() > SystemUtils.getAppVersionCode(mActivity)) {
                        ivContactAlert.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @OnClick({R.id.llyt_back, R.id.flyt_private, R.id.flyt_logout, R.id.flyt_update, R.id.flyt_change_pwd,
            R.id.flyt_mute})
    public void onViewClicked(View view) {
        // The ids come from the @OnClick list, so the default branch is not reached through these
        // bindings.
        switch (view.getId()) {
            case R.id.llyt_back:
                finish();
                break;
            case R.id.flyt_private:
                startActivity(new Intent(mActivity, PrivateActivity.class));
                break;
            case R.id.flyt_logout:
                // Logout is not immediate: quit(false) runs only from the callback given to
                // CustomDialog.alert.
                CustomDialog.alert(this, "确定要退出登录？", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        YChatAppContext.getInstance().quit(false);
                    }
                }).show();
                break;
            case R.id.flyt_update:
                // Unlike checkUpdate above, which only toggles the icon, a tap hands the check to
                // AppManager with the activity and true.
                AppManager.getInstance().checkUpdate(mActivity, true);
                break;
            case R.id.flyt_change_pwd:
                startActivity(new Intent(mActivity, ChangeLoginPwdActivity.class));
                break;
            // The mute row has no field; it exists here only as a click target that opens
            // MuteActivity.
            case R.id.flyt_mute:
                startActivity(new Intent(mActivity, MuteActivity.class));
                break;
            default:
                break;
        }
    }
}
