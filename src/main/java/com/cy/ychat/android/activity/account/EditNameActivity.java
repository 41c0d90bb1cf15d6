/*
 * Edits one name-like value, chosen by the int extra under TYPE: 1 own nickname (the default when
 * the extra is absent), 2 friend remark, 3 group name, 4 own nickname in a group, 5 platform code.
 * init sets the title for the type, installs a text watcher and then seeds the box from the NAME
 * extra. Tapping complete trims the text and posts a RequestEditName to the endpoint picked by
 * type, using the ID extra as friend or group id for types 2 to 4. On success it may post an
 * EventBus refresh and returns the new name as a result extra; on failure the screen stays open.
 */
package com.cy.ychat.android.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.common.EventType;
import com.cy.ychat.android.pojo.RequestEditName;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.CustomDialog;

import io.rong.eventbus.EventBus;

import okhttp3.Call;

/**
 * 修改昵称/修改平台号/备注/群名字
 */
public class EditNameActivity extends BaseActivity {
    /**
     * Intent extra keys read by init; NAME is also the key under which the saved name is returned
     * to the caller.
     */
    public static final String TYPE = "type";
    public static final String ID = "id";
    public static final String NAME = "name";

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.edt_nickname)
    EditText edtNickname;

    /**
     * Holds a value from 1 to 5 as handled by the switch in modifyName, and decides title, watcher
     * behaviour, endpoint and which refresh event is posted.
     */
    private int mType;  // 用于区分修改平台号/修改备注/修改群名等操作
    private String mId; // 可能是群ID，也可能是好友ID
    /**
     * Created once in init, shown when a request starts and dismissed in the callback's onFinish.
     */
    private MaterialDialog mDlgSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_nick_name);
        // Binding must happen before init, which reads and writes the bound views.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Type 1 and any value outside 2 to 5 fall to the default branch and keep whatever title
        // the layout defines.
        mType = getIntent().getIntExtra(TYPE, 1);
        mId = getIntent().getStringExtra(ID);
        switch (mType){
            case 2:
                tvTitle.setText("设置备注");
                break;
            case 3:
                tvTitle.setText("设置群名称");
                break;
            case 4:
                tvTitle.setText("我在本群的昵称");
                // tvMsg is made visible only for the group-nickname case; other types leave it as
                // the layout sets it.
                tvMsg.setVisibility(View.VISIBLE);
                break;
            case 5:
                tvTitle.setText("设置平台号");
                break;
            default:
                break;
        }
        mDlgSubmit = CustomDialog.loading(this, "提交中...");
        edtNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For a remark (type 2) this watcher changes nothing, so the clear and complete
                // buttons keep the layout's visibility even when the box is empty; for every other
                // type both are hidden while the text is empty.
                if(mType != 2){ // 不等于备注，显示清空按钮
                    if(s.length() == 0){
                        ivClear.setVisibility(View.INVISIBLE);
                        tvComplete.setVisibility(View.INVISIBLE);
                    }else {
                        ivClear.setVisibility(View.VISIBLE);
                        tvComplete.setVisibility(View.VISIBLE);
                    }
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Set after the watcher is added so the initial name goes through onTextChanged, which for
        // types other than 2 shows the clear and complete buttons when the name is non-empty.
        edtNickname.setText(getIntent().getStringExtra(NAME));
    }

    @OnClick({R.id.tv_cancel, R.id.tv_complete, R.id.iv_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_complete:
                // Trimmed before sending, so "  Tom " is submitted and returned as "Tom"; the
                // watcher checks untrimmed length, so whitespace-only input still shows complete
                // and submits an empty string.
                String name = edtNickname.getText().toString().trim();
                modifyName(name);
                break;
            case R.id.iv_clear:
                // Clearing the text fires the watcher, which for types other than 2 hides both
                // buttons again.
                edtNickname.setText("");
                break;
        }
    }

    private void modifyName(final String name) {
        mDlgSubmit.show();
        String url = null;
        RequestEditName requestEditName = new RequestEditName(this);
        // Types 1 and 5 share the user-info endpoint and differ only in which request field is
        // filled; only types 2 to 4 attach mId.
        switch (mType){
            case 1:     // 昵称
                url = Consts.MODIFY_USER_INFO_PATH;
                requestEditName.setNickName(name);
                break;
            case 2:     // 备注（好友）
                url = Consts.MODIFY_NOTE_NAME_PATH;
                requestEditName.setNoteName(name);
                requestEditName.setToUserId(mId);
                break;
            case 3:     // 群名
                url = Consts.MODIFY_GROUP_NAME_PATH;
                requestEditName.setGroupName(name);
                requestEditName.setGroupId(mId);
                break;
            case 4:     // 本群昵称
                url = Consts.SET_MY_NICK_NAME_IN_GROUP_PATH;
                requestEditName.setNickName(name);
                requestEditName.setGroupId(mId);
                break;
            case 5:     // 平台号
                url = Consts.MODIFY_USER_INFO_PATH;
                requestEditName.setPlatformCode(name);
                break;
        }
        HttpUtils.ResultCallback<ResultBase> callback = new HttpUtils.ResultCallback<ResultBase>() {
            @Override
            public void onError(final Call call, final Exception e) {
                // The screen stays open so the user can retry; dismissing the loading dialog is
                // left to onFinish.
                ToastUtils.showShort(mActivity, "网络不佳，请稍后再试");
            }

            @Override
            public void onResponse(Call call, final ResultBase base) {
                if(base.isSuccessful()){
                    if (mType == 3) { // 若是群名修改
                        // Lets other screens showing this group refresh their group information
                        // after a rename.
                        EventBus.getDefault().post(new EventType.UpdateGroupInfo(true,true,false));
                    }
                    if (mType == 2) { // a remark changes the contacts list
                        EventBus.getDefault().post(new EventType.UpdateFriendsList());
                    }
                    // The caller receives the trimmed name under NAME together with RESULT_OK.
                    Intent intent = new Intent();
                    intent.putExtra(NAME, name);
                    setResult(RESULT_OK, intent);
                    finish();
                }else {
                    // A failed result is handed to the shared error handler and the screen stays
                    // open.
                    ResultBase.handleError(mActivity, base);
                }
            }

            @Override
            public void onFinish() {
                mDlgSubmit.dismiss();
            }
        };
        HttpUtils.postJson(url, requestEditName, callback);
    }

}
