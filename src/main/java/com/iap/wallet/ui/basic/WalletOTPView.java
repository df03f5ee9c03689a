package com.iap.wallet.ui.basic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iap.wallet.ui.R;
import com.iap.wallet.ui.util.UIUtils;

/**
 * OTP verification widget
 */
@SuppressLint("AppCompatCustomView")
public class WalletOTPView extends EditText {

    /**
     * Default input box height, unit: dp
     */
    public static final int DEFAULT_INPUT_BOX_HEIGHT = 45;
    /**
     * Default input box spacing, unit: dp
     */
    public static final int DEFAULT_INPUT_BOX_MARGIN = 12;
    /**
     * Default input box number
     */
    public static final int DEFAULT_INPUT_BOX_SIZE = 6;
    /**
     * Input box height, unit: pixel
     */
    public int mInputBoxHeight;
    /**
     * Input box width, unit: pixel
     */
    public int mInputBoxWidth;
    /**
     * Input box spacing, unit: pixel
     */
    public int mInputBoxMargin;
    /**
     * Data input completion callback
     */
    public interface OnCompleteListener {
        /**
         * Callback data#complete when all input is completed
         *
         * @param password Input box input content
         */
        void onComplete(String password);
    }

    /**
     * The number of input boxes
     */
    public int mSize = DEFAULT_INPUT_BOX_SIZE;
    /**
     * Reusable object rect
     */
    public final Rect mRect = new Rect();
    /**
     * Data input completion callback
     */
    public OnCompleteListener mOnCompleteListener;

    public WalletOTPView(Context context) {
        super(context);
        initView();
    }

    /**
     * Attributes are read before initView() so the length filter is built from the styled box
     * count rather than the default of 6.
     */
    public WalletOTPView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * Read the number of input boxes from the attribute set, then initialize
     *
     * @param context Context
     * @param attrs   attribute set
     */
    private void initView(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.wallet_ui_otpInputAttr);
        // Zero or negative values are not rejected here; a zero count would divide by zero in
        // onMeasure.
        mSize = ta.getInteger(R.styleable.wallet_ui_otpInputAttr_wallet_ui_size, DEFAULT_INPUT_BOX_SIZE);
        ta.recycle();
        initView();
    }

    /**
     * Initialization processing
     */
    private void initView() {
        setBackgroundColor(Color.TRANSPARENT);
        setCursorVisible(false);
        /** Set keyboard type */
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setMaxLength();
    }

    /**
     * Set input max length
     */
    private void setMaxLength() {
        // A negative count installs an empty filter array, removing any length limit; zero gives a
        // limit of zero characters.
        if (mSize >= 0) {
            setFilters(new InputFilter[]{new InputFilter.LengthFilter(mSize)});
        } else {
            setFilters(new InputFilter[0]);
        }
    }

    /**
     * draw the input box
     *
     * @param canvas Drawing canvas
     */
    private void drawInputBox(Canvas canvas) {
        // The drawable is loaded on every draw and shared by the unfilled boxes and the focus box,
        // so its state and bounds are reset before each use.
        Drawable drawable = getResources().getDrawable(R.drawable.internal_wallet_ui_otp_input_bg);
        /** Normal state first box */
        mRect.left = 0;
        mRect.top = 0;
        mRect.right = mInputBoxWidth;
        mRect.bottom = mInputBoxHeight;
        /** Record the initial state matrix */
        final int curState = canvas.getSaveCount();
        // Each iteration saves and translates again, so translations accumulate: box i lands at i
        // * (width + margin). restoreToCount(curState) undoes all of them at once.
        canvas.save();
        for (int i = 0; i < mSize; i++) {
            drawable.setBounds(mRect);
            drawable.setState(new int[]{android.R.attr.state_enabled});
            drawable.draw(canvas);
            // mRect stays at the first box's bounds; only the canvas moves, so the step is always
            // width + margin.
            float translateSize = mRect.right + mInputBoxMargin;
            canvas.save();
            canvas.translate(translateSize, 0.0f);
        }
        canvas.restoreToCount(curState);
        canvas.translate(0.0f, 0.0f);
        // The focus box sits at the slot after the last typed character, e.g. 2 characters with
        // 100px boxes and 30px margin gives left = 260. When the text is full this slot lies
        // beyond the last box.
        int drawCount = Math.max(0, this.getEditableText().length());
        /** Reset data*/
        mRect.left = drawCount * mInputBoxWidth + mInputBoxMargin * drawCount;
        mRect.right = mRect.left + mInputBoxWidth;
        /** Draw focus state*/
        drawable.setState(new int[]{android.R.attr.state_focused});
        drawable.setBounds(mRect);
        drawable.draw(canvas);
    }

    /**
     * draw the text
     *
     * @param canvas Drawing canvas
     */
    private void drawText(Canvas canvas) {
        /** Record the initial state matrix */
        final int curState = canvas.getSaveCount();
        /** Move the canvas to the origin again*/
        canvas.translate(0.0f, 0.0f);
        // Text is drawn directly from the editable content, so the raw digits are shown, not
        // masked.
        final int drawCount = this.getEditableText().length();
        for (int index = 0; index < drawCount; index++) {
            String drawText = String.valueOf(getEditableText().charAt(index));
            TextPaint tp = getPaint();
            tp.setColor(getCurrentTextColor());
            // Bounds are measured per character so each glyph is centered in its box from its own
            // ink extents rather than the advance width.
            tp.getTextBounds(drawText, 0, 1, mRect);
            /** Text center position*/
            canvas.drawText(drawText,
                    (mInputBoxWidth + mInputBoxMargin) * index + mInputBoxWidth / 2 - mRect.centerX(),
                    canvas.getHeight() / 2 + mRect.height() / 2, tp);
        }
        canvas.restoreToCount(curState);
    }

    @Override
    public void onDraw(Canvas canvas) {
        this.drawInputBox(canvas);
        // Boxes are drawn before text so digits appear on top; super.onDraw is not called, so the
        // standard EditText text and cursor are never drawn.
        this.drawText(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mInputBoxMargin = UIUtils.dp2px(getContext(), DEFAULT_INPUT_BOX_MARGIN);
        // Box width splits the available width after the gaps, e.g. 360px wide, 6 boxes, 36px
        // margin: (360 - 5*36) / 6 = 30px.
        mInputBoxWidth = (MeasureSpec.getSize(widthMeasureSpec) - (mSize - 1) * mInputBoxMargin) / mSize;
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        // Height is 45dp unless the parent gives an exact height or allows less.
        mInputBoxHeight = resolveSize(UIUtils.dp2px(this.getContext(), DEFAULT_INPUT_BOX_HEIGHT), heightMeasureSpec);
        // The width spec is passed straight through as a measured width; this works only because
        // the mode bits sit above the size bits that setMeasuredDimension keeps.
        this.setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mInputBoxHeight, specMode));
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (this.getEditableText() == null) {
            return;
        }
        // Fires only when the length equals the box count exactly; since the filter caps input at
        // mSize, this is each time the last box is filled.
        if (this.getEditableText().length() == mSize) {
            UIUtils.hideSoftInput(getContext(), WalletOTPView.this);
            if (mOnCompleteListener != null) {
                mOnCompleteListener.onComplete(this.getEditableText().toString());
            }
        }
    }

    /**
     * Set input completion monitoring
     *
     * @param listener Input completion monitor
     */
    public void setOnCompleteListener(@NonNull OnCompleteListener listener) {
        this.mOnCompleteListener = listener;
    }

    /**
     * Set input box size
     *
     * @param size Number of input boxes
     */
    public void setSize(int size) {
        // Non-positive sizes are ignored, keeping the previous count and filter. The boxes are
        // measured and drawn again for the new count.
        if (size > 0) {
            mSize = size;
            setMaxLength();
            requestLayout();
            invalidate();
        }
    }
}
