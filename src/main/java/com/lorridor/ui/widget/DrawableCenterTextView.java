/*
 * Centres the text plus its right drawable: onDraw measures both, narrows the layout with right
 * padding, then shifts the canvas by half the spare space.
 */
package com.lorridor.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A TextView that draws its text and its right compound drawable together, centred.
 */
public class DrawableCenterTextView extends TextView {

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable right = getCompoundDrawables()[2];
        float bodyWidth = getPaint().measureText(getText().toString());
        if (right != null) {
            bodyWidth += right.getIntrinsicWidth() + getCompoundDrawablePadding();
        }
        // E.g. width 300, text 100, drawable 20, padding 10: body 130, space 170, right padding
        // 170, shift 85.
        int space = (int) Math.max(0, getWidth() - bodyWidth);
        setPadding(0, getPaddingTop(), space, getPaddingBottom());
        canvas.translate(space / 2f, 0);
        super.onDraw(canvas);
    }
}
