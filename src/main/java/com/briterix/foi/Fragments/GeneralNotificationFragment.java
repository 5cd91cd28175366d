/*
 * Shows the details of one notification read from the Firebase Realtime Database at
 * Notifications/<fcm id>/<key>, where the key comes from the fragment arguments. An empty key
 * shows a toast and goes back without querying. Otherwise GetFcmData attaches a value listener.
 * The listener converts each snapshot into a fireNotificationModel and passes it to setData, which
 * fills the views and the one-entry image list. onDestroyView detaches that listener. Tapping the
 * image opens showImagePopup, a full-screen swipeable dialog over the same list. Two static
 * helpers parse and reformat date strings.
 */
package com.briterix.foi.Fragments;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.briterix.foi.Adapters.SliderImageAdapter;
import com.briterix.foi.Base.BaseFragment;
import com.briterix.foi.Interfaces.ListSelector;
import com.briterix.foi.Models.fireNotificationModel;
import com.briterix.foi.R;
import com.briterix.foi.Utilities.TextValidator;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class GeneralNotificationFragment extends BaseFragment implements View.OnClickListener {
    ImageView img_general;
    TextView title, date_txt, desc,url_link;
    View view;
    CardView img_cart;
    ImageView imgBack;
    DatabaseReference myRef;
    FirebaseDatabase database;
    ValueEventListener listner;
    /**
     * The query and its listener are kept as fields so that onDestroyView can detach exactly the
     * listener GetFcmData attached.
     */
    Query data_key;
    ImageView back, cart, search;
    RecyclerView mRecyclerView;
    /**
     * Starts as "" so that a fragment created without arguments takes the empty-key branch in
     * onViewCreated.
     */
    String key = "";
    boolean onscreen = true;
    /**
     * Image URLs handed to the popup; setData replaces the contents with the current
     * notification's single URL.
     */
    private List<String> details_img_list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.general_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        database = FirebaseDatabase.getInstance();
        myRef = database.getReference();
        if (getArguments() != null)
            key = getArguments().getString("key");
        img_general = view.findViewById(R.id.img_general);
        title = view.findViewById(R.id.title);
        date_txt = view.findViewById(R.id.date);
        desc = view.findViewById(R.id.desc);
        url_link = view.findViewById(R.id.url_link);
        img_cart = view.findViewById(R.id.img_cart);

        setTitle(this, getResources().getString(R.string.notification_details));

        // With an empty key no listener is ever attached, so data_key and listner stay null and
        // onDestroyView skips the removal.
        if (key.equals("")) {
            Toast.makeText(getActivity(), getResources().getString(R.string.no_data_avail), Toast.LENGTH_SHORT).show();
            getActivity().onBackPressed();
        } else {
            GetFcmData();
        }

        // The popup gets the shared list, so it shows whatever URL the latest setData stored;
        // before the first snapshot arrives the list is empty.
        img_general.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImagePopup(getActivity(), details_img_list, 0);
            }
        });

    }

    /**
     * Builds a full-screen dialog with a ViewPager over imgList, a close button, previous/next
     * arrows and an "(n/size)" counter, shows it and returns it.
     */
    public static AlertDialog showImagePopup(Context context, List<String> imgList, int position) {
        try {
            LayoutInflater mLayoutInflater = (LayoutInflater) (context).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dialogLayout = mLayoutInflater.inflate(R.layout.popup_single_image, null);
            final ViewPager viewPager = dialogLayout.findViewById(R.id.view_pager_for_popup);
            final ImageView close = dialogLayout.findViewById(R.id.close_btn);
            final ImageView previous_img = dialogLayout.findViewById(R.id.previous_img);
            final ImageView next_img = dialogLayout.findViewById(R.id.next_img);
            final TextView img_count = dialogLayout.findViewById(R.id.img_count);
            // The size is captured once, so the counter reflects the list as it was when the
            // dialog opened; page index 2 of 4 shows "(3/4)".
            final int size = imgList.size();
            int number = 1;

            img_count.setText("(" + number + "/" + size + ")");

            AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            builder.setView(dialogLayout);

            final AlertDialog alert;
            alert = builder.create();
            // The adapter reports taps through ListSelector; positions -1 and -2 both close the
            // dialog, and any other value is ignored.
            SliderImageAdapter mAdapter = new SliderImageAdapter(context, true, imgList, new ListSelector() {
                @Override
                public void selectedList(String name, int pos) {
                    if (pos == -1) {
                        alert.dismiss();
                    } else if (pos == -2) {
                        alert.dismiss();
                    }
                }
            });
            mAdapter.notifyDataSetChanged();
            viewPager.setAdapter(mAdapter);
            viewPager.setCurrentItem(position);
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    img_count.setText("(" + (position + 1) + "/" + size + ")");
                }

                @Override
                public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // With exactly one image the arrows are hidden because there is no other page to move
            // to.
            if (imgList.size() == 1) {
                previous_img.setVisibility(View.GONE);
                next_img.setVisibility(View.GONE);
            } else {
                previous_img.setVisibility(View.VISIBLE);
                next_img.setVisibility(View.VISIBLE);
            }

            /*Next image button*/
            next_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // ViewPager clamps the requested index to its page range, so next on the
                        // last page or previous on the first page stays where it is.
                        viewPager.setCurrentItem(
                                (viewPager.getCurrentItem() + 1), true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            /*previous image button*/
            previous_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        viewPager.setCurrentItem(
                                (viewPager.getCurrentItem() - 1), true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            alert.setCancelable(true);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alert.dismiss();
                }
            });
            alert.show();
            return alert;
        } catch (Exception e) {
            Log.e("Error : ", e.getMessage());
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onDestroyView() {
        // Removing the listener stops later database changes from calling setData on views that no
        // longer exist.
        super.onDestroyView();
        Log.e("Tag", "FragmentA.onDestroyView() has been called.");
        onscreen = false;

        if (listner != null && data_key != null) {
            data_key.removeEventListener(listner);

        }
    }

    /**
     * Parses "dd MMM yyyy HH:mm:ss" in the device's default zone and then adds that zone's offset
     * at the parsed instant. Returns null if parsing fails.
     */
    public static Date gmtToLocalDate(String date) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm:ss");
            Date result = dateFormat.parse(date);
            // With a default zone of UTC+5:30 the offset is 19,800,000 ms, so a parsed time of
            // 10:00:00 becomes 15:30:00.
            return new Date(result.getTime() + TimeZone.getTimeZone(Calendar.getInstance().getTimeZone().getID())
                    .getOffset(result.getTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reparses a date string from inputPattern into outputPattern, e.g. "yyyy-MM-dd" to "dd MMM
     * yyyy". A ParseException is caught here, so the result is "" rather than a thrown exception.
     */
    public static String formatDate(String date, String inputPattern, String outputPattern) throws ParseException {
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
            SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

            Date date1 = inputFormat.parse(date);
            return outputFormat.format(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";

    }

    /**
     * Points data_key at this notification's node and attaches a value listener that fires once
     * with the current value and again on every change until onDestroyView removes it. startAnim
     * is called before attaching, and stopAnim is called in both callbacks.
     */
    public void GetFcmData() {
        startAnim();
        data_key = myRef.child("Notifications").child(preference.get_fcm_id()).child(key);
        listner = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // The value is null when the node does not exist; nothing is rendered in that
                // case, but stopAnim still runs.
                if (snapshot.getValue() != null) {
                    fireNotificationModel fireNotiMod = new fireNotificationModel();
                    Gson gson = new Gson();
                    // Gson turns the snapshot's generic value into a JSON tree and then binds that
                    // tree to fireNotificationModel fields by name.
                    JsonElement jsonElement = gson.toJsonTree(snapshot.getValue());
                    fireNotiMod = gson.fromJson(jsonElement, fireNotificationModel.class);
                    Log.e("Desc : ", fireNotiMod.getDescription());
                    setData(fireNotiMod);
                }
                stopAnim();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e("DatabaseError", "" + databaseError);
                stopAnim();
            }
        };
        data_key.addValueEventListener(listner);
    }

    void setData(fireNotificationModel data) {
        if (data.getImageURL().isEmpty()) {
            // The card is hidden while there is no image, and shown again for a later update that
            // carries one.
            img_cart.setVisibility(View.GONE);
        } else {
            img_cart.setVisibility(View.VISIBLE);
        }
        details_img_list.clear();
        // The list always ends up with exactly one entry, even when the URL is empty.
        details_img_list.add(data.getImageURL());
        Glide.with(getContext()).load(data.getImageURL()).apply(new RequestOptions()).into(img_general);
        title.setText(data.getTitle());
        desc.setText(data.getDescription());
        try {
            // If the conversion throws, the date view keeps its previous text.
            date_txt.setText(TextValidator.convertDate(data.getCreatedAt()));
        } catch (Exception ignored) {

        }
        // The URL field is rendered as HTML; API 24 and later use the compact-mode overload, and
        // older versions use the single-argument form.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            url_link.setText(Html.fromHtml(data.getUrl(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            url_link.setText(Html.fromHtml(data.getUrl()));
        }

    }

    private void setHeading() {}
}
