/*
 * Shared helpers that act on the app's screens. One checks the server for a newer release, one
 * turns a scanned QR text into a profile view, a group join or a plain toast, and one builds an
 * object storage client. QR user texts go through DataManager's user cache. Group texts call the
 * join endpoint and then open the group chat in the IM kit. Results arrive through HttpUtils
 * callbacks and are reported with short toasts.
 */
package com.cy.ychat.android.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.cy.ychat.android.activity.account.ContactInfoActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.ResultGroupInfo;
import com.cy.ychat.android.pojo.ResultUpdate;
import com.cy.ychat.android.pojo.UserInfo;
import com.cy.ychat.android.pojo.UserInfoBrief;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.SystemUtils;
import com.cy.ychat.android.util.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import okhttp3.Call;

/**
 * A lazily made singleton holding no state of its own, so every call works only from its
 * arguments.
 */
public class AppManager {

    /** What the app's QR codes hold: one of these followed by the user's or the group's id. */
    public static final String QR_USER = "ychat://user?userId=";
    public static final String QR_GROUP = "ychat://group?groupId=";

    /**
     * Set on the first getInstance call and kept for the process's life.
     */
    private static AppManager sInstance;

    /**
     * Synchronized, so that two first callers on different threads cannot each build an instance.
     */
    public static synchronized AppManager getInstance() {
        if (sInstance == null) {
            sInstance = new AppManager();
        }
        return sInstance;
    }

    /** Asks for the newest release; tells whether there is one (with {@code showLatest} also when there is none). */
    public void checkUpdate(final Context context, final boolean showLatest) {
        // The answer arrives later through the callback, and the method returns at once. A failed
        // request only shows a network toast.
        HttpUtils.get(context, Consts.UPDATE_APP, new HttpUtils.ResultCallback<ResultUpdate>() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShort(context, "网络不佳，请稍后再试");
            }

            @Override
            public void onResponse(Call call, ResultUpdate result) {
                // Compares the server's version code with the installed one. For example, server
                // 12 against installed 11 prompts an update; 11 against 11 speaks only when
                // showLatest is set.
                if (!result.isSuccessful()) {
                    ResultBase.handleError(context, result);
                } else if (result.getData().getVersionCode() > SystemUtils.getAppVersionCode(context)) {
                    ToastUtils.showShort(context, "发现新版本，请到应用市场更新");
                } else if (showLatest) {
                    ToastUtils.showShort(context, "已是最新版本");
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /** A scanned QR code: a user's opens his profile, a group's joins the group and opens its chat, other text is shown. */
    public void handlerQRResult(final Activity activity, String text) {
        // The user prefix is tested first. Any text matching neither prefix, null included, falls
        // through to the plain toast at the end.
        if (text != null && text.startsWith(QR_USER)) {
            // Passes true to force a fresh fetch even when the user is cached, so the profile
            // opens with current data.
            DataManager.getInstance().getUserInfoById(activity, text.substring(QR_USER.length()), true, new DataManager.OnGetInfoCallBack<UserInfo>() {
                @Override
                public void onResponse(UserInfo info) {
                    UserInfoBrief brief = new UserInfoBrief();
                    brief.setUserId(info.getUserId());
                    // Shows the remark name when one is set, else the nickname.
                    brief.setShowName(info.getNoteName() == null ? info.getNickName() : info.getNoteName());
                    brief.setHeadPortrait(info.getHeadPortrait());
                    activity.startActivity(new Intent(activity, ContactInfoActivity.class).putExtra(ContactInfoActivity.USER_INFO_BRIEF, brief));
                }

                @Override
                public void onError(Exception e) {
                    ToastUtils.showShort(activity, e.getMessage());
                }
            });
        } else if (text != null && text.startsWith(QR_GROUP)) {
            // Joining and fetching the group's info are one request. The group chat opens only on
            // success, with the id and name the server returns.
            HttpUtils.get(activity, Consts.JOIN_GROUP_PATH, new HttpUtils.RequestParams("groupId", text.substring(QR_GROUP.length())),
                    new HttpUtils.ResultCallback<ResultGroupInfo>() {
                        @Override
                        public void onError(Call call, Exception e) {
                            ToastUtils.showShort(activity, "网络不佳，请稍后再试");
                        }

                        @Override
                        public void onResponse(Call call, ResultGroupInfo result) {
                            if (result.isSuccessful()) {
                                RongIM.getInstance().startConversation(activity, Conversation.ConversationType.GROUP,
                                        result.getData().getGroupId(), result.getData().getGroupName());
                            } else {
                                ResultBase.handleError(activity, result);
                            }
                        }

                        @Override
                        public void onFinish() {
                        }
                    });
        } else {
            // Non-app QR content is not acted on, only displayed.
            ToastUtils.showShort(activity, text);
        }
    }

    /** The object storage client on the app's bucket endpoint. */
    public OSS getOssObject(Context context) {
        // Every call builds a new client, so callers that want to reuse one must keep it
        // themselves.
        Uri endpoint = Uri.parse(Consts.OSS_ENDPOINT);
        ClientConfiguration configuration = new ClientConfiguration();
        // on an IP endpoint the SDK needs the Host header given and addresses objects as "//<key>", a path that
        // only survives as an absolute URI, i.e. sent through the endpoint as proxy
        configuration.setIpWithHeader(endpoint.getAuthority());
        configuration.setProxyHost(endpoint.getHost());
        // Uri.getPort gives -1 when the endpoint URI names no port.
        configuration.setProxyPort(endpoint.getPort());
        // Uses the application context, so the client does not keep the caller's activity alive.
        return new OSSClient(context.getApplicationContext(), Consts.OSS_ENDPOINT,
                new OSSPlainTextAKSKCredentialProvider("ychat", "ychat"), configuration);
    }
}
