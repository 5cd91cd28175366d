// Stand-in for warkiz's IndicatorSeekBar, written for this app.
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.SeekBar;

/**
 * A seek bar from 0 to a float max in whole steps, built on the framework SeekBar. Every change
 * of progress, by the user or by setProgress, is reported to onSeeking.
 */
public class IndicatorSeekBar extends FrameLayout {

    private final SeekBar seekBar;
    private float max = 100;
    private OnSeekChangeListener listener;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        seekBar = new SeekBar(context);
        seekBar.setMax(Math.round(max));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (listener != null) {
                    listener.onSeeking(new SeekParams(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                if (listener != null) {
                    listener.onStartTrackingTouch(IndicatorSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (listener != null) {
                    listener.onStopTrackingTouch(IndicatorSeekBar.this);
                }
            }
        });
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    public float getMax() {
        return max;
    }

    public void setMax(float max) {
        this.max = max;
        seekBar.setMax(Math.round(max));
    }

    /**
     * Progress and max are rounded to whole steps (2.6 becomes 3), unlike the library, which keeps
     * float progress; the framework SeekBar clamps values outside 0 to max.
     */
    public void setProgress(float progress) {
        seekBar.setProgress(Math.round(progress));
    }
}
