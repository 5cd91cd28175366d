// Stand-in for spencerstudios' Bungee, written for this app: screen transitions from the framework's animations.
package spencerstudios.com.bungeelib;

import android.app.Activity;
import android.content.Context;

/**
 * The framework offers only a fade and a left-to-right slide, so every transition but slideRight
 * is a fade.
 */
public class Bungee {

    public static void slideLeft(Context context) {
        fade(context);
    }

    public static void slideRight(Context context) {
        ((Activity) context).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    public static void slideDown(Context context) {
        fade(context);
    }

    public static void card(Context context) {
        fade(context);
    }

    private static void fade(Context context) {
        ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
