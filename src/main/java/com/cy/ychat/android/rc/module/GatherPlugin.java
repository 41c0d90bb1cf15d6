/*
 * Plugin entry titled 收款 in the chat's plugin row. Both of its callbacks are empty, so tapping it
 * does nothing in this class.
 */
package com.cy.ychat.android.rc.module;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

/** The send-my-gather-QR-code plugin; ConversationFragmentEx does its work. */
public class GatherPlugin implements IPluginModule {

    @Override
    public String obtainTitle(Context context) {
        return "收款";
    }

    /**
     * Left empty: a tap reaches this method but starts nothing here.
     */
    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
    }

    /**
     * Empty as well, so results sent to this plugin are dropped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
