/*
 * Builds the four bottom-bar pages (home, categories, notifications, favourites), hands them to
 * the base activity's setup, and then reads the launching intent to decide whether a detail
 * fragment is pushed on top of them. An intent with an action is first checked for a product link
 * in its data URI; if there is none, and for every intent without an action, the "type" extra
 * chooses between a general notification, an order detail or nothing extra. All detail screens are
 * opened through addFragment with their ids passed as string arguments.
 */
package com.briterix.foi.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.briterix.foi.Base.BottomBarHolderActivity;
import com.briterix.foi.Fragments.CategoriesFragment;
import com.briterix.foi.Fragments.FavouritesFragment;
import com.briterix.foi.Fragments.GeneralNotificationFragment;
import com.briterix.foi.Fragments.HomeFragment;
import com.briterix.foi.Fragments.NotificationFragment;
import com.briterix.foi.Fragments.OrderDetailFragment;
import com.briterix.foi.Fragments.ProductDetailsFragment;
import com.briterix.foi.Models.NavigationPage;
import com.briterix.foi.R;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BottomBarHolderActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each page takes a title, an inactive icon, an active icon and a fresh fragment instance;
        // the list is handed to setup in the order home, categories, notifications, favourites.
        NavigationPage home = new NavigationPage(getResources().getString(R.string.home), R.drawable.home3x, R.drawable.home_active3x, new HomeFragment());
        NavigationPage category = new NavigationPage(getResources().getString(R.string.categories), R.drawable.category, R.drawable.category_active, new CategoriesFragment());
        NavigationPage Notification = new NavigationPage(getResources().getString(R.string.notifications), R.drawable.noti, R.drawable.noti_active, new NotificationFragment());
        NavigationPage Fav = new NavigationPage(getResources().getString(R.string.favourites), R.drawable.unfav, R.drawable.heart_active3x, new FavouritesFragment());

        List<NavigationPage> navigationPages = new ArrayList<>();
        navigationPages.add(home);
        navigationPages.add(category);
        navigationPages.add(Notification);
        navigationPages.add(Fav);

        // Setup runs before any addFragment call below, so a deep-linked or notification screen is
        // added only once the bottom-bar pages exist.
        super.setupBottomBarHolderActivity(navigationPages);
        Intent intent = getIntent();
        if (intent.getAction() != null) {
            // Concatenating with "" turns a null data URI into the text "null" instead of
            // throwing; that text has no "/pt/", so control moves on to the extras check.
            String value = intent.getData() + "";
            Log.e("URL_", value);
            // Product deep link: the product id is the sixth path segment
            if (value.contains("/pt/")) {
                String[] values = value.split("/");
                Log.e("apliteeee", values[5]);
                Fragment myFragment = new ProductDetailsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("product_id", values[5]);
                // Only the id comes from the link, so the attribute id and title are sent as empty
                // strings.
                bundle.putString("product_attri_id", "");
                bundle.putString("title", "");
                myFragment.setArguments(bundle);
                addFragment(myFragment);
            } else {
                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    if (extras.get("type") != null) {
                        if (extras.get("type") != null) {
                            Bundle bundle = new Bundle();
                            // A "public-notification" needs a "notificationID" extra; toString()
                            // on a missing value throws NullPointerException.
                            if (extras.get("type").equals("public-notification")) {
                                bundle.putString("key", extras.get("notificationID").toString());

                                Fragment myFragment = new GeneralNotificationFragment();
                                myFragment.setArguments(bundle);
                                addFragment(myFragment);
                            } else {
                                if (!extras.get("type").equals("points-credited")) {
                                    bundle.putString("order_id", extras.get("orderID").toString());
                                    Fragment myFragment = new OrderDetailFragment();
                                    myFragment.setArguments(bundle);
                                    addFragment(myFragment);
                                }
                            }

                        }
                    }
                }
            }
        } else {
            // Without an action the data URI is never read; only the notification extras decide
            // the screen, using the same type rules as the branch above.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                if (extras.get("type") != null) {
                    if (extras.get("type") != null) {
                        Bundle bundle = new Bundle();
                        if (extras.get("type").equals("public-notification")) {
                            bundle.putString("key", extras.get("notificationID").toString());

                            Fragment myFragment = new GeneralNotificationFragment();
                            myFragment.setArguments(bundle);
                            addFragment(myFragment);
                        } else if (!extras.get("type").equals("points-credited")) {
                            // As in the action branch, "points-credited" leaves the home page
                            // showing; every other type opens the order detail, so "orderID" must
                            // be present.
                            bundle.putString("order_id", extras.get("orderID").toString());
                            Fragment myFragment = new OrderDetailFragment();
                            myFragment.setArguments(bundle);
                            addFragment(myFragment);
                        }

                    }
                }
            }

        }
    }

}
