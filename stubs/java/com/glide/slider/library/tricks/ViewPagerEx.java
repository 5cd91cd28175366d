// Stand-in for the Glide slider library's ViewPagerEx, written for this app: the pager inside SliderLayout.
package com.glide.slider.library.tricks;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerEx extends ViewPager {

    /** Page change callbacks of a SliderLayout. */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public ViewPagerEx(Context context) {
        super(context);
    }
}
