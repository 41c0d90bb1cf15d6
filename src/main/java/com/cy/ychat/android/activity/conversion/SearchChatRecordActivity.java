/*
 * Searches the messages of one conversation through the RongIM SDK on every edit of the search box
 * and lists each match with its send time. The conversation comes from the intent extras "id" and
 * "type". Each reply clears and refills the list the ArrayAdapter shows.
 */
package com.cy.ychat.android.activity.conversion;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/** Searches the text messages of one conversation ("id"; "type" 1 private, 2 group) and lists the matches. */
public class SearchChatRecordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_chat_record);
        final String id = getIntent().getStringExtra("id");
        // Any value but 2, including a missing extra (default 1), means a private chat.
        final Conversation.ConversationType type = getIntent().getIntExtra("type", 1) == 2
                ? Conversation.ConversationType.GROUP : Conversation.ConversationType.PRIVATE;
        ((TextView) findViewById(R.id.tv_title)).setText("查找聊天记录");
        findViewById(R.id.llyt_back).setOnClickListener(v -> finish());
        // Shared with the adapter and refilled in place, so notifyDataSetChanged is enough to
        // redraw.
        final List<String> results = new ArrayList<>();
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, results);
        ((ListView) findViewById(R.id.lv_data)).setAdapter(adapter);
        ((EditText) findViewById(R.id.edt_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // A search is sent on every change, including the change that empties the box.
                RongIM.getInstance().searchMessages(type, id, s.toString(), new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        results.clear();
                        // s is the live Editable, so its length is read as it is when the reply
                        // arrives; if the box is empty by then, the list stays cleared whatever
                        // matched.
                        if (s.length() > 0) {
                            for (Message message : messages) {
                                // Row format: message text, four spaces, then the send time
                                // formatted with the "yyyy-MM-dd HH:mm" pattern.
                                results.add(((TextMessage) message.getContent()).getContent() + "    "
                                        + DateUtils.getStrTime(message.getSentTime(), "yyyy-MM-dd HH:mm"));
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
            }
        });
    }
}
