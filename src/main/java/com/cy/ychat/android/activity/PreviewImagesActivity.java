/*
 * Builds a black full-screen ImageView in code and shows the image of the passed chat message,
 * using its local URI when there is one and the thumbnail URI otherwise.
 */
package com.cy.ychat.android.activity;

import android.os.Bundle;
import android.widget.ImageView;

import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

/** A picture of the chat ("message") full screen; a tap closes it. */
public class PreviewImagesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setBackgroundColor(0xFF000000);
        setContentView(image);
        // The message extra has to carry image content, or the cast fails.
        ImageMessage content = (ImageMessage) ((Message) getIntent().getParcelableExtra("message")).getContent();
        image.setImageURI(content.getLocalUri() != null ? content.getLocalUri() : content.getThumbUri());
        image.setOnClickListener(v -> finish());
    }
}
