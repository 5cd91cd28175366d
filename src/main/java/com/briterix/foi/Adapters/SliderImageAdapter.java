/*
 * Pager adapter that builds one ImageView per image URL, loads it with Glide, and adds it to the
 * pager. Taps on a page and vertical swipes go to a ListSelector as ("click", position),
 * ("bottom", -1) or ("top", -2). The first constructor starts with an empty list and wraps a
 * SliderCallback so only "click" reaches onItemClick; the second takes the list and a ListSelector
 * directly.
 */
package com.briterix.foi.Adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.briterix.foi.Interfaces.ListSelector;
import com.briterix.foi.Utilities.OnSwipeTouchListener;

import java.util.ArrayList;
import java.util.List;

public class SliderImageAdapter extends PagerAdapter {
    Context ctx;
    private List<String> images;
    /**
     * Per-adapter lock; the whole of instantiateItem runs while holding it.
     */
    private final Object LOCK = new Object();
    private ListSelector sliderCallback = null;
    private boolean crop = false;

    public SliderImageAdapter(Context activity, final SliderCallback sliderCallback)
    {
        this.ctx = activity;
        this.images = new ArrayList<>();
        // The pager starts empty. Only page taps reach onItemClick; swipes have no counterpart
        // there.
        this.sliderCallback = new ListSelector() {
            @Override
            public void selectedList(String selectedTxt, int flag) {
                // sliderCallback here is the constructor parameter captured by the inner class,
                // not the field this listener is assigned to.
                if (selectedTxt.equals("click") && sliderCallback != null) {
                    sliderCallback.onItemClick(flag);
                }
            }
        };
    }

    /**
     * The image list is kept as given and read on every count and page creation.
     */
    public SliderImageAdapter(Context ctx,boolean crop, List<String> images,ListSelector sliderCallback) {
        this.ctx = ctx;
        this.crop = crop;
        this.images = images;
        this.sliderCallback = sliderCallback;
    }


    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page's key object is its ImageView, so identity comparison matches a view to its
        // page.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        synchronized(LOCK){
            ImageView itemView = new ImageView(ctx);
            itemView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            Glide.with(ctx).load(images.get(position)).into(itemView);
            // The page view is added at index 0 in the container; destroyItem later removes this
            // same view.
            container.addView(itemView,0);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if( sliderCallback != null ){
                        sliderCallback.selectedList("click",position);
                    }
                }
            });

            // Vertical swipes are reported with negative positions
            itemView.setOnTouchListener(new OnSwipeTouchListener(ctx) {
                // Horizontal swipes produce no callback.
                public void onSwipeRight() {
                }

                public void onSwipeLeft() {
                }

                public void onSwipeBottom() {
                    if( sliderCallback != null ){
                        sliderCallback.selectedList("bottom",-1);
                    }
                }

                public void onSwipeTop() {
                    if( sliderCallback != null ){
                        sliderCallback.selectedList("top",-2);
                    }
                }

            });

            return itemView;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast holds because instantiateItem always returns an ImageView.
        container.removeView((ImageView) object);
    }



    interface SliderCallback {

        void onItemClick(int pos);
    }
}
