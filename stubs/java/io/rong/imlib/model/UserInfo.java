package io.rong.imlib.model;

import android.net.Uri;

/** Stand-in for the IM SDK's user info: id, display name and portrait of one user. */
public class UserInfo {

    private final String mUserId;
    private final String mName;
    private final Uri mPortraitUri;

    public UserInfo(String id, String name, Uri portraitUri) {
        mUserId = id;
        mName = name;
        mPortraitUri = portraitUri;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getName() {
        return mName;
    }

    public Uri getPortraitUri() {
        return mPortraitUri;
    }
}
