/*
 * Builds a number pad in the constructor: twelve buttons laid out three per row in a grid. Each
 * button's click goes to the one OnKeyListener. The delete key calls onDelete, and any other key
 * calls onInput with its digit text. An empty, invisible placeholder fills the first cell of the
 * last row, so 0 sits in the middle column.
 */
package com.iap.wallet.ui.basic.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;

/**
 * Number keyboard: digits 1-9, then 0 and a delete key, in a 3-column grid.
 */
public class WalletNumberKeyboardView extends GridLayout {

    /**
     * This is the delete key's label, and also the value onClick compares against to tell delete
     * apart from digits.
     */
    private static final String KEY_DELETE = "\u232B";

    public interface OnKeyListener {
        void onInput(String number);

        void onDelete();
    }

    /**
     * While this is null, every key press is ignored.
     */
    public OnKeyListener mOnKeyListener;

    public WalletNumberKeyboardView(Context context) {
        super(context);
        init();
    }

    public WalletNumberKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setColumnCount(3);
        // Twelve labels fill four rows of three. The last row is placeholder, "0", delete. The
        // placeholder is INVISIBLE, not GONE, so it still takes up its cell.
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", KEY_DELETE};
        for (final String key : keys) {
            Button button = new Button(getContext());
            button.setText(key);
            button.setGravity(Gravity.CENTER);
            button.setVisibility(key.isEmpty() ? INVISIBLE : VISIBLE);
            // Each listener captures its own label. That label is exactly what onInput receives,
            // for example "7".
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Presses made before a listener is set are dropped, not buffered.
                    if (mOnKeyListener == null) {
                        return;
                    }
                    if (KEY_DELETE.equals(key)) {
                        mOnKeyListener.onDelete();
                    } else {
                        mOnKeyListener.onInput(key);
                    }
                }
            });
            // A weight of 1 in both specs, with width 0, splits width and height evenly among the
            // cells, not by text size. This needs the parent to give the grid its full width.
            LayoutParams lp = new LayoutParams(spec(UNDEFINED, 1f), spec(UNDEFINED, 1f));
            lp.width = 0;
            addView(button, lp);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns the keys off.
     */
    public void setOnKeyListener(OnKeyListener listener) {
        mOnKeyListener = listener;
    }
}
