/*
 * Horizontal row of progress bars filled one after another by a single ValueAnimator, reporting
 * each move to a new bar through OnPageLinsenter. Bars are created in onAttachedToWindow from the
 * current settings and removed in onDetachedFromWindow. As a result, mIndicatorIndex and
 * isAnimationFinished are the progress kept across attaches. The animator counts from index*max to
 * count*max: integer division of each value by the max picks the current bar, and the remainder is
 * its fill. setCurrentIndex jumps to a bar and restarts the run from there; without repeatable, a
 * run that reached its end is not started again.
 */
package com.iap.wallet.ui.basic.combine.indicator;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.iap.wallet.ui.R;

import java.util.ArrayList;
import java.util.List;

public class WalletAutoIndicatorView extends LinearLayout {

    /**
     * Single animator driving the bars; it is replaced on each start and cleared on detach.
     */
    public ValueAnimator mAnimator;

    public List<ProgressBar> mIndicatorList;

    /**
     * These settings are read when bars are built at attach, so bars already built keep older
     * values; count and max are also read at each animation start.
     */
    public int mIndicatorCount = 3;
    public int mIndicatorMaxValue = 100;
    public int mIndicatorMinValue = 0;
    public int mIndicatorHeight = 10;
    /**
     * Bar currently being filled; bars before it are shown full.
     */
    public int mIndicatorIndex = 0;
    public int mIndicatorInterval = 10;
    /**
     * Milliseconds per bar; a run lasts this many milliseconds times the number of bars left.
     */
    public int mIndicatorAnimTime = 5000;
    public int mIndicatorBgResId = 0;
    public boolean mRepeatable = false;
    /**
     * Blocks further runs while repeatable is off; detach does not clear it.
     */
    public boolean isAnimationFinished = false;

    public OnPageLinsenter mPageLinsenter;

    public interface OnPageLinsenter {
        void onPageChange(int index);
    }

    public WalletAutoIndicatorView(Context context) {
        super(context);
        init();
    }

    public WalletAutoIndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WalletAutoIndicatorView(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The default style applies unless setIndicatorBgResId gave one before attach.
        if (mIndicatorBgResId == 0) {
            mIndicatorBgResId = R.drawable.internal_wallet_ui_indicator_bg_style;
        }

        // Bars are added on every attach; onDetachedFromWindow removes them and clears the list
        // to match.
        for (int i = 0; i < mIndicatorCount; ++i) {
            ProgressBar indicator = buildIndicator();
            addIndicator(indicator, i);
        }
        // New bars show the index reached so far, set before attach or before a detach.
        selectCurrent();
        startAnimationTimer();
    }

    private ProgressBar buildIndicator() {
        // The horizontal platform style gives a determinate bar whose fill follows setProgress.
        ProgressBar progressBar = new ProgressBar(getContext(), null,
                android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(mIndicatorMaxValue);
        progressBar.setProgress(mIndicatorMinValue);
        // A non-positive id keeps the platform style's drawable; attach replaces 0 with the
        // default, so only a negative id leaves it in place.
        if (mIndicatorBgResId > 0) {
            progressBar.setProgressDrawable(ContextCompat.getDrawable(getContext(),
                    mIndicatorBgResId));
        }
        return progressBar;
    }

    private void addIndicator(ProgressBar indicator, int curIndex) {

        // Each bar gets its own layout params, so its margins are its own.
        LinearLayout.LayoutParams lp = generateDefaultLayoutParams();
        lp.height = mIndicatorHeight;
        lp.width = (LayoutParams.MATCH_PARENT);
        // Equal weights share the row's width evenly among the bars.
        lp.weight = 1;
        // Half the interval on each inner side makes every gap equal the full interval: with
        // interval 10, the first bar gets right margin 5, the last left margin 5, and middle bars
        // 5 on both sides. With a single bar the first branch wins, leaving a right margin.
        if (curIndex == 0) {
            lp.rightMargin = (mIndicatorInterval / 2);
            lp.leftMargin = (0);
        } else if (curIndex == mIndicatorCount - 1) {
            lp.rightMargin = 0;
            lp.leftMargin = (mIndicatorInterval / 2);
        } else {
            lp.rightMargin = (mIndicatorInterval / 2);
            lp.leftMargin = (mIndicatorInterval / 2);
        }

        addView(indicator, lp);
        mIndicatorList.add(indicator);
    }

    private void init() {
        setOrientation(WalletAutoIndicatorView.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mIndicatorList = new ArrayList<>();
    }

    private void startAnimationTimer() {
        if (mAnimator != null) {
            // Listeners are removed so that the old animator can no longer write into the bars.
            mAnimator.cancel();
            mAnimator.removeAllUpdateListeners();
        }
        /**
         * if value not repeated, only allow animation execute once, instead of exec forever.
         */
        if (!isRepeatable() && isAnimationFinished) {
            return;
        }
        // Bars exist only while attached; onAttachedToWindow starts the run again from the index.
        if (mIndicatorList.isEmpty()) {
            return;
        }

        // Example: 3 bars, index 1, 5000 ms per bar and max 100 give a 10000 ms run from 100 to
        // 300.
        int duration = mIndicatorCount - mIndicatorIndex;
        duration *= mIndicatorAnimTime;
        mAnimator = ValueAnimator.ofInt(mIndicatorIndex * mIndicatorMaxValue,
                mIndicatorCount * mIndicatorMaxValue);
        mAnimator.setDuration(duration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int curValue = (int) animation.getAnimatedValue();
                // Continuing the example, value 250 gives bar 2, so the index moves and the
                // listener fires once; the final 300 gives 3, which is out of range, so bar 2
                // stays current.
                int count = curValue / mIndicatorMaxValue;
                if (count != mIndicatorIndex) {
                    if (count >= 0 && count < mIndicatorCount) {
                        mIndicatorIndex = count;
                        if (mPageLinsenter != null) {
                            mPageLinsenter.onPageChange(mIndicatorIndex);
                        }
                    }
                }
                // Fill is the value's part within the current bar's slice: 250 gives 50 on bar 2,
                // and 300 gives 100.
                mIndicatorList.get(mIndicatorIndex).setProgress(
                        curValue - mIndicatorIndex * mIndicatorMaxValue);

                // Only a run that ends on its end value sets the flag; a cancelled run never
                // reaches it and can still be restarted.
                if (!isRepeatable() && curValue
                        == mIndicatorMaxValue * mIndicatorCount) {
                    isAnimationFinished = true;
                }
            }
        });
        mAnimator.start();
    }

    private void selectCurrent() {
        if (mIndicatorList == null || mIndicatorList.size() == 0) {
            return;
        }
        for (int i = 0; i < mIndicatorList.size(); ++i) {

            // Bars from the index on are emptied, except the current bar of a finished run, which
            // is filled; bars before the index are filled. Example: index 1, unfinished, 3 bars
            // gives full, empty, empty.
            if (i >= mIndicatorIndex) {
                if (!isAnimationFinished || mIndicatorIndex != i) {
                    mIndicatorList.get(i).setProgress(mIndicatorMinValue);
                    continue;
                }
            }

            mIndicatorList.get(i).setProgress(mIndicatorMaxValue);
        }
    }

    public void setIndicatorCount(int value) {
        mIndicatorCount = value;
    }

    public int getIndicatorCount() {
        return mIndicatorCount;
    }

    public void setIndicatorMaxValue(int value) {
        mIndicatorMaxValue = value;
    }

    public int getIndicatorMaxValue() {
        return mIndicatorMaxValue;
    }

    public void setIndicatorMinValue(int value) {
        mIndicatorMinValue = value;
    }

    public int getIndicatorMinValue() {
        return mIndicatorMinValue;
    }

    public void setIndicatorHeight(int value) {
        mIndicatorHeight = value;
    }

    public int getIndicatorHeight() {
        return mIndicatorHeight;
    }

    public void setCurrentIndex(int value) {
        // Clamped into range: with 3 bars, 5 becomes 2 and -1 becomes 0. The listener fires even
        // when the index did not change.
        if (value >= mIndicatorCount) {
            mIndicatorIndex = mIndicatorCount - 1;
        } else {
            mIndicatorIndex = Math.max(value, 0);
        }
        if (mPageLinsenter != null) {
            mPageLinsenter.onPageChange(mIndicatorIndex);
        }
        // Repaints the bars for the new index, then restarts the run from it, unless a
        // non-repeatable run already finished.
        selectCurrent();
        startAnimationTimer();
    }

    public int getIndicatorIndex() {
        return mIndicatorIndex;
    }

    public void setIndicatorInterval(int value) {
        mIndicatorInterval = value;
    }

    public int getIndicatorInterval() {
        return mIndicatorInterval;
    }

    public void setIndicatorAnimTime(int value) {
        mIndicatorAnimTime = value;
    }

    public int getIndicatorAnimTime() {
        return mIndicatorAnimTime;
    }

    public void setPageLinsenter(OnPageLinsenter pageLinsenter) {
        mPageLinsenter = pageLinsenter;
    }

    public void setRepeatable(boolean repeatable) {
        mRepeatable = repeatable;
    }

    public boolean isRepeatable() {
        return mRepeatable;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping the animator keeps it from updating bars that are about to be removed.
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (mIndicatorList != null) {
            mIndicatorList.clear();
        }
        // Bars are removed so that the next attach, which adds mIndicatorCount new ones, does not
        // stack them on the old ones.
        removeAllViews();

    }

    /*
    Input fixed value protection for Horizontal.
     */
    @Override
    public void setOrientation(int orientation) {
        // The argument is ignored, and this also covers the call from init.
        super.setOrientation(WalletAutoIndicatorView.HORIZONTAL);
    }

    public void setIndicatorBgResId(int indicatorBgResId) {
        // Read only when bars are built, so it must be set before attach to affect them.
        mIndicatorBgResId = indicatorBgResId;
    }
}
