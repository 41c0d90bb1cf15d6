/*
 * Builds a full-width dialog pinned to the bottom of the screen, made in code as a vertical layout
 * of TextViews: one per option label plus one extra cancel row. A tap on an option row passes the
 * dialog and the row's index to the listener, and a tap on the extra row only dismisses. Picking
 * an option leaves the dialog open unless the listener calls dismiss on the dialog it is given.
 */
package com.cy.ychat.android.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cy.ychat.android.R;

/** A list of options sliding up from the bottom, with a cancel row. */
public class BottomPopupDialog extends Dialog {

    public interface OnOptionClickListener {
        void onOptionClick(BottomPopupDialog dialog, int position);
    }

    public BottomPopupDialog(Context context, String[] options, final OnOptionClickListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundResource(R.color.white);
        // The loop runs options.length + 1 times, so with three options positions 0 to 2 are
        // options and 3 is the cancel row.
        for (int i = 0; i <= options.length; i++) {
            final int position = i;
            TextView option = new TextView(context);
            option.setText(i < options.length ? options[i] : "取消");
            option.setTextColor(context.getResources().getColor(i < options.length ? R.color.text_main : R.color.text_hint));
            option.setTextSize(16);
            option.setGravity(Gravity.CENTER);
            // Converts 14dp of vertical padding to pixels, e.g. 42 px at density 3.
            int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
            option.setPadding(0, padding, 0, padding);
            option.setOnClickListener(v -> {
                if (position < options.length) {
                    listener.onOptionClick(this, position);
                } else {
                    dismiss();
                }
            });
            root.addView(option, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
