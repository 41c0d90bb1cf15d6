package com.cy.ychat.android.rc.module;

import io.rong.imkit.plugin.ImagePlugin;

/** The picture plugin; ConversationFragmentEx opens the picker for it and hands the pictures to the image plugin. */
public class CustomImagePlugin extends ImagePlugin {
}
