/*
 * EditText that, when built from XML attributes, switches to locale text direction on API 17+ and
 * sets a typeface created from the app's font assets. The plain Context constructor applies
 * neither.
 */
package com.briterix.foi.Customfonts;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class BlinkerRegularEditText  extends AppCompatEditText {

    public BlinkerRegularEditText(Context context) {
        super(context);
    }

    public BlinkerRegularEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            setTextDirection(
                    TEXT_DIRECTION_LOCALE);
        }
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Rubik-Regular.ttf");
        this.setTypeface(typeface);
    }

}
