// Stand-in for fxn's Pix image picker, written for this app: no gallery or camera here, it hands back one made image.
package com.fxn.pix;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The gallery and camera are the device's, so this screen stands in for the pick: it writes a
 * solid-colour PNG into the app's cache folder and finishes at once with RESULT_OK and that
 * file's path as the only entry of IMAGE_RESULTS.
 */
public class Pix extends Activity {

    /** Result extra: ArrayList<String> of picked image paths. */
    public static final String IMAGE_RESULTS = "image_results";

    public static void start(Fragment fragment, Options options) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), Pix.class), options.getRequestCode());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File file = new File(getCacheDir(), "pix_" + System.currentTimeMillis() + ".png");
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(76, 175, 80));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getAbsolutePath());
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(IMAGE_RESULTS, paths));
        finish();
    }
}
