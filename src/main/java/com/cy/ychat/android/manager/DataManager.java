/*
 * Keeps the logged-in user's data. The token, the user's own info and the goods-service id live in
 * private SharedPreferences. Friends, new-friend requests, other users, groups and group members
 * are cached in memory. Each getter returns whatever is cached at once. When refresh is asked for
 * or nothing is cached, it fires a request whose success branch fills the cache before the
 * callback runs. The private Callback class gives every request the same success and failure
 * handling. Users that are fetched or saved are also pushed into the IM kit's user cache.
 */
package com.cy.ychat.android.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.pojo.GroupInfo;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.ResultGroupInfo;
import com.cy.ychat.android.pojo.ResultNewFriend;
import com.cy.ychat.android.pojo.ResultUserInfo;
import com.cy.ychat.android.pojo.ResultUserList;
import com.cy.ychat.android.pojo.UserInfo;
import com.cy.ychat.android.util.BitmapUtils;
import com.cy.ychat.android.util.HttpUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.RongIM;
import okhttp3.Call;

/**
 * The logged-in user's data: token and user info kept in SharedPreferences, friends and groups cached in memory,
 * refreshed from the server when asked.
 */
public class DataManager {

    /**
     * Keys in the "ychat" preferences file. clear removes only the token and the goods-service id,
     * and the user info stays.
     */
    private static final String PREFS = "ychat";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_SHANLILANG_USER_ID = "shanlilang_user_id";

    /**
     * Lazily set singleton, so that every screen sees the same caches.
     */
    private static DataManager sInstance;

    private final Gson mGson = new Gson();
    /**
     * Null until it is saved or first read back from preferences. getUserInfo reloads it from
     * there when it is null.
     */
    private UserInfo mUserInfo;
    /**
     * Null means never fetched, which the getters treat as a reason to request. An empty list
     * counts as fetched.
     */
    private List<UserInfo> mFriendList;
    private List<ResultNewFriend.NewFriendItem> mNewFriendList;
    /**
     * Keyed by user id or group id. A refresh replaces the entry for that id.
     */
    private final Map<String, UserInfo> mUsers = new HashMap<>();
    private final Map<String, GroupInfo> mGroups = new HashMap<>();
    private final Map<String, List<UserInfo>> mGroupUsers = new HashMap<>();

    /**
     * Exactly one of the two methods is called per request: onError on a network failure or a
     * server error, onResponse otherwise.
     */
    public interface OnGetInfoCallBack<T> {
        void onResponse(T info);

        void onError(Exception e);
    }

    public static synchronized DataManager getInstance() {
        if (sInstance == null) {
            sInstance = new DataManager();
        }
        return sInstance;
    }

    /**
     * Reads through the application context, so any context passed in reaches the same file.
     */
    private SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String readToken(Context context) {
        return prefs(context).getString(KEY_TOKEN, null);
    }

    public void saveToken(Context context, String token) {
        prefs(context).edit().putString(KEY_TOKEN, token).apply();
    }

    /**
     * Updates memory, then the IM kit, then preferences. apply writes in the background, while the
     * in-memory copy is current at once.
     */
    public void saveUserInfo(Context context, UserInfo userInfo) {
        mUserInfo = userInfo;
        refreshImUserInfo(userInfo);
        prefs(context).edit().putString(KEY_USER_INFO, mGson.toJson(userInfo)).apply();
    }

    public void saveShanLiLangUserId(Context context, String userId) {
        prefs(context).edit().putString(KEY_SHANLILANG_USER_ID, userId).apply();
    }

    public String readShanLiLangUserId(Context context) {
        return prefs(context).getString(KEY_SHANLILANG_USER_ID, null);
    }

    /** Logout: the token and the cached data go; the last user stays so the login screen can show him. */
    public void clear(Context context) {
        // mUserInfo is left in memory as well as in preferences, matching the comment above.
        prefs(context).edit().remove(KEY_TOKEN).remove(KEY_SHANLILANG_USER_ID).apply();
        mFriendList = null;
        mNewFriendList = null;
        mUsers.clear();
        mGroups.clear();
        mGroupUsers.clear();
    }

    /**
     * With no refresh and no callback, this never starts a request. It returns "" when no user is
     * stored.
     */
    public String getUserId(Context context) {
        UserInfo userInfo = getUserInfo(context, false, null);
        return userInfo == null ? "" : userInfo.getUserId();
    }

    /** The cached user; with {@code isRefresh} read again from the server, then handed to the callback. */
    public UserInfo getUserInfo(final Context context, boolean isRefresh, final OnGetInfoCallBack<UserInfo> callBack) {
        if (mUserInfo == null) {
            // Gson returns null for a null string, so a missing key leaves mUserInfo null.
            mUserInfo = mGson.fromJson(prefs(context).getString(KEY_USER_INFO, null), UserInfo.class);
        }
        // Fetches when refresh is asked for, or when nothing is stored and a caller waits for the
        // answer. The value returned here is the old one, and fresh data reaches only the
        // callback.
        if (isRefresh || (mUserInfo == null && callBack != null)) {
            HttpUtils.get(context, Consts.GET_USER_INFO_PATH, new Callback<ResultUserInfo, UserInfo>(callBack) {
                @Override
                UserInfo data(ResultUserInfo result) {
                    // saveUserInfo stores it in memory, the IM kit and preferences before the
                    // callback sees it.
                    saveUserInfo(context, result.getData());
                    return result.getData();
                }
            });
        } else if (callBack != null) {
            callBack.onResponse(mUserInfo);
        }
        return mUserInfo;
    }

    /**
     * Returns the cached user, possibly null, right away. With refresh or no cache, the fetched
     * user replaces the map entry and is handed to the IM kit.
     */
    public UserInfo getUserInfoById(Context context, final String userId, boolean isRefresh, final OnGetInfoCallBack<UserInfo> callBack) {
        UserInfo cached = mUsers.get(userId);
        if (isRefresh || cached == null) {
            HttpUtils.get(context, Consts.GET_USER_INFO_BY_ID_PATH, new HttpUtils.RequestParams("userId", userId),
                    new Callback<ResultUserInfo, UserInfo>(callBack) {
                        @Override
                        UserInfo data(ResultUserInfo result) {
                            mUsers.put(userId, result.getData());
                            refreshImUserInfo(result.getData());
                            return result.getData();
                        }
                    });
        } else if (callBack != null) {
            callBack.onResponse(cached);
        }
        return cached;
    }

    public boolean isMyFriend(Context context, String userId) {
        // Checks only what is already cached. If the friends were never fetched, this call starts
        // a fetch and answers false, and later calls see the list once it has arrived.
        List<UserInfo> friends = getFriendList(context, false, null, true);
        if (friends != null) {
            for (UserInfo friend : friends) {
                if (friend.getUserId().equals(userId)) {
                    return true;
                }
            }
        }
        return false;
    }

    public List<UserInfo> getFriendList(Context context, boolean isRefresh, final OnGetInfoCallBack<List<UserInfo>> callBack, boolean all) {
        // Shares its pattern with the other getters: the list is replaced only when the server
        // reports success.
        if (isRefresh || mFriendList == null) {
            HttpUtils.get(context, Consts.GET_FRIEND_LIST_PATH, new Callback<ResultUserList, List<UserInfo>>(callBack) {
                @Override
                List<UserInfo> data(ResultUserList result) {
                    mFriendList = result.getData();
                    return mFriendList;
                }
            });
        } else if (callBack != null) {
            callBack.onResponse(mFriendList);
        }
        return mFriendList;
    }

    public List<ResultNewFriend.NewFriendItem> getNewFriendList(Context context, boolean isRefresh,
                                                                final OnGetInfoCallBack<List<ResultNewFriend.NewFriendItem>> callBack) {
        // Same caching as the friend list, for pending friend requests.
        if (isRefresh || mNewFriendList == null) {
            HttpUtils.get(context, Consts.GET_NEW_FRIEND_LIST_PATH, new Callback<ResultNewFriend, List<ResultNewFriend.NewFriendItem>>(callBack) {
                @Override
                List<ResultNewFriend.NewFriendItem> data(ResultNewFriend result) {
                    mNewFriendList = result.getData();
                    return mNewFriendList;
                }
            });
        } else if (callBack != null) {
            callBack.onResponse(mNewFriendList);
        }
        return mNewFriendList;
    }

    public GroupInfo getGroupInfo(Context context, final String groupId, boolean isRefresh, final OnGetInfoCallBack<GroupInfo> callBack) {
        GroupInfo cached = mGroups.get(groupId);
        // The group is cached under the id that was asked for, not the id in the answer.
        if (isRefresh || cached == null) {
            HttpUtils.get(context, Consts.GET_GROUP_INFO_PATH, new HttpUtils.RequestParams("groupId", groupId),
                    new Callback<ResultGroupInfo, GroupInfo>(callBack) {
                        @Override
                        GroupInfo data(ResultGroupInfo result) {
                            mGroups.put(groupId, result.getData());
                            return result.getData();
                        }
                    });
        } else if (callBack != null) {
            callBack.onResponse(cached);
        }
        return cached;
    }

    public List<UserInfo> getGroupUserInfo(Context context, final String groupId, boolean isRefresh, final OnGetInfoCallBack<List<UserInfo>> callBack) {
        List<UserInfo> cached = mGroupUsers.get(groupId);
        // A refresh replaces the member list for this group as a whole.
        if (isRefresh || cached == null) {
            HttpUtils.get(context, Consts.GET_GROUP_USER_INFO_PATH, new HttpUtils.RequestParams("groupId", groupId),
                    new Callback<ResultUserList, List<UserInfo>>(callBack) {
                        @Override
                        List<UserInfo> data(ResultUserList result) {
                            mGroupUsers.put(groupId, result.getData());
                            // Every member also goes to the IM kit, so that group messages show
                            // the name chosen by refreshImUserInfo.
                            for (UserInfo member : result.getData()) {
                                refreshImUserInfo(member);
                            }
                            return result.getData();
                        }
                    });
        } else if (callBack != null) {
            callBack.onResponse(cached);
        }
        return cached;
    }

    /**
     * Hands a user to the IM kit, which labels his messages and portrait with it: the name as the group's member grid
     * shows it (remark, else group nickname, else nickname), the head portrait as an image URL.
     */
    private static void refreshImUserInfo(UserInfo user) {
        // Tolerates a null user, for example when a successful answer carries no data.
        if (user == null) {
            return;
        }
        // TextUtils.isEmpty treats null and "" alike. A user with remark "" and group nickname
        // "Bob" is therefore shown as "Bob".
        String name = !TextUtils.isEmpty(user.getNoteName()) ? user.getNoteName()
                : !TextUtils.isEmpty(user.getNickNameInGroup()) ? user.getNickNameInGroup() : user.getNickName();
        String portrait = BitmapUtils.getImageUrl(user.getHeadPortrait());
        // A null portrait URL becomes Uri.EMPTY instead of being parsed.
        RongIM.getInstance().refreshUserInfoCache(new io.rong.imlib.model.UserInfo(user.getUserId(), name,
                portrait == null ? Uri.EMPTY : Uri.parse(portrait)));
    }

    /** Hands a server answer to an OnGetInfoCallBack: the data on success, an error otherwise. */
    private abstract static class Callback<R extends ResultBase, T> extends HttpUtils.ResultCallback<R> {
        private final OnGetInfoCallBack<T> mCallBack;

        Callback(OnGetInfoCallBack<T> callBack) {
            mCallBack = callBack;
        }

        abstract T data(R result);

        @Override
        public void onError(Call call, Exception e) {
            if (mCallBack != null) {
                mCallBack.onError(e);
            }
        }

        @Override
        public void onResponse(Call call, R result) {
            if (result.isSuccessful()) {
                T data = data(result);
                if (mCallBack != null) {
                    mCallBack.onResponse(data);
                }
            } else if (mCallBack != null) {
                mCallBack.onError(new Exception(result.getError()));
            }
        }

        @Override
        public void onFinish() {
        }
    }
}
