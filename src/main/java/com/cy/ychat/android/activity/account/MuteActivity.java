/*
 * A switch that turns on the IM client's notification quiet hours or removes them. The current
 * setting is read once at start to set the switch. A tap then sends the change; if the client
 * reports an error, the switch is flipped back.
 */
package com.cy.ychat.android.activity.account;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;

import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;

import io.rong.imlib.RongIMClient;

/** New-message do-not-disturb: quiet hours over the whole day, kept by the IM service. */
public class MuteActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mute);
        findViewById(R.id.llyt_back).setOnClickListener(v -> finish());
        final SwitchCompat swMute = findViewById(R.id.sw_mute);
        RongIMClient.getInstance().getNotificationQuietHours(new RongIMClient.GetNotificationQuietHoursCallback() {
            @Override
            public void onSuccess(String startTime, int spanMinutes) {
                // Any span above zero counts as muted; the start time is not checked.
                swMute.setChecked(spanMinutes > 0);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        RongIMClient.OperationCallback callback = new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // Reverts the switch after a failed change; this programmatic flip is not a press,
                // so the listener below ignores it.
                swMute.setChecked(!swMute.isChecked());
            }
        };
        // Only a tap changes the setting; the answer above sets the switch without one.
        swMute.setOnCheckedChangeListener((button, isChecked) -> {
            if (!button.isPressed()) {
                return;
            }
            if (isChecked) {
                // Starts at 00:00:00 and spans 1439 minutes, that is 24 × 60 − 1, so it runs to
                // 23:59.
                RongIMClient.getInstance().setNotificationQuietHours("00:00:00", 1439, callback);
            } else {
                RongIMClient.getInstance().removeNotificationQuietHours(callback);
            }
        });
    }
}
