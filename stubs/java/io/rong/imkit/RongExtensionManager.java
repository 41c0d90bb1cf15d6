package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

/**
 * Stand-in for the IM SDK's registry of extension modules. A conversation's plugin row is the plugins of every
 * registered module in registration order; a {@link DefaultExtensionModule} is registered first. To decide the
 * exact row (plugin positions), unregister that default module and register your own.
 */
public class RongExtensionManager {

    private static final RongExtensionManager sInstance = new RongExtensionManager();

    private final List<IExtensionModule> mModules = new CopyOnWriteArrayList<>();

    private RongExtensionManager() {
        mModules.add(new DefaultExtensionModule());
    }

    public static RongExtensionManager getInstance() {
        return sInstance;
    }

    public void registerExtensionModule(IExtensionModule module) {
        if (module != null && !mModules.contains(module)) {
            mModules.add(module);
        }
    }

    public void unregisterExtensionModule(IExtensionModule module) {
        mModules.remove(module);
    }

    public List<IExtensionModule> getExtensionModules() {
        return new ArrayList<>(mModules);
    }

    /** The plugin row of a conversation of this type; position in this list = plugin position. */
    public List<IPluginModule> getPluginModules(Conversation.ConversationType type) {
        List<IPluginModule> plugins = new ArrayList<>();
        for (IExtensionModule module : mModules) {
            List<IPluginModule> list = module.getPluginModules(type);
            if (list != null) {
                plugins.addAll(list);
            }
        }
        return plugins;
    }
}
