/*
 * Numeric PIN field that replaces normal text drawing with a row of mMaxCount circles. Each
 * entered digit gets a dark circle and the remaining slots get light gray ones. onSizeChanged
 * splits the width into equal cells and stores the first cell's center, which drawPsdCircle uses
 * to place every circle. onTextChanged updates the digit count and redraws. Once the count reaches
 * the maximum, it hides the keyboard and passes the text to the registered OnCompleteListener. A
 * length filter caps input and the cursor is kept at the end.
 */
package com.alipay.mobile.verifyidentity.business.pin.view;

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

import com.alipay.mobile.verifyidentity.business.pin.util.UIUtils;

/**
 * 密码框
 *
 */
@SuppressLint("AppCompatCustomView")
public class WalletPassword extends EditText {
	public static final int DEFAULT_MAX_COUNT = 6;
	public static final String DEFAULT_BLACK_COLOR = "#151515";
	public static final String DEFAULT_GRAY_COLOR = "#CCCCCC";
	public static final int DEFAULT_CIRCLE_RADIUS_DP = 7;

	public Paint mBlackCirclePaint;
	public Paint mGrayCirclePaint;

	public int mCircleRadius;

	/**
	 * The length filter reads this once in init, so changing it later alters the circle count but
	 * not the input limit.
	 */
	public int mMaxCount = DEFAULT_MAX_COUNT;

	public int mCurrentInputCount = 0;

	public float mFirstCircleX;
	public float mFirstCircleY;

	public OnCompleteListener mCompleteListener;

	public WalletPassword(Context context) {
		super(context);
		init();
	}

	public WalletPassword(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mCircleRadius = UIUtils.dp2px(getContext(), DEFAULT_CIRCLE_RADIUS_DP);
		setBackgroundColor(Color.TRANSPARENT);
		setInputType(InputType.TYPE_CLASS_NUMBER);
		setCursorVisible(false);
		setFilters(new InputFilter[] {
				new InputFilter.LengthFilter(mMaxCount)
		});
		initPaint();
	}

	private void initPaint() {
		mBlackCirclePaint = getPaint(UIUtils.dp2px(getContext(), DEFAULT_CIRCLE_RADIUS_DP),
				Color.parseColor(DEFAULT_BLACK_COLOR));
		mGrayCirclePaint = getPaint(UIUtils.dp2px(getContext(), DEFAULT_CIRCLE_RADIUS_DP),
				Color.parseColor(DEFAULT_GRAY_COLOR));
	}

	private Paint getPaint(int strokeWidth, int color) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
		paint.setAntiAlias(true);
		return paint;
	}

	@Override
	public void onDraw(Canvas canvas) {
		// super.onDraw is not called, so typed characters, hint and cursor are never drawn and
		// only circles appear.
		drawPsdCircle(canvas);
	}

	/**
	 * 绘制输入黑色圆和灰色圆
	 *
	 */
	private void drawPsdCircle(Canvas canvas) {
		// 先画黑色圆
		for (int i = 0; i < mCurrentInputCount; i++) {
			// Centers sit one cell apart at firstX + i * 2 * firstX. With width 300 and 6 slots,
			// firstX is 25, giving centers at 25, 75, 125 and so on up to 275.
			canvas.drawCircle(mFirstCircleX + i * 2 * mFirstCircleX, mFirstCircleY, mCircleRadius,
					mBlackCirclePaint);
		}
		// 后画灰色圆
		for (int i = mCurrentInputCount; i < mMaxCount; i++) {
			canvas.drawCircle(mFirstCircleX + i * 2 * mFirstCircleX, mFirstCircleY, mCircleRadius,
					mGrayCirclePaint);
		}
	}

	@Override
	public void onSelectionChanged(int selStart, int selEnd) {
		super.onSelectionChanged(selStart, selEnd);
		// A collapsed cursor is forced back to the end so digits are always appended, while a
		// range selection is left alone.
		if (selStart == selEnd) {
			// 选择位置发生变化重置
			setSelection(getText().length());
		}
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Each cell is w / mMaxCount wide and the first center is half a cell in; until this runs
		// both coordinates are 0.
		mFirstCircleX = (float) w / mMaxCount / 2;
		mFirstCircleY = (float) h / 2;
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		mCurrentInputCount = text.toString().length();
		// Fires on every change that leaves exactly mMaxCount characters, so setting a full text
		// again notifies again.
		if (mCurrentInputCount == mMaxCount) {
			UIUtils.hideSoftInput(getContext(), this);
			if (mCompleteListener != null) {
				mCompleteListener.onComplete(getPassword());
			}
		}
		invalidate();
	}

	public String getPassword() {
		return getText().toString().trim();
	}

	public void setOnCompleteListener(@NonNull OnCompleteListener listener) {
		this.mCompleteListener = listener;
	}

	public interface OnCompleteListener {
		public void onComplete(String data);
	}
}
