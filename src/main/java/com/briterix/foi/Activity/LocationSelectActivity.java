/*
 * Lets the user pick a store from a list fetched when the screen is created, saves the choice in
 * the shared preferences and moves on to DeliveryPlaceActivity. getStoreList fills a name array
 * and a model list in the same order, so a picker position indexes both. Picking a store other
 * than the saved one while Constants.Cart_count is above zero first asks to clear the cart. In
 * that case clearCart navigates only when the backend reports success. Every other non-empty pick
 * saves the id, sets selected to true and selected-place to false, and navigates at once.
 */
package com.briterix.foi.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.briterix.foi.Base.BaseActivity;
import com.briterix.foi.Interfaces.PickerListener;
import com.briterix.foi.Models.ClearCartModel;
import com.briterix.foi.Models.StoreModel;
import com.briterix.foi.R;
import com.briterix.foi.Utilities.Constants;
import com.briterix.foi.Utilities.ListPopupWindow;
import com.briterix.foi.Utilities.TextValidator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocationSelectActivity extends BaseActivity {
    /**
     * Static, so these outlive this activity instance. They stay parallel: storeItems[i] is the
     * name of storeData.get(i).
     */
    public static String[] storeItems;
    public static List<StoreModel.ODataBean> storeData = new ArrayList<>();
    CardView locationCard;
    TextView locationName;
    CardView nextCard;
    /**
     * The id from the latest pick on this screen; empty until the user picks.
     */
    private String storeId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loaction_select);
        locationName = findViewById(R.id.locationName);
        locationCard = findViewById(R.id.locationCard);

        locationCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextValidator.hideKeyBoard(LocationSelectActivity.this);
                // The popup is built from storeItems at click time. Before getStoreList first
                // succeeds, the array holds null or whatever an earlier fetch left in it.
                new ListPopupWindow.Builder(LocationSelectActivity.this,
                        new PickerListener() {
                            @Override
                            public void setValue(int pos) {
                                locationName.setText(storeData.get(pos).getStore_name());
                                storeId = storeData.get(pos).getStore_id();
                                // The name is saved before any cart check, so it changes even when
                                // the path through the cart prompt goes no further.
                                preference.setStorename(storeData.get(pos).getStore_name());

                                locationName.setError(null);
                                // Three cases follow: no store saved yet, the saved store picked
                                // again, or a different store.
                                if (!storeId.equals("")) {
                                    if (preference.getStoreId().equals("")) {
                                        preference.setStoreId(storeId);
                                        preference.setSelected(true);
                                        preference.setSelectedPlace(false);
                                        TextValidator.goToNextPage(LocationSelectActivity.this, DeliveryPlaceActivity.class, false, false,null);
                                    } else {
                                        // For example, if the saved id is "3" and "3" is picked,
                                        // the preferences are written and navigation happens as on
                                        // a first pick, and the cart is left alone.
                                        if (storeId.equals(preference.getStoreId())) {
                                            preference.setStoreId(storeId);
                                            preference.setSelected(true);
                                            preference.setSelectedPlace(false);
                                            TextValidator.goToNextPage(LocationSelectActivity.this, DeliveryPlaceActivity.class, false, false,null);
                                        } else {
                                            // Switching to another store while the shared cart
                                            // count is positive requires the cart to be cleared
                                            // first. With an empty cart the switch goes straight
                                            // through.
                                            if (Constants.Cart_count > 0) {
                                                TextValidator.alertBoxwithCancel(LocationSelectActivity.this, "Are you want to clear cart", 2, new PickerListener() {
                                                    @Override
                                                    public void setValue(int pos) {
                                                        // The new id is written before the request, so it
                                                        // stays saved whatever clearCart returns; only
                                                        // navigation waits for a success status.
                                                        preference.setStoreId(storeId);
                                                        clearCart();
                                                    }
                                                });
                                            } else {
                                                preference.setStoreId(storeId);
                                                preference.setSelected(true);
                                                preference.setSelectedPlace(false);
                                                TextValidator.goToNextPage(LocationSelectActivity.this, DeliveryPlaceActivity.class, false, false,null);
                                            }
                                        }
                                    }
                                } else {
                                    // Reached when the chosen entry has an empty store_id.
                                    Toast.makeText(LocationSelectActivity.this, "Please Select Location", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }).setStringArray(storeItems)
                        .build().showPopWin(LocationSelectActivity.this);
            }
        });
        getStoreList();
    }

    public void getStoreList() {
        startAnim();
        apiInterface.getStores(preference.getLanguageId()).enqueue(new Callback<StoreModel>() {
            @Override
            public void onResponse(Call<StoreModel> call, Response<StoreModel> response) {
                stopAnim();
                try {
                    if (response.body().getStatus().equals("1")) {

                        // The array is sized to the response list so that names and models line up
                        // by index.
                        storeItems = new String[response.body().getOData().size()];
                        for (int i = 0; i < response.body().getOData().size(); i++) {
                            storeItems[i] = response.body().getOData().get(i).getStore_name();
                        }
                        // clear() empties the old list object, which any other holder of that
                        // reference would see, and then the field is pointed at the response's own
                        // list.
                        storeData.clear();
                        storeData = response.body().getOData();
                    } else {
                        TextValidator.showDialog(LocationSelectActivity.this, response.body().getMessage(), 2);
                        Log.e("imagePath", "" + response.body());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    stopAnim();
                    Log.e("Catch", "::" + e.getMessage());
                    // A malformed or null body lands here and gets a generic error dialog, unlike
                    // a status other than "1", which shows the server's message.
                    TextValidator.showDialog(LocationSelectActivity.this, getResources().getString(R.string.something_wrong), 2);
                }
            }

            @Override
            public void onFailure(Call<StoreModel> call, Throwable t) {
                stopAnim();
                Log.e("Response", "::" + t.getMessage());
                TextValidator.showDialog(LocationSelectActivity.this, getResources().getString(R.string.error_message), 2);
            }
        });
    }

    /**
     * Clears the server-side cart for this device and token, passing the language id and a fixed
     * "INR" argument. It is called only from the store-switch prompt.
     */
    public void clearCart() {
        startAnim();
        apiInterface.clearCart(TextValidator.getDeviceId(getApplicationContext()),
                preference.getLanguageId(),
                preference.getToken(),"INR").enqueue(new Callback<ClearCartModel>() {
            @Override
            public void onResponse(Call<ClearCartModel> call, Response<ClearCartModel> response) {
                stopAnim();
                try {
                    if (response.body().getStatus().equals("1")) {

                        // On success, the same selection flags as the direct paths are set. The
                        // store id was already saved before the request.
                        preference.setSelected(true);
                        preference.setSelectedPlace(false);
                        TextValidator.goToNextPage(LocationSelectActivity.this, DeliveryPlaceActivity.class, false, false,null);

                    } else {
                        TextValidator.showDialog(LocationSelectActivity.this, response.body().getMessage(), 2);
                    }

                } catch (Exception e) {
                    // An exception while reading the body is logged only; the user sees no dialog
                    // and stays on the picker.
                    e.printStackTrace();
                    stopAnim();
                    Log.e("Catch", "ClearCart::" + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ClearCartModel> call, Throwable t) {
                stopAnim();
                Log.e("Response", "ClearCart::" + t.getMessage());
                TextValidator.showDialog(LocationSelectActivity.this, getResources().getString(R.string.error_message), 2);
            }
        });
    }
}
