package com.cy.ychat.android.activity.account;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;

import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.storage.SPHelper;

/** New-message do-not-disturb. */
public class MuteActivity extends BaseActivity {

    public static final String KEY_MUTE = "Mute";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mute);
        findViewById(R.id.llyt_back).setOnClickListener(v -> finish());
        SwitchCompat swMute = findViewById(R.id.sw_mute);
        swMute.setChecked(SPHelper.getBoolean(this, KEY_MUTE));
        swMute.setOnCheckedChangeListener((button, isChecked) -> SPHelper.putBoolean(this, KEY_MUTE, isChecked));
    }
}
