// Stand-in for warkiz's IndicatorSeekBar listener, written for this app.
package com.warkiz.widget;

public interface OnSeekChangeListener {

    /** The progress changed. */
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
