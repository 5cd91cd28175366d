/*
 * Builds a product options screen with a horizontal colour list, a vertical pack list and a
 * quantity stepper. A colour tap shows the name at that position in a fixed nine-entry array. The
 * stepper keeps count at 1 or more, and the continue button pushes the cart list screen. All state
 * lives in the count field and the views; nothing is fetched from the network.
 */
package com.briterix.foi.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briterix.foi.Adapters.ColorsAdapter;
import com.briterix.foi.Adapters.PackVariationAdapter;
import com.briterix.foi.Base.BaseFragment;
import com.briterix.foi.Interfaces.ListSelector;
import com.briterix.foi.R;

public class VariationsFragment extends BaseFragment {
    RecyclerView color_list;
    RecyclerView pack_list;
    ColorsAdapter adapter;
    PackVariationAdapter packVariationAdapter;
    LinearLayout continue_next;
    ImageView id_minus;
    ImageView id_plus;
    TextView count_txt;
    TextView color_name;
    /**
     * Positions reported by ColorsAdapter index this array, so they must stay within 0 to 8.
     * Position 9 or more throws ArrayIndexOutOfBoundsException.
     */
    String[] colorNames = {"Orange", "Barn Red", "Dark Blue", "Sky Blue", "Light Green", "Pink", "Yellow", "Violet", "Purple"};
    /**
     * Starts at 1, which is also the lowest value the minus button allows.
     */
    int count = 1;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(this, "Product Options");
        init(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.variations_layout, container, false);
    }

    void init(View view) {
        color_name = view.findViewById(R.id.color_name);
        // The label shows the first name before any colour is tapped.
        color_name.setText(colorNames[0]);
        color_list = view.findViewById(R.id.color_list);
        color_list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        adapter = new ColorsAdapter(getContext(), new ListSelector() {
            @Override
            public void selectedList(String type, int position) {
                color_name.setText(colorNames[position]);
            }
        });
        color_list.setAdapter(adapter);
        pack_list = view.findViewById(R.id.pack_list);
        pack_list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        packVariationAdapter = new PackVariationAdapter(getContext(), new ListSelector() {
            @Override
            public void selectedList(String type, int position) {

            }
        });
        pack_list.setAdapter(packVariationAdapter);
        continue_next =view.findViewById(R.id.continue_next);
        continue_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continue pushes CartListFragment onto the home container with no arguments.
                getHome().addFragment(new CartListFragment());
            }
        });
        count_txt = view.findViewById(R.id.count_txt);
        // Concatenating with "" turns the int into text. Passing the int to setText directly would
        // treat it as a string resource id.
        count_txt.setText("" + count);
        id_minus = view.findViewById(R.id.id_minus);
        id_plus = view.findViewById(R.id.id_plus);
        id_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count++;
                count_txt.setText("" + count);
            }
        });
        id_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Presses at 1 are ignored, so 2 goes to 1 and further presses leave it at 1. The
                // plus button has no upper limit.
                if (count != 1) {
                    count--;
                    count_txt.setText("" + count);
                }
            }
        });
    }
}
