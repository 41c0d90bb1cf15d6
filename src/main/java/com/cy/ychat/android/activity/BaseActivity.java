/*
 * Base of the app's screens. Each one registers itself with the app-wide YChatAppContext in
 * onCreate and is removed in onDestroy. It also exposes itself as mActivity for inner classes and
 * lambdas. It asks for runtime permissions, requesting only those not yet granted.
 */
package com.cy.ychat.android.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.cy.ychat.android.rc.YChatAppContext;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends AppCompatActivity {

    /**
     * Request code shared by every permission request made here; this class does not handle the
     * answer.
     */
    private static final int REQUEST_PERMISSIONS = 100;

    /**
     * Set in onCreate, so it is null before super.onCreate has run.
     */
    public BaseActivity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        YChatAppContext.getInstance().pushActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        YChatAppContext.getInstance().removeActivity(this);
    }

    /** Asks for every permission the app uses that is not granted yet. */
    public void checkPermissionAll() {
        requestMissing(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO);
    }

    /** True when the camera may be used; otherwise asks for it and answers false. */
    public boolean checkPermissionCamera() {
        return requestMissing(Manifest.permission.CAMERA);
    }

    /**
     * Gathers the permissions not yet granted and asks for all of them in one request. It answers
     * true only when none were missing, so false means the user is being asked now and the caller
     * has to try again after granting.
     */
    private boolean requestMissing(String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_PERMISSIONS);
        }
        return missing.isEmpty();
    }
}
