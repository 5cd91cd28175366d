/*
 * Creates, shows and returns a ProgressDialog with a transparent window and the progress_dialog
 * layout as its content; the caller has to dismiss it.
 */
package com.briterix.foi.Base;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.WindowManager;

import com.briterix.foi.R;

public class CustomProgressDialog {

    public static ProgressDialog createProgressDialog(Context context, boolean isCancelable) {
        ProgressDialog progress_dialog = new ProgressDialog(context);
        try {
            // Shown before setContentView because the dialog builds its own content on first show;
            // setting it afterwards replaces that content. A BadTokenException is only logged, and
            // the unshown dialog is still set up and returned.
            progress_dialog.show();
        } catch (WindowManager.BadTokenException e) {
            Log.d("progress_error", e.getMessage());
        }

        progress_dialog.setCancelable(isCancelable);
        progress_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progress_dialog.setContentView(R.layout.progress_dialog);

        return progress_dialog;
    }

}
