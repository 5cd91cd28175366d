// Stand-in for the Glide slider library's BaseSliderView, written for this app: one slide of a SliderLayout.
package com.glide.slider.library.slidertypes;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public abstract class BaseSliderView {

    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }

    protected final Context mContext;
    private Object image;
    private String description;
    private RequestOptions requestOptions = new RequestOptions();
    private OnSliderClickListener onSliderClickListener;
    private Bundle bundle;

    protected BaseSliderView(Context context) {
        mContext = context;
    }

    /** Image from a URL. */
    public BaseSliderView image(String url) {
        image = url;
        return this;
    }

    /** Image from a drawable resource. */
    public BaseSliderView image(int res) {
        image = res;
        return this;
    }

    public BaseSliderView description(String description) {
        this.description = description;
        return this;
    }

    public BaseSliderView setRequestOption(RequestOptions options) {
        requestOptions = options;
        return this;
    }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
        onSliderClickListener = listener;
        return this;
    }

    public BaseSliderView bundle(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    public Bundle getBundle() {
        return bundle;
    }

    /** A new view showing this slide. */
    public abstract View getView();

    /** Loads the image into target with Glide and reports taps on v to the click listener. */
    protected void bindEventAndShow(View v, ImageView target) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onSliderClickListener != null) {
                    onSliderClickListener.onSliderClick(BaseSliderView.this);
                }
            }
        });
        target.setContentDescription(description);
        Glide.with(mContext).load(image).apply(requestOptions).into(target);
    }
}
