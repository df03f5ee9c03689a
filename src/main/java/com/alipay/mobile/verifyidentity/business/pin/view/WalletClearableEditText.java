/*
 * Single-line text field that shows a clear icon at its right edge while it has focus and holds
 * text, and empties itself when a touch is released over that icon. Focus and text-change
 * callbacks both recompute visibility through setClearIconVisible, which swaps only the right
 * compound drawable and keeps the other three. The icon lives in mClearDrawable and is bounded to
 * a 20dp square at init or when replaced through setClearIcon. A replacement shows at the next
 * focus or text change. showError swaps to an error underline only when the field is unfocused.
 */
package com.alipay.mobile.verifyidentity.business.pin.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.alipay.mobile.verifyidentity.business.pin.R;
import com.alipay.mobile.verifyidentity.business.pin.util.UIUtils;

/**
 * 带清除按钮的EditText
 *
 */
public class WalletClearableEditText extends AppCompatEditText {
	/**
	 * Indexes into the array from getCompoundDrawables, which is ordered left, top, right, bottom.
	 */
	public static final int DRAWABLE_LEFT = 0;
	public static final int DRAWABLE_TOP = 1;
	public static final int DRAWABLE_RIGHT = 2;
	public static final int DRAWABLE_BOTTOM = 3;

	public Drawable mClearDrawable;

	public WalletClearableEditText(@NonNull Context context) {
		super(context);
		init();
	}

	public WalletClearableEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public WalletClearableEditText(@NonNull Context context, @Nullable AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		// Bounds must be set because setCompoundDrawables draws each drawable at its own bounds,
		// and an unbounded drawable has an empty rectangle and would not appear.
		mClearDrawable = getResources().getDrawable(R.drawable.uap_ui_input_delete_icon);
		if (mClearDrawable != null) {
			int size = UIUtils.dip2px(getContext(), 20);
			mClearDrawable.setBounds(0, 0, size, size);
		}
		setLines(1);
		setBackgroundResource(R.drawable.uap_ui_line_bg_selector);
	}

	/**
	 * 设置右侧清除按钮可见
	 *
	 * @param visible true   visible   false gone
	 */
	private void setClearIconVisible(boolean visible) {
		Drawable[] drawables = getCompoundDrawables();
		Drawable rightDrawable = visible ? mClearDrawable : null;
		setCompoundDrawables(drawables[DRAWABLE_LEFT], drawables[DRAWABLE_TOP], rightDrawable,
				drawables[DRAWABLE_BOTTOM]);
	}

	@Override
	public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		setClearIconVisible(focused && length() > 0);
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// Checks hasFocus because text set from code while the field is unfocused must leave the
		// icon hidden.
		setClearIconVisible(hasFocus() && length() > 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			Drawable drawable = getCompoundDrawables()[DRAWABLE_RIGHT];
			if (drawable != null) {
				// The hit area is a strip the icon's width ending at the right padding edge, with
				// no vertical check. For example, width 300, right padding 20 and icon width 60
				// accept x from 220 to 280.
				if (event.getX() <= (getWidth() - getPaddingRight()) && event.getX() >= (
						(getWidth() - getPaddingRight()) - drawable.getBounds().width())) {
					setText("");
					setError(null);
				}
			}
		}
		// The event always reaches the superclass, so normal cursor and focus handling still runs
		// after a clear.
		return super.onTouchEvent(event);
	}

	public void setClearIcon(int resId) {
		Drawable drawable = getResources().getDrawable(resId);
		if (drawable != null) {
			setClearIcon(drawable);
		}
	}

	/**
	 * The new icon gets the same 20dp square bounds as the default one.
	 */
	public void setClearIcon(Drawable drawable) {
		// A null drawable is stored too, so the icon disappears at the next visibility update.
		this.mClearDrawable = drawable;
		if (mClearDrawable != null) {
			int size = UIUtils.dip2px(getContext(), 20);
			mClearDrawable.setBounds(0, 0, size, size);
		}
	}

	public void showError() {
		if (!hasFocus()) {
			setBackgroundResource(R.drawable.uap_ui_line_error_bg);
		}
	}
}
