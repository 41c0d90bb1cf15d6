/*
 * Hosts RedpacketListFragment in flyt_content, with a back button that finishes the screen.
 */
package com.cy.ychat.android.activity.account;

import android.os.Bundle;

import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.fragment.RedpacketListFragment;

/** The Alipay red packets I received (RedpacketListFragment). */
public class RedpacketListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redpacket_list);
        findViewById(R.id.llyt_back).setOnClickListener(v -> finish());
        // After recreation the fragment manager restores the fragment itself; adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.flyt_content, new RedpacketListFragment()).commit();
        }
    }
}
