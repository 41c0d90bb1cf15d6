/*
 * A vertical index bar drawn in code. setIndexList copies the given letters after a fixed "↑"
 * entry, and drawing splits the view height into equal cells, one per entry. Each touch is mapped
 * to a cell, and that cell's entry is shown in an optional TextView and passed with its position
 * to an optional listener. Lifting or cancelling the touch hides the TextView again.
 */
package com.cy.ychat.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** The letter index beside the contacts, under a "↑" back to the top: touching a letter shows it large and reports it. */
public class CustomIndexBar extends View {

    public interface OnTouchingLetterChangedListener {
        /** actionId: position in the bar, 0 being the "↑" above the letters. */
        void onTouchingLetterChanged(int actionId, String letter);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> mIndexList = new ArrayList<>();
    private TextView mTextView;
    private OnTouchingLetterChangedListener mListener;

    public CustomIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setTextView(TextView textView) {
        mTextView = textView;
    }

    public void setIndexList(List<String> indexList) {
        mIndexList.clear();
        mIndexList.add("↑");
        mIndexList.addAll(indexList);
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each entry gets an equal share of the height: with 27 entries on a 540 px view, each
        // cell is 20 px.
        float cell = (float) getHeight() / mIndexList.size();
        for (int i = 0; i < mIndexList.size(); i++) {
            // Text is centred horizontally, and the baseline sits half a text size below the cell
            // centre, which roughly centres the glyphs vertically.
            canvas.drawText(mIndexList.get(i), getWidth() / 2f, cell * i + cell / 2 + mPaint.getTextSize() / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (mTextView != null) {
                mTextView.setVisibility(INVISIBLE);
            }
            return true;
        }
        // Guards the division below against an empty list or a view that has not been laid out
        // yet.
        if (mIndexList.isEmpty() || getHeight() == 0) {
            return true;
        }
        // Scales the touch y to a cell and clamps it, so dragging past either edge keeps the first
        // or last entry; e.g. y=95 on a 540 px bar of 27 entries gives 4.75, truncated to 4.
        int index = Math.max(0, Math.min((int) (event.getY() / getHeight() * mIndexList.size()), mIndexList.size() - 1));
        String letter = mIndexList.get(index);
        if (mTextView != null) {
            mTextView.setText(letter);
            mTextView.setVisibility(VISIBLE);
        }
        if (mListener != null) {
            // Fires on every down and move event, even when the cell under the finger has not
            // changed.
            mListener.onTouchingLetterChanged(index, letter);
        }
        return true;
    }
}
