package com.cy.ychat.android.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.cy.ychat.android.R;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.pojo.UserInfo;

/** The home screen. */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        UserInfo user = DataManager.getInstance().getUserInfo(this, false, null);
        ((TextView) findViewById(R.id.tv_title)).setText(user == null ? getString(R.string.app_name) : user.getNickName());
    }
}
