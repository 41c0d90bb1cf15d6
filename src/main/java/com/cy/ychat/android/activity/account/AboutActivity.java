/*
 * Fills the about screen with the app name and the version code from SystemUtils, with a back
 * button that closes it.
 */
package com.cy.ychat.android.activity.account;

import android.os.Bundle;
import android.widget.TextView;

import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.util.SystemUtils;

/** The app's name and version. */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        findViewById(R.id.llyt_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_app_name)).setText(SystemUtils.getAppName(this));
        ((TextView) findViewById(R.id.tv_version)).setText("版本号：" + SystemUtils.getAppVersionCode(this));
    }
}
