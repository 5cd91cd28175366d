/*
 * Loads the delivery places for the stored store and language, and lets the user pick one from a
 * popup list. getDeliveryPlaceList fills the static placeItems names and placeData records from
 * the response. The picker shows placeItems and uses the chosen position to read placeData.
 * Choosing a place with a non-empty id saves its id, name and city id to preferences, marks a
 * place as selected and opens MainActivity.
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
import com.briterix.foi.Models.DeliveryPlaceModel;
import com.briterix.foi.R;
import com.briterix.foi.Utilities.ListPopupWindow;
import com.briterix.foi.Utilities.TextValidator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeliveryPlaceActivity extends BaseActivity
{

    /**
     * Static, so these outlive the activity; placeItems[i] is the name of placeData.get(i), and
     * placeItems stays null until the first successful load.
     */
    public static List<DeliveryPlaceModel.ODataBean> placeData = new ArrayList<>();
    public static String[] placeItems;

    CardView locationCard, nextCard;
    TextView locationName;
    /**
     * storeId is not read here; the request takes the store id from preferences.
     */
    private String storeId = "", placeid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_place);

        locationName = findViewById(R.id.locationName);
        locationCard = findViewById(R.id.locationCard);

        locationCard.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                TextValidator.hideKeyBoard(DeliveryPlaceActivity.this);
                new ListPopupWindow.Builder(DeliveryPlaceActivity.this, new PickerListener()
                {
                    @Override
                    public void setValue(int position)
                    {
                        // position indexes placeData because placeItems was built from it in the
                        // same order.
                        locationName.setText(placeData.get(position).getPlace_name());
                        placeid = placeData.get(position).getPlace_id();
                        locationName.setError(null);
                        // An empty place id only shows a toast and keeps the user on this screen.
                        if (!placeid.equals(""))
                        {
                            preference.setPlaceId(placeData.get(position).getPlace_id());
                            preference.setPlaceName(placeData.get(position).getPlace_name());
                            preference.setCityId(placeData.get(position).getCity_id());
                            preference.setSelectedPlace(true);
                            TextValidator.goToNextPage(DeliveryPlaceActivity.this, MainActivity.class, false, true, null);
                        } else
                        {
                            Toast.makeText(DeliveryPlaceActivity.this, "Please Select Delivery Place", Toast.LENGTH_SHORT).show();
                        }
                    }
                }).setStringArray(placeItems).build().showPopWin(DeliveryPlaceActivity.this);
            }
        });

        getDeliveryPlaceList();
    }

    public void getDeliveryPlaceList()
    {
        startAnim();
        apiInterface.getDeliveryPlace(preference.getLanguageId(), preference.getStoreId()).enqueue(new Callback<DeliveryPlaceModel>()
        {
            @Override
            public void onResponse(Call<DeliveryPlaceModel> call, Response<DeliveryPlaceModel> response)
            {
                stopAnim();
                try
                {
                    if (response.body().getStatus().equals("1"))
                    {
                        // Names are copied in response order, e.g. three places give a
                        // three-element array whose entry 1 is the second place's name.
                        placeItems = new String[response.body().getOData().size()];
                        for (int i = 0; i < response.body().getOData().size(); i++)
                        {
                            placeItems[i] = response.body().getOData().get(i).getPlace_name();
                        }
                        placeData.clear();
                        // placeData is replaced by the response list itself, which keeps it
                        // aligned with placeItems.
                        placeData = response.body().getOData();
                    } else
                    {
                        // A status other than "1" shows the server's message in the error style
                        // and leaves the previous lists in place.
                        TextValidator.showDialog(DeliveryPlaceActivity.this, response.body().getMessage(), 2);
                        Log.e("imagePath", "" + response.body());
                    }
                } catch (Exception ex)
                {
                    ex.printStackTrace();
                    // Covers a missing body or status, which throws above, as when the server
                    // answers with an error.
                    stopAnim();
                    Log.e("Catch", "::" + ex.getMessage());
                    TextValidator.showDialog(DeliveryPlaceActivity.this, getResources().getString(R.string.something_wrong), 2);
                }
            }

            // Network or conversion failures stop the spinner and show the generic error message.
            @Override
            public void onFailure(Call<DeliveryPlaceModel> call, Throwable t)
            {
                stopAnim();
                Log.e("Response", "::" + t.getMessage());
                TextValidator.showDialog(DeliveryPlaceActivity.this, getResources().getString(R.string.error_message), 2);
            }
        });
    }
}
