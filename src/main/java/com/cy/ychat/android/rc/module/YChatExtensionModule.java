package com.cy.ychat.android.rc.module;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

/** The chat's plugin row: photo, pictures (position 1, where ConversationFragmentEx hands pictures to), gather QR code. */
public class YChatExtensionModule extends DefaultExtensionModule {

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> plugins = new ArrayList<>();
        plugins.add(new TakePhotoPlugin());
        plugins.add(new CustomImagePlugin());
        plugins.add(new GatherPlugin());
        return plugins;
    }
}
