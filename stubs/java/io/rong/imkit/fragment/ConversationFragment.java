/*
 * An in-process imitation of the kit's chat screen: it draws each message row itself from the
 * store and the registered templates, and routes taps to the app's behaviour listener.
 */
package io.rong.imkit.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import io.rong.imkit.MessageItemProvider;
import io.rong.imkit.R;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.MessageStore;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

/**
 * Stand-in for the IM SDK's conversation fragment. Its URI ({@code rong://<package>/conversation/<type>?targetId=..})
 * names the conversation; it lists the connected user's messages of it from the in-process store (refreshed as
 * they arrive, marked read while shown) over the input bar {@code rc_extension} ({@link RongExtension}).
 */
public class ConversationFragment extends UriFragment {

    private Conversation.ConversationType mConversationType;
    private String mTargetId;
    private ListView mList;
    private RongExtension mExtension;
    private MessageAdapter mAdapter;
    private final Runnable mStoreListener = this::refresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readUri();
    }

    private void readUri() {
        Uri uri = getUri();
        if (uri != null && uri.getLastPathSegment() != null) {
            mConversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
            mTargetId = uri.getQueryParameter("targetId");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rc_fr_conversation, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mConversationType == null) {
            readUri();
        }
        mList = view.findViewById(R.id.rc_list);
        mAdapter = new MessageAdapter();
        mList.setAdapter(mAdapter);
        mExtension = view.findViewById(R.id.rc_extension);
        mExtension.bindConversation(this, mConversationType, mTargetId);
        MessageStore.get().addListener(mStoreListener);
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onDestroyView() {
        MessageStore.get().removeListener(mStoreListener);
        mList = null;
        mExtension = null;
        super.onDestroyView();
    }

    public Conversation.ConversationType getConversationType() {
        return mConversationType;
    }

    /** A plugin of the row was tapped; hands the tap to the plugin. */
    public void onPluginClicked(IPluginModule pluginModule, int position) {
        pluginModule.onClick(this, mExtension);
    }

    /**
     * Request codes of 256 and more come from {@link RongExtension#startActivityForPluginResult}: plugin position
     * {@code (code >> 8) - 1}, plugin request {@code code & 0xff}. For an {@link ImagePlugin} an OK result is sent
     * as image messages: {@code Intent.EXTRA_RETURN_RESULT} holds a JSON map {uri: 1 for an image}, or the picked
     * URIs are the intent's data; {@code "sendOrigin"} sends the original images.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode >= 256) {
            int position = (requestCode >> 8) - 1;
            List<IPluginModule> plugins = mExtension != null ? mExtension.getPluginModules()
                    : RongExtensionManager.getInstance().getPluginModules(mConversationType);
            if (position < plugins.size()) {
                IPluginModule plugin = plugins.get(position);
                if (plugin instanceof ImagePlugin) {
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        sendImages(data);
                    }
                } else {
                    plugin.onActivityResult(requestCode & 0xff, resultCode, data);
                }
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void sendImages(Intent data) {
        boolean origin = data.getBooleanExtra("sendOrigin", false);
        List<Uri> uris = new ArrayList<>();
        String json = data.getStringExtra(Intent.EXTRA_RETURN_RESULT);
        if (json != null) {
            try {
                JSONObject map = new JSONObject(json);
                for (Iterator<String> keys = map.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    if (map.optInt(key) == 1) {
                        uris.add(Uri.parse(key));
                    }
                }
            } catch (org.json.JSONException e) {
                return;
            }
        } else if (data.getClipData() != null) {
            ClipData clip = data.getClipData();
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            RongIMClient.getInstance().sendImageMessage(mConversationType, mTargetId,
                    ImageMessage.obtain(uri, uri, origin), null, null, null);
        }
    }

    private void refresh() {
        if (mList == null || mConversationType == null) {
            return;
        }
        String user = RongIM.getInstance().getCurrentUserId();
        List<Message> messages = MessageStore.get().messages(user, mConversationType, mTargetId);
        mAdapter.setMessages(messages);
        if (!messages.isEmpty()) {
            mList.setSelection(messages.size() - 1);
        }
        if (isResumed()) {
            MessageStore.get().markRead(user, mConversationType, mTargetId);
        }
    }

    private class MessageAdapter extends BaseAdapter {
        private List<Message> mMessages = new ArrayList<>();

        void setMessages(List<Message> messages) {
            mMessages = messages;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mMessages.size();
        }

        @Override
        public Message getItem(int position) {
            return mMessages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return mMessages.get(position).getMessageId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            View row = LayoutInflater.from(context).inflate(R.layout.rc_item_message, parent, false);
            bind(context, row, position, getItem(position));
            return row;
        }
    }

    @SuppressWarnings("unchecked")
    private void bind(Context context, View row, int position, final Message message) {
        TextView left = row.findViewById(R.id.rc_left_portrait);
        TextView right = row.findViewById(R.id.rc_right_portrait);
        LinearLayout content = row.findViewById(R.id.rc_content);
        TextView sender = row.findViewById(R.id.rc_sender);
        TextView text = row.findViewById(R.id.rc_text);
        ImageView image = row.findViewById(R.id.rc_image);
        MessageContent body = message.getContent();
        String senderId = message.getSenderUserId() == null ? "" : message.getSenderUserId();
        UserInfo cached = RongIM.getCachedUserInfo(senderId);
        final UserInfo userInfo = cached != null ? cached : new UserInfo(senderId, senderId, Uri.EMPTY);
        String name = TextUtils.isEmpty(userInfo.getName()) ? senderId : userInfo.getName();

        if (body instanceof InformationNotificationMessage) {
            left.setVisibility(View.GONE);
            right.setVisibility(View.GONE);
            content.setGravity(Gravity.CENTER_HORIZONTAL);
            text.setBackgroundColor(0);
            text.setTextColor(ContextCompat.getColor(context, R.color.rc_text_secondary));
            text.setTextSize(13);
            text.setText(((InformationNotificationMessage) body).getMessage());
            return;
        }

        boolean mine = senderId.equals(RongIM.getInstance().getCurrentUserId());
        TextView portrait = mine ? right : left;
        (mine ? left : right).setVisibility(View.INVISIBLE);
        // The portrait here is the first letter of the sender's name, while the SDK shows the
        // portrait image from the user info.
        portrait.setText(name.isEmpty() ? "?" : name.substring(0, 1));
        content.setGravity(mine ? Gravity.END : Gravity.START);
        if (mine) {
            text.setBackgroundColor(ContextCompat.getColor(context, R.color.rc_bubble_mine));
        }
        if (!mine && mConversationType == Conversation.ConversationType.GROUP) {
            sender.setVisibility(View.VISIBLE);
            sender.setText(name);
        }

        View bubble = text;
        MessageItemProvider<MessageContent> template = body == null ? null
                : (MessageItemProvider<MessageContent>) RongIM.getMessageTemplate(body.getClass());
        if (template != null) {
            View own = template.newView(context, content);
            if (own != null) {
                text.setVisibility(View.GONE);
                content.addView(own);
                template.bindView(own, position, body, message);
                bubble = own;
            } else {
                text.setText(template.getContentSummary(context, body));
            }
        } else if (body instanceof TextMessage) {
            text.setText(((TextMessage) body).getContent());
        } else if (body instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) body;
            Uri uri = imageMessage.getLocalUri() != null ? imageMessage.getLocalUri() : imageMessage.getThumbUri();
            if (uri != null) {
                try {
                    image.setImageURI(uri);
                } catch (RuntimeException e) {
                    image.setImageDrawable(null);
                }
            }
            if (image.getDrawable() != null) {
                text.setVisibility(View.GONE);
                image.setVisibility(View.VISIBLE);
                bubble = image;
            } else {
                text.setText(R.string.rc_summary_image);
            }
        } else {
            text.setText(body == null ? "" : "[" + body.getClass().getSimpleName() + "]");
        }

        // Only message and portrait taps reach the behaviour listener in this stub, and
        // onMessageLinkClick is never called, unlike the SDK, which calls it when a link in a text
        // message is tapped.
        bubble.setOnClickListener(v -> {
            RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
            if (listener != null) {
                listener.onMessageClick(v.getContext(), v, message);
            }
        });
        bubble.setOnLongClickListener(v -> {
            RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
            return listener != null && listener.onMessageLongClick(v.getContext(), v, message);
        });
        portrait.setOnClickListener(v -> {
            RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
            if (listener != null) {
                listener.onUserPortraitClick(v.getContext(), mConversationType, userInfo);
            }
        });
        portrait.setOnLongClickListener(v -> {
            RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
            return listener != null && listener.onUserPortraitLongClick(v.getContext(), mConversationType, userInfo);
        });
    }
}
