// Stand-in for warkiz's IndicatorSeekBar SeekParams, written for this app.
package com.warkiz.widget;

public class SeekParams {

    /** The new progress, in whole units. */
    public int progress;

    SeekParams(int progress) {
        this.progress = progress;
    }
}
