/*
 * Application subclass that starts the IM SDK and keeps a list of open activities. onCreate
 * registers the three custom message types and their display providers, then replaces the SDK's
 * default extension module with the app's own. It also forwards the text of group information
 * notices on the event bus, and reconnects to IM when both a saved token and a stored user exist.
 * pushActivity and removeActivity maintain the list, and popActivity, popAllActivity and quit
 * finish activities from it.
 */
package com.cy.ychat.android.rc;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.cy.ychat.android.activity.WelcomeActivity;
import com.cy.ychat.android.common.EventType;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.pojo.UserInfo;

import java.util.ArrayList;
import java.util.List;

import com.cy.ychat.android.rc.message.RedPackageMessage;
import com.cy.ychat.android.rc.message.RedPackageOpenMessage;
import com.cy.ychat.android.rc.message.TransferMessage;
import com.cy.ychat.android.rc.module.YChatExtensionModule;

import io.rong.eventbus.EventBus;
import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.message.InformationNotificationMessage;

/** The Application: IM start-up and the stack of open screens. */
public class YChatAppContext extends Application {

    /**
     * Set in onCreate; getInstance returns null before that point.
     */
    private static YChatAppContext sInstance;

    /**
     * Holds the activities in the order they were pushed; only the methods below change it.
     */
    private final List<Activity> mActivities = new ArrayList<>();

    public static YChatAppContext getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that code run during start-up can already use getInstance; HttpUtils,
        // for example, reads the token through it.
        sInstance = this;
        RongIM.init(this);
        // Registered right after RongIM.init, so the SDK can decode these custom contents when
        // messages arrive.
        RongIM.registerMessageType(RedPackageMessage.class);
        RongIM.registerMessageType(RedPackageOpenMessage.class);
        RongIM.registerMessageType(TransferMessage.class);
        // Each provider supplies the conversation-list summary for its matching content type.
        RongIM.registerMessageTemplate(new RedPackageMessage.Provider());
        RongIM.registerMessageTemplate(new RedPackageOpenMessage.Provider());
        RongIM.registerMessageTemplate(new TransferMessage.Provider());
        // Removes every DefaultExtensionModule the SDK registered. YChatExtensionModule is itself
        // such a subclass, so it is registered only after the loop, where the loop cannot remove
        // it.
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            if (module instanceof DefaultExtensionModule) {
                RongExtensionManager.getInstance().unregisterExtensionModule(module);
            }
        }
        RongExtensionManager.getInstance().registerExtensionModule(new YChatExtensionModule());
        // group information messages (settings changed) reach the open chat as InfoMsg
        RongIM.setOnReceiveMessageListener((message, left) -> {
            // Only group messages carrying an InformationNotificationMessage are forwarded; every
            // other message passes through untouched.
            if (message.getConversationType() == Conversation.ConversationType.GROUP
                    && message.getContent() instanceof InformationNotificationMessage) {
                EventBus.getDefault().post(new EventType.InfoMsg(((InformationNotificationMessage) message.getContent()).getMessage()));
            }
            // Returning false does not mark the message as consumed by this listener.
            return false;
        });
        // a session kept from an earlier run joins the IM service again (log-in and register connect only then)
        UserInfo user = DataManager.getInstance().getUserInfo(this, false, null);
        // Both a token and a stored user are required; if either is missing, no IM connection is
        // attempted here.
        if (DataManager.getInstance().readToken(this) != null && user != null) {
            RongIM.connect(user.getImToken(), null);
        }
    }

    public void pushActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /** Closes every open screen of the given class. */
    public void popActivity(String className) {
        // Iterates over a copy because matching activities are removed inside the loop; removing
        // from mActivities while iterating it directly would throw
        // ConcurrentModificationException. className must be the package-qualified name that
        // getName returns, for example com.cy.ychat.android.activity.WelcomeActivity.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (activity.getClass().getName().equals(className)) {
                activity.finish();
                mActivities.remove(activity);
            }
        }
    }

    public void popAllActivity() {
        // Iterates over a copy in case finish leads an activity to call removeActivity during the
        // loop; the list is cleared afterwards either way.
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
        mActivities.clear();
    }

    /** Logout: token and user data cleared, IM left, every screen closed, the welcome screen opened. */
    public void quit(boolean needCloseAll) {
        // Order: local data is cleared first, then IM logout, then the screens close, and finally
        // the welcome screen opens.
        DataManager.getInstance().clear(this);
        RongIM.getInstance().logout();
        popAllActivity();
        Intent intent = new Intent(this, WelcomeActivity.class);
        intent.putExtra("NeedCloseAll", needCloseAll);
        // NEW_TASK is needed because startActivity is called from the Application context rather
        // than from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
