/*
 * Single-line text field that shows a 20dp clear icon in its right compound slot while it has
 * focus and holds text, and empties itself when a touch ends over that icon. Focus and text
 * changes both recompute the icon's visibility. Text changes also go to an optional
 * InputChangedCallback, but only while the field has focus, so setText on an unfocused field is
 * not reported. The underline background switches between a normal selector and an error drawable,
 * and isShowBackground gates only init and showError.
 */
package com.iap.wallet.ui.basic.combine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.iap.wallet.ui.R;
import com.iap.wallet.ui.util.UIUtils;

/**
 * EditText with delete icon
 */
public class WalletClearableEditText extends AppCompatEditText {

    /**
     * setCompoundDrawables draws with the drawable's own bounds, so this icon is given a 20dp
     * square wherever it is assigned.
     */
    public Drawable mClearDrawable;

    /**
     * Indexes into the four-element array from getCompoundDrawables, which is ordered left, top,
     * right, bottom.
     */
    public static final int DRAWABLE_LEFT = 0;
    public static final int DRAWABLE_TOP = 1;
    public static final int DRAWABLE_RIGHT = 2;
    public static final int DRAWABLE_BOTTOM = 3;

    /**
     * Still true when init runs from a constructor, so init always applies the selector
     * background; setting it false later does not remove that background.
     */
    public boolean isShowBackground = true;

    public WalletPhoneNumberInputView.InputChangedCallback inputChangedCallback;

    public WalletClearableEditText(@NonNull Context context) {
        super(context);
        init();
    }

    public WalletClearableEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WalletClearableEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mClearDrawable = this.getResources().getDrawable(R.drawable.internal_wallet_ui_input_delete_icon);
        if (mClearDrawable != null) {
            int width = UIUtils.dp2px(this.getContext(), 20);
            mClearDrawable.setBounds(0, 0, width, width);
        }
        // Limits the field to one line of height.
        setLines(1);
        if (isShowBackground) {
            setBackgroundResource(R.drawable.internal_wallet_ui_line_bg_selector);
        }

    }

    @Override
    public void onFocusChanged(boolean focused, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Losing focus hides the icon even when text remains.
        setClearIconVisible(focused && length() > 0);
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        setClearIconVisible(hasFocus() && length() > 0);
        if (null != inputChangedCallback && hasFocus()) {
            inputChangedCallback.onInputChanged(text, start, lengthBefore, lengthAfter);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a touch that ends within the icon's horizontal band is a hit, and its vertical
        // position is not checked. For example, with width 300, right padding 16 and a 60px icon,
        // an x from 224 to 284 clears the field. The cleared text then fires onTextChanged, which
        // hides the icon. The event still reaches super either way, so normal cursor and focus
        // handling goes on.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Drawable drawable = getCompoundDrawables()[DRAWABLE_RIGHT];
            if (null != drawable &&
                    event.getX() <= (getWidth() - getPaddingRight()) &&
                    event.getX() >= (getWidth() - getPaddingRight() - drawable.getBounds().width())) {
                setText("");
                setError(null);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Set whether the delete drawable is visible
     */
    private void setClearIconVisible(boolean visible) {
        // Keeps the left, top and bottom drawables and replaces only the right one.
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[DRAWABLE_LEFT], drawables[DRAWABLE_TOP], visible ? mClearDrawable : null, drawables[DRAWABLE_BOTTOM]);
    }

    /**
     * Set delete icon
     */
    public void setClearIcon(int resId) {
        Drawable drawable = this.getResources().getDrawable(resId);
        if (null != drawable) {
            setClearIcon(drawable);
        }
    }

    /**
     * Set delete icon
     */
    public void setClearIcon(Drawable drawable) {
        // setCompoundDrawables draws with the drawable's bounds, so the new icon gets the same
        // 20dp square as the default one.
        this.mClearDrawable = drawable;
        // The on-screen icon is not refreshed here, so the new drawable appears at the next focus
        // or text change.
        if (null != mClearDrawable) {
            int width = UIUtils.dp2px(this.getContext(), 20);
            mClearDrawable.setBounds(0, 0, width, width);
        }
    }

    /**
     * Set the background resource
     */
    public void setBackgroundResource(boolean isError) {
        // Applies its background whatever isShowBackground holds.
        if (isError) {
            setBackgroundResource(R.drawable.internal_wallet_ui_line_error_bg);
        } else {
            setBackgroundResource(R.drawable.internal_wallet_ui_line_bg_selector);
        }
    }

    /**
     * Show background error
     */
    public void showError() {
        // A focused field keeps its current background, so the error underline appears only once
        // focus has left.
        if (!hasFocus() && isShowBackground) {
            setBackgroundResource(R.drawable.internal_wallet_ui_line_error_bg);
        }
    }

    public void setInputChangedCallback(WalletPhoneNumberInputView.InputChangedCallback inputChangedCallback) {
        this.inputChangedCallback = inputChangedCallback;
    }

    /**
     * Affects only later showError calls and leaves the current background as it is.
     */
    public void setShowBackground(boolean showBackground) {
        isShowBackground = showBackground;
    }
}
