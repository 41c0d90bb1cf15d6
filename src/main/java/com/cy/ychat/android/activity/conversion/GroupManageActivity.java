/*
 * Group management screen that shows the group's invite requirement in a switch and opens the
 * admin list. The GroupInfo arrives serialized in the launching intent. A user toggle posts the
 * new value to the server, and the callbacks set the switch to match the outcome. A successful
 * change or a back press reports RESULT_OK to the caller.
 */
package com.cy.ychat.android.activity.conversion;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.pojo.GroupInfo;
import com.cy.ychat.android.pojo.RequestGroup;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;

import okhttp3.Call;

public class GroupManageActivity extends BaseActivity {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.llyt_back)
    LinearLayout llytBack;
    @BindView(R.id.sw_invite)
    SwitchCompat swInvite;
    @BindView(R.id.llyt_group_manage)
    FrameLayout llytGroupManage;

    /**
     * The caller must supply a GroupInfo under this key, because init reads it before setting up
     * anything else.
     */
    public static final String GROUP_INFO = "group_info";
    private GroupInfo mGroupInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_manage);
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        mGroupInfo = (GroupInfo) getIntent().getSerializableExtra(GROUP_INFO);
        // The switch starts on only when needInvite is 1. The listener is attached after this, so
        // the initial setChecked sends no request.
        swInvite.setChecked(mGroupInfo.getNeedInvite() == 1);
        swInvite.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a user tap (isPressed) sends a request; the setChecked calls in the
                // callbacks below come from code and send nothing.
                if (buttonView.isPressed()) {
                    setNeedInvite(isChecked ? 1 : 0);
                }
            }
        });
    }

    /**
     * opt is 1 when the switch was turned on and 0 when it was turned off; it is sent as a string
     * along with the group id.
     */
    private void setNeedInvite(final int opt) {
        RequestGroup requestGroup = new RequestGroup(this);
        requestGroup.setNeedInvite(String.valueOf(opt));
        requestGroup.setGroupId(mGroupInfo.getGroupId());
        HttpUtils.postJson(Consts.SET_NEED_INVITE_PATH, requestGroup, new HttpUtils.ResultCallback<ResultBase>() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShort(mActivity, "网络不佳，请稍后再试");
                // The server flag is unchanged, so the switch goes back.
                swInvite.setChecked(opt != 1);
            }

            @Override
            public void onResponse(Call call, ResultBase response) {
                // On success the requested state is applied again and RESULT_OK is set for the
                // caller. A refusal from the server is reported through ResultBase and the switch
                // is reverted.
                if (response.isSuccessful()) {
                    swInvite.setChecked(opt == 1);
                    setResult(RESULT_OK);
                } else {
                    ResultBase.handleError(mActivity, response);
                    swInvite.setChecked(opt != 1);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @OnClick({R.id.llyt_back, R.id.llyt_group_manage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llyt_back:
                // Back always reports RESULT_OK, whether or not anything changed.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.llyt_group_manage:
                Intent intent = new Intent(mActivity, GroupAdminManageActivity.class);
                intent.putExtra(GroupAdminManageActivity.GROUP_ID, mGroupInfo.getGroupId());
                startActivityForResult(intent, 1);
                break;
            default:
                finish();
                break;
        }
    }
}
