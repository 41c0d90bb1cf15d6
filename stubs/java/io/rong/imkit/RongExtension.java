package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * Stand-in for the IM SDK's conversation input bar (view id {@code rc_extension}): a text input with a send button
 * and the plugin row of the registered extension modules ({@link RongExtensionManager}).
 */
public class RongExtension extends LinearLayout {

    private final EditText mInput;
    private final LinearLayout mPluginRow;
    private ConversationFragment mFragment;
    private Conversation.ConversationType mConversationType;
    private String mTargetId;
    private List<IPluginModule> mPlugins = new ArrayList<>();

    public RongExtension(Context context) {
        this(context, null);
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.rc_ext_extension_bar, this, true);
        mInput = findViewById(R.id.rc_edit_text);
        mPluginRow = findViewById(R.id.rc_plugin_row);
        findViewById(R.id.rc_send_toggle).setOnClickListener(v -> sendInput());
    }

    /** Called by {@link ConversationFragment}: the conversation this bar sends to, and its plugin row. */
    public void bindConversation(ConversationFragment fragment, Conversation.ConversationType type, String targetId) {
        mFragment = fragment;
        mConversationType = type;
        mTargetId = targetId;
        RongMentionManager.getInstance().attach(mInput, type, targetId);
        mPlugins = RongExtensionManager.getInstance().getPluginModules(type);
        mPluginRow.removeAllViews();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        for (int i = 0; i < mPlugins.size(); i++) {
            final IPluginModule plugin = mPlugins.get(i);
            final int position = i;
            TextView item = new TextView(getContext());
            item.setText(plugin.obtainTitle(getContext()));
            item.setTextColor(getResources().getColor(R.color.rc_text_main));
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding * 2, padding, padding * 2, padding);
            Drawable icon = plugin.obtainDrawable(getContext());
            if (icon != null) {
                item.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
            }
            item.setOnClickListener(v -> mFragment.onPluginClicked(plugin, position));
            mPluginRow.addView(item);
        }
    }

    /** The plugin row; a plugin's position is its index here. */
    public List<IPluginModule> getPluginModules() {
        return mPlugins;
    }

    /**
     * Starts an activity for a plugin: the fragment gets request code {@code ((position + 1) << 8) + requestCode},
     * decodes it and hands the result to that plugin. {@code requestCode} must be below 256.
     */
    public void startActivityForPluginResult(Intent intent, int requestCode, IPluginModule plugin) {
        if ((requestCode & ~0xff) != 0) {
            throw new IllegalArgumentException("requestCode must be less than 256");
        }
        int position = mPlugins.indexOf(plugin);
        if (position < 0) {
            throw new IllegalArgumentException("plugin is not in this conversation's plugin row");
        }
        mFragment.startActivityForResult(intent, ((position + 1) << 8) + (requestCode & 0xff));
    }

    private void sendInput() {
        String text = mInput.getText().toString();
        if (TextUtils.isEmpty(text.trim()) || mTargetId == null) {
            return;
        }
        mInput.setText("");
        RongIM.getInstance().sendMessage(Message.obtain(mTargetId, mConversationType, TextMessage.obtain(text)), null, null, null);
    }
}
