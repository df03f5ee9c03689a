package com.iap.wallet.ui.basic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.iap.wallet.ui.util.UIUtils;

/**
 * Password input custom view; each typed digit turns the next gray circle black
 */
@SuppressLint("AppCompatCustomView")
public class WalletPassword extends EditText {

    public interface OnCompleteListener {
        /**
         * Callback data#complete when all input is completed
         *
         * @param password Input box input content
         */
        void onComplete(String password);
    }

    /**
     * Default radius size
     */
    public static final int DEFAULT_CIRCLE_RADIUS_DP = 7;

    /**
     * The maximum number of input numbers
     */
    public static final int DEFAULT_MAX_COUNT = 6;

    /**
     * Current number of input numbers
     */
    public int mCurrentInputCount = 0;

    /**
     * Black color
     */
    public static final String DEFAULT_BLACK_COLOR = "#151515";

    /**
     * Gray color
     */
    public static final String DEFAULT_GRAY_COLOR = "#CCCCCC";

    /**
     * Radius size
     */
    public int mCircleRadius = UIUtils.dp2px(this.getContext(), DEFAULT_CIRCLE_RADIUS_DP);

    /**
     * Number of input boxes
     */
    public int mMaxCount = DEFAULT_MAX_COUNT;
    /**
     * Black circle
     */
    public Paint mBlackCirclePaint;

    /**
     * The gray circle
     */
    public Paint mGrayCirclePaint;

    /**
     * The X coordinate of the first round
     */
    public float mFirstCircleX;

    /**
     * The Y coordinate of the first round
     */
    public float mFirstCircleY;

    /**
     * Password input complete listener
     */
    public OnCompleteListener mCompleteListener;


    /**
     * Overrides of onTextChanged may run during super() before init(), while mMaxCount and paints
     * are still unset.
     */
    public WalletPassword(Context context) {
        super(context);
        init();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // super.onDraw is skipped, so the typed digits themselves are never rendered, only
        // circles.
        drawPsdCircle(canvas);
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Any tap that would move the caret is forced back to the end, so digits can only be added
        // or removed at the tail.
        if (selStart == selEnd) {
            setSelection(getText().length());
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Dynamic calculation according to EditText width
        mFirstCircleX = w / (float) mMaxCount / 2.0f;
        mFirstCircleY = h / 2.0f;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The full text length, not the trimmed password, drives the filled-circle count and the
        // completion check.
        mCurrentInputCount = text.toString().length();
        if (mCurrentInputCount == mMaxCount) {
            UIUtils.hideSoftInput(getContext(), this);
            if (mCompleteListener != null) {
                mCompleteListener.onComplete(getPassword());
            }
        }
        invalidate();
    }

    /**
     * Add input box listener
     *
     * @param listener CompleteListener
     */
    public void setOnCompleteListener(@NonNull OnCompleteListener listener) {
        this.mCompleteListener = listener;
    }

    public WalletPassword(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Get the entered password
     *
     * @return Entered password, trimmed
     */
    public String getPassword() {
        // Input type is numeric, so trimming normally changes nothing.
        return this.getText().toString().trim();
    }

    /**
     * Initialize initialization method
     */
    private void init() {
        setBackgroundColor(Color.TRANSPARENT);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setCursorVisible(false);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxCount)});
        initPaint();
    }

    /**
     * Paint initialization
     */
    private void initPaint() {
        // Brush for drawing circles
        mBlackCirclePaint = getPaint(UIUtils.dp2px(this.getContext(), DEFAULT_CIRCLE_RADIUS_DP), Color.parseColor(DEFAULT_BLACK_COLOR));
        // The brush to draw the gray circle
        mGrayCirclePaint = getPaint(UIUtils.dp2px(this.getContext(), DEFAULT_CIRCLE_RADIUS_DP), Color.parseColor(DEFAULT_GRAY_COLOR));
    }

    /**
     * Get filled brush
     *
     * @param strokeWidth Brush width
     * @param color Brush color
     * @return Return brush
     */
    private Paint getPaint(int strokeWidth, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Stroke width has no visible effect because the style is FILL; the circle size comes from
        // mCircleRadius.
        paint.setStrokeWidth(strokeWidth);
        // Set fill/hollow
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        // Call this method to antialias
        paint.setAntiAlias(true);
        return paint;
    }

    /**
     * push password circle
     *
     * @param canvas canvas
     */
    private void drawPsdCircle(Canvas canvas) {
        // Draw a black circle
        for (int index = 0; index < mCurrentInputCount; index++) {
            // Circle i is at x = mFirstCircleX * (2i + 1), the center of slice i.
            canvas.drawCircle(mFirstCircleX + (2 * index * mFirstCircleX), mFirstCircleY, mCircleRadius, mBlackCirclePaint);
        }
        // Draw a grey circle
        for (int index = mCurrentInputCount; index < mMaxCount; index++) {
            canvas.drawCircle(mFirstCircleX + (2 * index * mFirstCircleX), mFirstCircleY, mCircleRadius, mGrayCirclePaint);
        }
    }
}
