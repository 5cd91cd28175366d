// Stand-in for the Glide slider library's PagerIndicator, written for this app: a row of dots, one per slide,
// the current one filled.
package com.glide.slider.library.indicators;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class PagerIndicator extends LinearLayout {

    public PagerIndicator(Context context) {
        this(context, null);
    }

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** Shows count dots with the one at current selected. */
    public void update(int count, int current) {
        if (getChildCount() != count) {
            removeAllViews();
            int size = Math.round(8 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < count; i++) {
                LayoutParams params = new LayoutParams(size, size);
                params.setMargins(size / 2, 0, size / 2, 0);
                addView(new View(getContext()), params);
            }
        }
        for (int i = 0; i < count; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == current ? Color.WHITE : 0x88FFFFFF);
            dot.setStroke(1, Color.GRAY);
            getChildAt(i).setBackground(dot);
        }
    }
}
