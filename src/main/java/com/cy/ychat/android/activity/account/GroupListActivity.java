/*
 * Lists the groups loaded by SearchAllActivity.loadMyGroups into a shared list and shows them
 * through SearchAllActivity's ResultAdapter, which also handles taps.
 */
package com.cy.ychat.android.activity.account;

import android.os.Bundle;
import android.widget.ListView;

import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.activity.conversion.SearchAllActivity;
import com.cy.ychat.android.pojo.GroupInfo;

import java.util.ArrayList;
import java.util.List;

/** The groups I am in; a tap opens the group's chat. */
public class GroupListActivity extends BaseActivity {

    /**
     * Owned here but filled by loadMyGroups; the adapter reads the same list, so it must not be
     * replaced, only mutated.
     */
    private final List<GroupInfo> mGroups = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_list);
        findViewById(R.id.llyt_back).setOnClickListener(v -> finish());
        ListView lvData = findViewById(R.id.lv_data);
        SearchAllActivity.ResultAdapter adapter = new SearchAllActivity.ResultAdapter(this, mGroups);
        lvData.setAdapter(adapter);
        // The adapter is also the click listener, so the tap logic lives with the rows.
        lvData.setOnItemClickListener(adapter);
        // The notify callback redraws once loadMyGroups has filled mGroups.
        SearchAllActivity.loadMyGroups(this, mGroups, adapter::notifyDataSetChanged);
    }
}
