package com.cy.ychat.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.account.LoginActivity;
import com.cy.ychat.android.activity.account.RegisterActivity;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.rc.YChatAppContext;

/** The launcher: logged in it goes straight to the home screen, otherwise it offers log in and register. */
public class WelcomeActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // screens still open are closed, unless the caller keeps them (MeFragment's rows when logged out)
        if (getIntent().getBooleanExtra("NeedCloseAll", true)) {
            YChatAppContext.getInstance().popAllActivity();
        }
        super.onCreate(savedInstanceState);
        if (!TextUtils.isEmpty(DataManager.getInstance().readToken(this))) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_welcome);
        findViewById(R.id.tv_login).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
        }
    }
}
