/*
 * Shows a vertical list of the notifications stored in the Firebase Realtime Database under
 * Notifications, in the child keyed by preference.get_fcm_id(), and keeps that list live. init
 * binds the toolbar views and the adapter, then calls GetFcmData. GetFcmData attaches a value
 * listener that rebuilds modelList on every change, marks unread entries as read, and switches
 * between the list and the empty layout. Deleting one entry or clearing all only writes to the
 * database, and the same listener then redraws the screen. The listener stays attached until
 * onDestroy removes it.
 */
package com.briterix.foi.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briterix.foi.Adapters.NotificationAdapter;
import com.briterix.foi.Base.BaseFragment;
import com.briterix.foi.Interfaces.ListSelector;
import com.briterix.foi.Interfaces.PickerListener;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotificationFragment extends BaseFragment {

    RecyclerView notificationList;
    NotificationAdapter adapter;
    ImageView subhome_search, back;
    RelativeLayout cart_count_layouthome;
    private LinearLayout noData;
    /**
     * Passed to the adapter at construction and only ever cleared and refilled in place, with
     * notifyDataSetChanged after each change, so the positions the adapter reports are indices
     * into this list.
     */
    List<fireNotificationModel> modelList = new ArrayList<>();
    FirebaseDatabase database;
    DatabaseReference myRef;
    TextView clear_all;
    /**
     * data_key and listner are kept so onDestroy can detach exactly the listener added in
     * GetFcmData. Both stay null if GetFcmData never ran.
     */
    Query data_key;
    ValueEventListener listner;


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(this, getResources().getString(R.string.notifications));
        init(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.notification_layout, container, false);

    }

    void init(View view) {
        subhome_search = view.findViewById(R.id.subhome_search);
        cart_count_layouthome = view.findViewById(R.id.cart_count_layouthome);
        clear_all = view.findViewById(R.id.clear_all_home);
        noData = view.findViewById(R.id.empty_lay);
        subhome_search.setVisibility(View.GONE);
        cart_count_layouthome.setVisibility(View.GONE);
        clear_all.setVisibility(View.VISIBLE);
        back = view.findViewById(R.id.home_img_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        database = FirebaseDatabase.getInstance();
        myRef = database.getReference();
        notificationList = view.findViewById(R.id.notificationList);
        notificationList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new NotificationAdapter(getContext(), modelList, new ListSelector() {
            @Override
            public void selectedList(String origin, int position) {
                // A "close" origin deletes the tapped entry. Any other origin opens a page chosen
                // by notification type: "public-notification" opens GeneralNotificationFragment
                // with the entry's id, "points-credited" opens nothing, and every other type opens
                // OrderDetailFragment with the entry's order id.
                if(origin.equals("close")){
                    deleteNotification(position);
                }else{
                    Bundle args = new Bundle();
                    if(modelList.get(position).getNotificationType().equals("public-notification")){
                        args.putString("key", modelList.get(position).getNotification_id());
                        Fragment fragment =new GeneralNotificationFragment();
                        fragment.setArguments(args);
                        getHome().addFragment(fragment);
                    }else if(!modelList.get(position).getNotificationType().equals("points-credited")){
                        args.putString("order_id", modelList.get(position).getOrderID());
                        Fragment fragment =new OrderDetailFragment();
                        fragment.setArguments(args);
                        getHome().addFragment(fragment);
                    }

                }
            }
        });
        notificationList.setAdapter(adapter);
        clear_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Whatever int the dialog passes back to setValue, the listener ignores it and
                // clears every notification.
                TextValidator.showdialogOk(getActivity(), getResources().getString(R.string.clearnotification),1, new PickerListener() {
                    @Override
                    public void setValue(int p) {
                        clearAll();
                    }
                });
            }
        });
        GetFcmData();
    }

    public void GetFcmData() {
        startAnim();
        // This path must match the ones written by clearAll, deleteNotification and the read
        // update below, or those writes would not reach this listener.
        data_key = myRef.child("Notifications").child(preference.get_fcm_id());

        listner = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Each change delivers the whole node, so the list is rebuilt from scratch rather
                // than patched.
                modelList.clear();
                if (dataSnapshot.getValue() != null) {
                    for (DataSnapshot single : dataSnapshot.getChildren()) {
                        if (single.getValue() != null) {
                            fireNotificationModel listModel = new fireNotificationModel();
                            Gson gson = new Gson();
                            // Gson turns the raw Firebase value into a JSON tree and then into
                            // fireNotificationModel. The child's key is not part of that value, so
                            // it is set separately as the notification id that delete and
                            // GeneralNotificationFragment use.
                            JsonElement element = gson.toJsonTree(single.getValue());
                            listModel = gson.fromJson(element, fireNotificationModel.class);
                            listModel.setNotification_id(single.getKey());
                            // Entries with an empty createdAt are kept out of the list, but they
                            // still reach the read-marking step below.
                            if (!listModel.getCreatedAt().isEmpty() && !listModel.getCreatedAt().equals(""))
                                modelList.add(listModel);

                            try {
                                // Writing read = "1" under the watched node fires this listener
                                // again. On that pass the entry is no longer "0", so the writes
                                // stop after one round. A null read field throws here, and the
                                // exception is only logged.
                                if (listModel.getRead().equals("0")) {
                                    Map<String, Object> updated_post = new HashMap<>();
                                    updated_post.put("read", "1");
                                    myRef.child("Notifications").child(preference.get_fcm_id()).child(single.getKey()).updateChildren(updated_post);
                                }
                            } catch (NullPointerException e) {
                                Log.d("error", e.getMessage());
                            }
                        }
                    }

                    Log.e("Notification Size : ", "" + modelList.size());
                    // Reverses the order in which the snapshot gave the children, so the last
                    // child shows first. For children A, B, C the screen shows C, B, A.
                    Collections.reverse(modelList);
                    clear_all.setVisibility(View.VISIBLE);
                    noData.setVisibility(View.GONE);
                    notificationList.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                } else {
                    // A null value means the node is missing or empty, for example right after
                    // clearAll. The empty layout then replaces the list and the clear-all button
                    // is hidden.
                    noData.setVisibility(View.VISIBLE);
                    notificationList.setVisibility(View.GONE);
                    modelList.clear();
                    adapter.notifyDataSetChanged();
                    clear_all.setVisibility(View.GONE);
                }
                // Pairs with startAnim in GetFcmData. It runs on every data change, not only the
                // first.
                stopAnim();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Log.e("DatabaseError", "" + error);
                stopAnim();
            }
        };

        data_key.addValueEventListener(listner);

    }

    public void clearAll() {

        // Setting null deletes the whole node. No local state changes here, because the live
        // listener receives the empty snapshot and takes the else branch.
        myRef.child("Notifications").child(preference.get_fcm_id()).setValue(null);
    }

    private void deleteNotification(int position) {
        // position must be a valid index into the current modelList. The removal then comes back
        // through the listener, which rebuilds the list.
        myRef.child("Notifications").child(preference.get_fcm_id()).child(modelList.get(position).getNotification_id()).setValue(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopAnim();
        // Detaching stops later changes to the node from reaching views of a destroyed fragment.
        if (listner != null && data_key != null) {
            data_key.removeEventListener(listner);
        }
    }
}
