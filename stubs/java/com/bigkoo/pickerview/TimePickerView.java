/*
 * Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview, 3.x Builder API): a dialog with one
 * number wheel per shown field (year, month, day), cancel and confirm; confirm hands the chosen date on.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH};

    private final Dialog mDialog;
    private final List<NumberPicker> mWheels = new ArrayList<>();

    private TimePickerView(final Builder b) {
        mDialog = new Dialog(b.context);
        LinearLayout root = new LinearLayout(b.context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout buttons = new LinearLayout(b.context);
        TextView cancel = button(b, "取消", b.cancelColor);
        TextView submit = button(b, "确定", b.submitColor);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, -2, 1));
        buttons.addView(submit, new LinearLayout.LayoutParams(0, -2, 1));
        root.addView(buttons);
        LinearLayout wheels = new LinearLayout(b.context);
        // Only year, month and day wheels are built, so any hour, minute or second flags in type
        // are ignored here, unlike the library, which shows a wheel for each field flagged true.
        for (int i = 0; i < FIELDS.length; i++) {
            if (b.type[i]) {
                NumberPicker wheel = new NumberPicker(b.context);
                wheel.setMinValue(i == 0 ? b.start.get(Calendar.YEAR) : 1);
                // The day wheel always runs from 1 to 31 whatever the month, where the library
                // limits it to the month's length; the lenient Calendar then rolls a pick such as
                // 31 February into March.
                wheel.setMaxValue(i == 0 ? b.end.get(Calendar.YEAR) : i == 1 ? 12 : 31);
                wheel.setValue(b.date.get(FIELDS[i]) + (i == 1 ? 1 : 0));
                wheel.setTag(i);
                mWheels.add(wheel);
                wheels.addView(wheel, new LinearLayout.LayoutParams(0, -2, 1));
                if (b.labels[i] != null && !b.labels[i].isEmpty()) {
                    TextView label = new TextView(b.context);
                    label.setText(b.labels[i]);
                    wheels.addView(label);
                }
            }
        }
        root.addView(wheels);
        mDialog.setContentView(root);
        cancel.setOnClickListener(v -> mDialog.dismiss());
        submit.setOnClickListener(v -> {
            Calendar chosen = (Calendar) b.date.clone();
            chosen.set(Calendar.DAY_OF_MONTH, 1);
            for (NumberPicker wheel : mWheels) {
                int i = (Integer) wheel.getTag();
                chosen.set(FIELDS[i], wheel.getValue() - (i == 1 ? 1 : 0));
            }
            if (chosen.before(b.start)) {
                chosen = b.start;
            } else if (chosen.after(b.end)) {
                chosen = b.end;
            }
            mDialog.dismiss();
            b.listener.onTimeSelect(chosen.getTime(), v);
        });
    }

    private static TextView button(Builder b, String text, int color) {
        TextView button = new TextView(b.context);
        button.setText(text);
        button.setTextSize(b.contentSize);
        button.setTextColor(color);
        button.setPadding(24, 24, 24, 24);
        return button;
    }

    public void show() {
        mDialog.show();
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, false, false, false};
        private String[] labels = {"年", "月", "日", "", "", ""};
        private int contentSize = 18;
        private int cancelColor = 0xFF888888;
        private int submitColor = 0xFF0066CC;
        private Calendar start = Calendar.getInstance();
        private Calendar end = Calendar.getInstance();
        private Calendar date = Calendar.getInstance();

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
            start.set(1900, 0, 1);
            end.set(2100, 11, 31);
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /** Labels are drawn beside their wheel here either way. */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public Builder setContentSize(int size) {
            contentSize = size;
            return this;
        }

        public Builder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            start = startDate;
            end = endDate;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
