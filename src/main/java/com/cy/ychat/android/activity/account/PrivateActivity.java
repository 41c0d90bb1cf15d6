/*
 * Opens the blacklist screen from a single row; back closes the screen.
 */
package com.cy.ychat.android.activity.account;

import android.content.Intent;
import android.os.Bundle;

import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;

/** Privacy: the blacklist. */
public class PrivateActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private);
        findViewById(R.id.llyt_back).setOnClickListener(v -> finish());
        // A plain start; no result is expected back.
        findViewById(R.id.flyt_black_list).setOnClickListener(v -> startActivity(new Intent(this, BlackListActivity.class)));
    }
}
