/*
 * Builds the home screen from two tab fragments kept in one container and switched by hiding one
 * and showing the other. On a fresh start both are added under the tags "contacts" and "me"; when
 * the screen is recreated, the existing fragments are found by those tags instead. When a token is
 * stored it also fetches the friend requests, lights the contacts tab's dot for a waiting one and
 * posts an event for listeners of the list.
 */
package com.cy.ychat.android.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.cy.ychat.android.R;
import com.cy.ychat.android.common.EventType;
import com.cy.ychat.android.fragment.ContactsFragment;
import com.cy.ychat.android.fragment.MeFragment;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.pojo.ResultNewFriend;
import com.cy.ychat.android.pojo.UserInfo;

import io.rong.eventbus.EventBus;

import java.util.List;

/** The home screen: the contacts tab and the "me" tab. */
public class MainActivity extends BaseActivity {

    /**
     * Index 0 is contacts and 1 is me; showTab depends on there being exactly two.
     */
    private Fragment[] mTabs;
    private TextView[] mTabTexts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        UserInfo user = DataManager.getInstance().getUserInfo(this, false, null);
        ((TextView) findViewById(R.id.tv_title)).setText(user == null ? getString(R.string.app_name) : user.getNickName());
        // Same index order as mTabs.
        mTabTexts = new TextView[]{findViewById(R.id.tv_tab_contacts), findViewById(R.id.tv_tab_me)};
        // a screen made again (rotation) gets its tabs back from the fragment manager
        Fragment contacts = getSupportFragmentManager().findFragmentByTag("contacts");
        mTabs = new Fragment[]{contacts != null ? contacts : new ContactsFragment(),
                contacts != null ? getSupportFragmentManager().findFragmentByTag("me") : new MeFragment()};
        // Added once and synchronously, so showTab below can hide and show them straight away.
        if (contacts == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.flyt_content, mTabs[0], "contacts").add(R.id.flyt_content, mTabs[1], "me").commitNow();
        }
        findViewById(R.id.flyt_tab_contacts).setOnClickListener(v -> showTab(0));
        findViewById(R.id.flyt_tab_me).setOnClickListener(v -> showTab(1));
        showTab(0);
        if (DataManager.getInstance().readToken(this) != null) {
            // friend requests that wait for me: the dot on the contacts tab, the count in its list
            DataManager.getInstance().getNewFriendList(this, true, new DataManager.OnGetInfoCallBack<List<ResultNewFriend.NewFriendItem>>() {
                @Override
                public void onResponse(List<ResultNewFriend.NewFriendItem> info) {
                    for (ResultNewFriend.NewFriendItem item : info) {
                        if (item.getMakingStatus() == 0 && item.getIsSender() == 0) {
                            setContactsAlertVisibility(true);
                        }
                    }
                    EventBus.getDefault().post(new EventType.UpdateNewFriendsList());
                }

                @Override
                public void onError(Exception e) {
                }
            });
        }
    }

    private void showTab(int index) {
        // 1 - index picks the other tab, so showTab(0) hides tab 1 and shows tab 0.
        getSupportFragmentManager().beginTransaction().hide(mTabs[1 - index]).show(mTabs[index]).commitNow();
        for (int i = 0; i < mTabTexts.length; i++) {
            // The selected tab's text gets the primary colour and the other tab's the hint colour.
            mTabTexts[i].setTextColor(ContextCompat.getColor(this, i == index ? R.color.colorPrimary : R.color.text_hint));
        }
    }

    public void setContactsAlertVisibility(boolean visible) {
        findViewById(R.id.iv_contacts_alert).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
