/*
 * Static factories for MaterialDialog: a non-cancelable spinning progress dialog, and alerts with
 * one or two buttons that share one base style from defaultSet. Each factory returns a built
 * dialog that is not yet shown, so the caller must call show().
 */
package com.cy.ychat.android.view;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

/** The app's dialogs, all in one look. */
public class CustomDialog {

    /**
     * Applies the shared style to a caller's builder and returns that same builder for chaining:
     * the back key and outside taps do not close the dialog, the positive button is green and the
     * negative one gray.
     */
    public static MaterialDialog.Builder defaultSet(MaterialDialog.Builder builder) {
        return builder.cancelable(false).positiveColorRes(android.R.color.holo_green_dark)
                .negativeColorRes(android.R.color.darker_gray);
    }

    public static MaterialDialog loading(Context context) {
        return loading(context, "加载中...");
    }

    public static MaterialDialog loading(Context context, String content) {
        return new MaterialDialog.Builder(context).content(content).progress(true, 0).cancelable(false).build();
    }

    public static MaterialDialog alert(Context context, String content, MaterialDialog.SingleButtonCallback onPositive) {
        // Default two-button alert; the negative button gets no callback of its own.
        return alert(context, content, "确定", "取消", onPositive);
    }

    public static MaterialDialog alert(Context context, String content, String positive, MaterialDialog.SingleButtonCallback onPositive) {
        MaterialDialog.Builder builder = defaultSet(new MaterialDialog.Builder(context)).content(content).positiveText(positive);
        // A null callback leaves the positive button with no action beyond the builder's default.
        if (onPositive != null) {
            builder.onPositive(onPositive);
        }
        return builder.build();
    }

    public static MaterialDialog alert(Context context, String content, String positive, String negative,
                                       MaterialDialog.SingleButtonCallback onPositive) {
        MaterialDialog.Builder builder = defaultSet(new MaterialDialog.Builder(context)).content(content)
                .positiveText(positive).negativeText(negative);
        if (onPositive != null) {
            builder.onPositive(onPositive);
        }
        return builder.build();
    }
}
