/*
 * Draws its text centred on every line through its own StaticLayout instead of the normal TextView
 * drawing. The layout is rebuilt on each size change from the current text, text size and colour,
 * using the new width.
 */
package com.alipay.wp.login.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

public class WalletCenterText extends AppCompatTextView
{
    public TextPaint paint;

    public StaticLayout layout;

    private void initLayout() {
        paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setTextSize(getTextSize());
        paint.setColor(getCurrentTextColor());
        // The width comes from getWidth(), so this can only run once a size is known; text, size
        // or colour set later are not picked up until the next size change.
        layout = new StaticLayout(getText(), paint, getWidth(), Layout.Alignment.ALIGN_CENTER,
                1.0F, 0.0F, false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Replaces the superclass drawing entirely and relies on onSizeChanged having built layout
        // first.
        layout.draw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initLayout();
    }

    public WalletCenterText(@NonNull Context context) {
        super(context);
    }

    public WalletCenterText(Context context, AttributeSet attr) {
        super(context, attr);
    }
}
