// Stand-in for the Glide slider library's DescriptionAnimation, written for this app.
// The app's slides (DefaultSliderView) show no description, so there is nothing for it to animate.
package com.glide.slider.library.animations;

public class DescriptionAnimation {
}
