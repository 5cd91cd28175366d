/*
 * Shows a list of strings in the platform's list popup and reports the tapped row by its position.
 * Callers set the items on a Builder, call build, then call showPopWin with the activity whose
 * content view anchors the popup.
 */
package com.briterix.foi.Utilities;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.briterix.foi.Interfaces.PickerListener;

/**
 * A list of strings in a popup over the screen's content. Picking a row hands its position to
 * the PickerListener and closes the popup.
 */
public class ListPopupWindow {

    private final Context context;
    private final PickerListener listener;
    private final String[] items;

    private ListPopupWindow(Builder builder) {
        context = builder.context;
        listener = builder.listener;
        // The array is shared with the builder, not copied.
        items = builder.items;
    }

    public void showPopWin(Activity activity) {
        View anchor = activity.findViewById(android.R.id.content);
        // Each showPopWin call makes a new popup from the context given to the Builder.
        final android.widget.ListPopupWindow popup = new android.widget.ListPopupWindow(context);
        popup.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        popup.setAnchorView(anchor);
        // Drawn from the top of the content rather than below it.
        popup.setVerticalOffset(-anchor.getHeight());
        // Modal, so a touch outside closes the popup instead of reaching the screen beneath it.
        popup.setModal(true);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Closed before the listener runs, so the listener can open another screen or
                // popup.
                popup.dismiss();
                listener.setValue(position);
            }
        });
        popup.show();
    }

    public static class Builder {
        private final Context context;
        private final PickerListener listener;
        /**
         * Starts empty, so a popup built without setStringArray shows no rows.
         */
        private String[] items = new String[0];

        public Builder(Context context, PickerListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setStringArray(String[] items) {
            this.items = items;
            return this;
        }

        public ListPopupWindow build() {
            return new ListPopupWindow(this);
        }
    }
}
