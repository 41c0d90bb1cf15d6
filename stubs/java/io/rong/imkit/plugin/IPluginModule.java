package io.rong.imkit.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import io.rong.imkit.RongExtension;

/**
 * Stand-in for the IM SDK's input-bar plugin: one entry of the plugin row under a conversation's input. A plugin
 * that starts an activity does so with {@link RongExtension#startActivityForPluginResult} to get its result back
 * in {@link #onActivityResult}.
 */
public interface IPluginModule {

    default Drawable obtainDrawable(Context context) {
        return null;
    }

    String obtainTitle(Context context);

    void onClick(Fragment currentFragment, RongExtension extension);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
