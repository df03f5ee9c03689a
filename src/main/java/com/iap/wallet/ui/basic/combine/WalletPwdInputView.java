/*
 * Password text field whose right compound drawable is a tappable icon that switches between
 * masked and plain input, plus an OK state set by showOk. The view registers itself, through the
 * superclass setters, as its own touch, focus and text listener. The overridden public setters
 * only store caller listeners, and each handler forwards to them after its own work.
 * mEditInputType selects which icon buildFeatureIcon creates, and setFeatureIconVisible rebuilds
 * that icon and puts it into or out of the right drawable slot. Focus, text length and taps decide
 * whether the icon is visible, while handleClick and showOk change its type.
 */
package com.iap.wallet.ui.basic.combine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.iap.wallet.ui.R;
import com.iap.wallet.ui.util.UIUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class WalletPwdInputView extends AppCompatEditText implements View.OnTouchListener, View.OnFocusChangeListener,
        TextWatcher {
    public final String TAG = "WalletPwdInputView";

    /**
     * Icon state read by buildFeatureIcon; it starts as TYPE_CLOSE, and TYPE_OK is left again on
     * the next gain of focus.
     */
    public @IconType
    int mEditInputType;
    /**
     * Type saved by showOk before it switches to TYPE_OK, and restored by onFocusChange when focus
     * returns.
     */
    public int mLastEditInputType;
    /**
     * True while the text is masked; handleClick flips it on each icon tap and uses it to pick the
     * new input type.
     */
    public boolean isHinded = true;

    /**
     * Caller listeners stored by the overridden setters; the view itself stays the registered
     * listener and forwards to these.
     */
    public View.OnTouchListener mOnTouchListener;
    public View.OnFocusChangeListener mOnFocusChangeListener;
    public OnPwdContentChangedListener mOnPwdContentChangedListener;

    /**
     * Background resources swapped by focus changes and by setBackgroundResource(boolean).
     */
    public int mUnfocusedBgDrawableId = R.drawable.internal_wallet_ui_line_bg;
    public int mFocusedBgDrawableId = R.drawable.internal_wallet_ui_line_focused_bg;
    public int mErrorBgDrawableId = R.drawable.internal_wallet_ui_line_error_bg;

    /**
     * Current icon, or null for NONE; its visible flag is what onTouch checks before treating a
     * tap as an icon click.
     */
    public Drawable mFeatureIcon;

    public WalletPwdInputView(Context context) {
        super(context);
        // Set after super() so that init sees TYPE_CLOSE and starts with masked password input.
        mEditInputType = IconType.TYPE_CLOSE;
        mLastEditInputType = IconType.TYPE_CLOSE;
        init(context);
    }

    public WalletPwdInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEditInputType = IconType.TYPE_CLOSE;
        mLastEditInputType = IconType.TYPE_CLOSE;
        init(context);
    }

    public WalletPwdInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mEditInputType = IconType.TYPE_CLOSE;
        mLastEditInputType = IconType.TYPE_CLOSE;
        init(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init(Context context) {
        if (mEditInputType == IconType.TYPE_CLOSE) {
            this.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            this.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        this.setFeatureIconVisible(false);

        // super is used because this class overrides these setters to store external listeners;
        // the overridden ones would only save this view in its own fields and never register it.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        this.addTextChangedListener(this);
        this.setLines(1);

        this.setBackgroundResource(mUnfocusedBgDrawableId);
    }

    public int getmEditInputType() {
        return mEditInputType;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.setBackgroundResource(mFocusedBgDrawableId);
            if (mEditInputType == IconType.TYPE_OK) {
                mEditInputType = mLastEditInputType;
            }
            // The icon appears only while the focused field has text, so an empty field shows no
            // toggle.
            setFeatureIconVisible(getText() != null && getText().length() > 0);
        } else {
            this.setBackgroundResource(mUnfocusedBgDrawableId);
            setFeatureIconVisible(false);
        }
        // The caller's listener runs after the background and icon are already updated.
        if (mOnFocusChangeListener != null) {
            mOnFocusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
            int count) {
        // Typing the first character shows the icon, and deleting the last one hides it.
        setFeatureIconVisible(s != null && s.length() > 0);
        if (mOnPwdContentChangedListener != null) {
            mOnPwdContentChangedListener.onPwdContentChanged();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @SuppressLint({"ClickableViewAccessibility", "NewApi"})
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getX();
        if (mFeatureIcon != null && mFeatureIcon.isVisible()) {
            // Hit test on a strip at the right edge, inside the padding, as wide as the icon's
            // intrinsic width: with width 300, right padding 16 and intrinsic width 60, any x
            // above 224 counts.
            if (x > this.getWidth() - this.getPaddingRight() - mFeatureIcon.getIntrinsicWidth()) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    handleClick();
                }
                // Every event in the icon strip is consumed, so the caller's listener and the
                // default text handling never see it; the toggle fires only on ACTION_UP.
                return true;
            }
        }
        if (mOnTouchListener != null) {
            if (mOnTouchListener.onTouch(v, event)) {
                return true;
            }
        }
        // Returning false lets the EditText handle the touch normally.
        return false;
    }

    /**
     * 输入是否正确，错误背景变红
     */
    public void setBackgroundResource(boolean isError) {
        // A false value gives the focused background, not the unfocused one, whatever the current
        // focus.
        if (isError) {
            this.setBackgroundResource(mErrorBgDrawableId);
        } else {
            this.setBackgroundResource(mFocusedBgDrawableId);
        }
    }

    public void setFeatureIconVisible(boolean visible) {
        // The icon is rebuilt from mEditInputType on every call, so a type change shows up the
        // next time this runs.
        buildFeatureIcon(mEditInputType);
        if (mFeatureIcon != null) {
            mFeatureIcon.setVisible(visible, false);
        }
        Drawable[] compoundDrawables = getCompoundDrawables();
        // Only the right slot is replaced; the left, top and bottom drawables are passed back
        // unchanged.
        setCompoundDrawables(compoundDrawables[0],
                compoundDrawables[1],
                visible ? mFeatureIcon : null,
                compoundDrawables[3]
        );
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        this.mOnFocusChangeListener = onFocusChangeListener;
    }

    @Override
    public void setOnTouchListener(OnTouchListener onTouchListener) {
        this.mOnTouchListener = onTouchListener;
    }

    public void setOnPwdContentChangedListener(OnPwdContentChangedListener inputViewContentChangedListener) {
        this.mOnPwdContentChangedListener = inputViewContentChangedListener;
    }

    private void buildFeatureIcon(@IconType int editType) {
        Drawable iconDrawable = null;
        switch (editType) {
            case IconType.TYPE_CLOSE:
                iconDrawable = ContextCompat.getDrawable(this.getContext(),
                        R.drawable.internal_wallet_ui_input_hide_icon);
                break;
            case IconType.TYPE_OPEN:
                iconDrawable = ContextCompat.getDrawable(this.getContext(),
                        R.drawable.internal_wallet_ui_input_show_icon);
                break;
            case IconType.TYPE_OK:
                iconDrawable = ContextCompat.getDrawable(this.getContext(),
                        R.drawable.internal_wallet_ui_input_success_icon);
                break;
            default:
                iconDrawable = null;
                break;
        }
        if (iconDrawable != null) {
            // Wrapped for tint compatibility and given fixed 20dp bounds, which
            // setCompoundDrawables needs because it uses the drawable's bounds as they are.
            mFeatureIcon = DrawableCompat.wrap(iconDrawable);
            mFeatureIcon.setBounds(0, 0, UIUtils.dip2px(this.getContext(),20),
                    UIUtils.dip2px(this.getContext(), 20));
        } else {
            mFeatureIcon = null;
        }
    }

    private void handleClick() {
        if (isHinded) {
            //显示
            this.setInputType(InputType.TYPE_CLASS_TEXT);
            mEditInputType = IconType.TYPE_OPEN;
        } else {
            //隐藏
            this.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mEditInputType = IconType.TYPE_CLOSE;
        }
        isHinded = !isHinded;
        // After the input type changes, the cursor is placed at the end of the text; the
        // instanceof check also skips null text, and in that case the icon is not refreshed.
        Spannable spanText = getText();
        if (spanText instanceof Spannable) {
            Selection.setSelection(spanText, spanText.length());
            setFeatureIconVisible(true);
        }
    }

    /**
     * 显示输入的密码正确
     */
    public void showOk() {
        // Saving the current type lets onFocusChange bring back the masked or plain icon when the
        // user focuses again.
        mLastEditInputType = mEditInputType;
        mEditInputType = IconType.TYPE_OK;
        // While focused, nothing is redrawn now; the OK icon appears on the next refresh with
        // visible true, such as a text change. When unfocused, it shows at once even if the field
        // is empty.
        if (!this.hasFocus()) {
            setFeatureIconVisible(true);
        }
    }

    @Retention(RetentionPolicy.RUNTIME)
    @IntDef({IconType.NONE,
            IconType.TYPE_CLOSE,
            IconType.TYPE_OK,
            IconType.TYPE_OPEN})
    public @interface IconType {
        int NONE = 0;
        /**
         * 关闭编辑状态
         */
        int TYPE_CLOSE = 1;
        /**
         * 打开编辑状态
         */
        int TYPE_OPEN = 2;
        /**
         * 确认状态
         */
        int TYPE_OK = 3;
    }

    /**
     * Notified from onTextChanged on each text change; the new text is not passed.
     */
    public interface OnPwdContentChangedListener {
        void onPwdContentChanged();
    }
}
