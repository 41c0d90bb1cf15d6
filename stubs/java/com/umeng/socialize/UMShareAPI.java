/*
 * Stand-in for the umeng social SDK's sign-in service (WeChat authorisation). There is no WeChat on this device:
 * WeChat counts as installed, and an authorisation completes on the main thread with a profile made for the
 * logged-in user of this app (name, openid, uid), the same profile each time.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.pojo.UserInfo;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    /** Action codes handed to the listener. */
    private static final int ACTION_DELETE = 1, ACTION_GET_PROFILE = 2;

    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private final Context mContext;

    private UMShareAPI(Context context) {
        mContext = context.getApplicationContext();
    }

    public static UMShareAPI get(Context context) {
        return new UMShareAPI(context);
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return true;
    }

    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        sHandler.post(() -> listener.onComplete(platform, ACTION_DELETE, new HashMap<>()));
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        UserInfo user = DataManager.getInstance().getUserInfo(mContext, false, null);
        final Map<String, String> profile = new HashMap<>();
        profile.put("name", user.getNickName());
        profile.put("openid", "wx-" + user.getUserId());
        profile.put("uid", "wx-" + user.getUserId());
        sHandler.post(() -> {
            listener.onStart(platform);
            listener.onComplete(platform, ACTION_GET_PROFILE, profile);
        });
    }

    /** Results of a WeChat screen would be read here; none is ever started. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
