/*
 * Gives every screen fragment a shared setup and shared UI helpers. Once a fragment's view exists,
 * it prepares the API client, the preference store and a progress dialog. It also wires the host
 * activity's back, cart and search buttons, caches the cart and notification badge views, and
 * fills the cart badge from Constants.Cart_count. While the view lives, it listens to this
 * device's Firebase notification node and shows the unread count on the notification badges. The
 * listener is removed in onDestroyView. Subclasses also get dialogs, toasts, header switching
 * through setTitle, and two separate progress indicators.
 */
package com.briterix.foi.Base;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.briterix.foi.Activity.LoginActivity;
import com.briterix.foi.Activity.MainActivity;
import com.briterix.foi.Fragments.CartListFragment;
import com.briterix.foi.Fragments.CategoriesFragment;
import com.briterix.foi.Fragments.FavouritesFragment;
import com.briterix.foi.Fragments.HomeFragment;
import com.briterix.foi.Fragments.NotificationFragment;
import com.briterix.foi.Models.fireNotificationModel;
import com.briterix.foi.R;
import com.briterix.foi.Retrofit.APIClient;
import com.briterix.foi.Retrofit.APIinterface;
import com.briterix.foi.Utilities.AppSharedPreference;
import com.briterix.foi.Utilities.Constants;
import com.briterix.foi.Utilities.LocaleHelper;
import com.briterix.foi.Utilities.TextValidator;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.valdesekamdem.library.mdtoast.MDToast;

public class BaseFragment extends Fragment {

    /**
     * Retrofit service built in init, so it is null until onViewCreated has run.
     */
    public APIinterface apiInterface;
    /**
     * Used by showProgressDialog and cancelProgressDialog; created in init with the view's
     * context.
     */
    public ProgressDialog progressDialog;
    /**
     * Shared preference singleton, initialized in init; the click listeners and the Firebase path
     * both read it, so neither works before init.
     */
    public AppSharedPreference preference;
    /**
     * Cached notification badge from the host activity; stays null when the activity layout lacks
     * that view.
     */
    TextView id_main_noti_count;
    /**
     * Separate from progressDialog: only startAnim and stopAnim use it, and it is created lazily
     * on the first startAnim call.
     */
    private ProgressDialog mProgressDialog;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come first, because the listeners below and the Firebase path read preference.
        init(view);

        if (getActivity() != null && getActivity().findViewById(R.id.img_back) != null) {

            getActivity().findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the host's own back handling, so going back follows whatever back stack
                    // the activity keeps.
                    getHome().onBackPressed();
                }
            });
        }


        if (getActivity().findViewById(R.id.cart) != null) {

            // The cart, sub_cart and subhome_cart buttons sit in different header variants; each
            // one opens a new CartListFragment on the host.
            getActivity().findViewById(R.id.cart).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getHome().addFragment(new CartListFragment());

                }
            });
        }

        if (getActivity().findViewById(R.id.sub_cart) != null) {

            getActivity().findViewById(R.id.sub_cart).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getHome().addFragment(new CartListFragment());

                }
            });
        }


        if (getActivity().findViewById(R.id.subhome_cart) != null) {

            getActivity().findViewById(R.id.subhome_cart).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getHome().addFragment(new CartListFragment());

                }
            });
        }
        if (getActivity().findViewById(R.id.search) != null) {

            // The search button opens NotificationFragment for logged-in users. A user who is not
            // logged in is sent to LoginActivity, and the login state is read at click time, not
            // at setup.
            getActivity().findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (preference.isLogined()) {
                        getHome().addFragment(new NotificationFragment());
                    } else {
                        Intent i = new Intent(getActivity(), LoginActivity.class);
                        startActivity(i);
                    }


                }
            });
        }

        if (getActivity().findViewById(R.id.sub_search) != null) {

            getActivity().findViewById(R.id.sub_search).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (preference.isLogined()) {
                        getHome().addFragment(new NotificationFragment());
                    } else {
                        Intent i = new Intent(getActivity(), LoginActivity.class);
                        startActivity(i);

                    }

                }
            });
        }
        if (getActivity().findViewById(R.id.subhome_search) != null) {

            getActivity().findViewById(R.id.subhome_search).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (preference.isLogined()) {
                        getHome().addFragment(new NotificationFragment());
                    } else {
                        Intent i = new Intent(getActivity(), LoginActivity.class);
                        startActivity(i);
                    }


                }
            });
        }


        // Each badge is cached only when present in the activity layout. getCartCount and
        // setNotiCount repeat the same presence check before touching a cached field.
        if (getActivity().findViewById(R.id.id_main_cart_count_second) != null) {
            id_main_cart_count_second = getActivity().findViewById(R.id.id_main_cart_count_second);
        }
        if (getActivity().findViewById(R.id.id_main_cart_count) != null) {
            id_main_cart_count = getActivity().findViewById(R.id.id_main_cart_count);
        }
        if (getActivity().findViewById(R.id.id_main_noti_count) != null) {
            id_main_noti_count = getActivity().findViewById(R.id.id_main_noti_count);
        }

        if (getActivity().findViewById(R.id.id_mainhome_cart_count_second) != null) {
            id_mainhome_cart_count_second = getActivity().findViewById(R.id.id_mainhome_cart_count_second);
        }

        if (getActivity().findViewById(R.id.id_mainhome_noti_count_second) != null) {
            id_mainhome_noti_count_second = getActivity().findViewById(R.id.id_mainhome_noti_count_second);
        }


        if (getActivity().findViewById(R.id.id_main_noti_count_second) != null) {
            id_main_noti_count_second = getActivity().findViewById(R.id.id_main_noti_count_second);
        }



        // Called after the badge fields are cached, since getCartCount writes to them.
        getCartCount();


        Log.e("User Fcm : ",preference.get_fcm_id());

        // Unread notifications live under Notifications/<fcm id>. The listener stays attached until
        // the view is destroyed and fires again on every change to that node.
        firebaseReference= FirebaseDatabase. getInstance().getReference().child("Notifications").child(preference.get_fcm_id());
        notiListener = firebaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                try {

                    int count=0;
                    // Counts children whose read flag is the string "0". For example, three
                    // notifications with read values "0", "1" and "0" give count 2.
                    for (DataSnapshot datas : dataSnapshot.getChildren()) {

                        Log.e("Here come : ","Data");

                        Gson gson=new Gson();
                        // Round-trips the raw snapshot value through a Gson JSON tree to map
                        // Firebase's untyped value onto fireNotificationModel.
                        fireNotificationModel notification = gson.fromJson(gson.toJsonTree(datas.getValue()),fireNotificationModel.class);

                        // count unread notifications
                        if (notification.getRead().equals("0")){
                            count++;
                        }
                        Log.e("Read : ",notification.getRead());



                    }

                    // Badges are updated only for a logged-in user; otherwise they keep their
                    // previous state.
                    if (preference.isLogined()){
                        setNotiCount(count);
                    }



                }catch (Exception e){
                    // Any failure while parsing a child, such as a missing read field, abandons
                    // the whole count for this event, and the badges are left unchanged.
                    Log.e("onDataChange: ",e.getMessage());
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

    }

    /**
     * Shows a non-cancelable result dialog from the continue_popup layout. A status of 1 shows the
     * tick icon and any other value shows the close icon. Dismiss just closes the dialog, while
     * Continue closes it and then navigates to MainActivity through TextValidator.goToNextPage.
     */
    public void showDialogContinue(Activity activity, String message, int status){

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps cannot close the dialog, so one of its two buttons must be
        // used.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.continue_popup);
        TextView textmsg = dialog.findViewById(R.id.titles);
        textmsg.setText(message);
        ImageView imageView = dialog.findViewById(R.id.stat_img);
        if (status == 1){
            imageView.setImageResource(R.drawable.ic_tick);
        } else {
            imageView.setImageResource(R.drawable.ic_close);
        }

        Button dissmiss_alert_btn = dialog.findViewById(R.id.dismiss_alert_btn);
        Button continuess = dialog.findViewById(R.id.continues);

        dissmiss_alert_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        continuess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                TextValidator.goToNextPage(activity, MainActivity.class,false, true,null);
            }
        });

        // Makes the window background transparent so only the layout's own shape is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();

    }

    /**
     * The status value is passed straight through as the MDToast type. The toast sits at the
     * bottom center, lifted 350 pixels from the bottom edge.
     */
    public void showToast(String message, int status){
        MDToast mdToast = MDToast.makeText(getContext(), message, MDToast.LENGTH_SHORT, status);
        mdToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,350);
        mdToast.show();

    }

    /**
     * Works like showDialogContinue but uses the logout_popup layout. It hides the cancel button,
     * so the dismiss button is the only way to close the dialog, and no navigation follows.
     */
    public void showDialog(Activity activity, String message, int status){

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.logout_popup);
        TextView textmsg = dialog.findViewById(R.id.titles);
        textmsg.setText(message);
        ImageView imageView = dialog.findViewById(R.id.stat_img);
        if (status == 1){
            imageView.setImageResource(R.drawable.ic_tick);
        } else {
            imageView.setImageResource(R.drawable.ic_close);
        }

        Button dissmiss_alert_btn = dialog.findViewById(R.id.dismiss_alert_btn);
        Button cancel_btn = dialog.findViewById(R.id.cancel);
        // Hidden with GONE, so the listener attached below never fires while the button stays
        // hidden.
        cancel_btn.setVisibility(View.GONE);

        dissmiss_alert_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();

    }




    /**
     * Runs on every onViewCreated, so each new view re-initializes the preference singleton and
     * replaces progressDialog with a fresh instance.
     */
    private void init(View view) {
        apiInterface = APIClient.getClient().create(APIinterface.class);
        preference = AppSharedPreference.getmInstance();
        preference.initialize(view.getContext());
        progressDialog = new ProgressDialog(view.getContext());
    }

    /**
     * Does nothing before init has run, because progressDialog is null until then.
     */
    public void showProgressDialog() {
        // SHOW PROGRESS DIALOG
        if (progressDialog != null) {
            progressDialog.setIndeterminate(true);
            // show() comes before setContentView because an AlertDialog-based dialog installs its
            // own content when it is first created during show. A custom layout set earlier would
            // be replaced.
            progressDialog.show();
            progressDialog.setCancelable(false);
            progressDialog.setContentView(R.layout.custom_progress_dialog);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Cancels only when the dialog is visible, so extra calls are harmless once init has run.
     * Before init, progressDialog is null.
     */
    public void cancelProgressDialog() {
        // CANCEL PROGRESS DIALOG
        if (progressDialog.isShowing())
            progressDialog.cancel();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Passes the context returned by LocaleHelper.onAttach to the superclass in place of the
        // raw context.
        super.onAttach(LocaleHelper.onAttach(context));
    }

    /**
     * Chooses the header from the type of the fragment argument, not this instance. HomeFragment
     * shows layout_home_pg and leaves the title alone. Categories, Favourites and Notification
     * fragments show layout_subhome_pg and write the title into txtt_title. Any other fragment
     * shows layout_sub_pg and writes the title into txt_title.
     */
    public void setTitle(Fragment fragment, String s) {

        // In every branch, exactly one of the three header layouts is made visible and the other
        // two are hidden, whenever they exist.
        if (fragment instanceof HomeFragment) {
            if (getActivity().findViewById(R.id.layout_home_pg) != null) {
                getActivity().findViewById(R.id.layout_home_pg).setVisibility(View.VISIBLE);
            }
            if (getActivity().findViewById(R.id.layout_subhome_pg) != null) {
                getActivity().findViewById(R.id.layout_subhome_pg).setVisibility(View.GONE);
            }
            if (getActivity().findViewById(R.id.layout_sub_pg) != null) {
                getActivity().findViewById(R.id.layout_sub_pg).setVisibility(View.GONE);
            }
        } else if (fragment instanceof CategoriesFragment) {
            if (getActivity().findViewById(R.id.layout_home_pg) != null) {
                getActivity().findViewById(R.id.layout_home_pg).setVisibility(View.GONE);
            }
            if (getActivity().findViewById(R.id.layout_sub_pg) != null) {
                getActivity().findViewById(R.id.layout_sub_pg).setVisibility(View.GONE);
            }
            if (getActivity().findViewById(R.id.layout_subhome_pg) != null) {
                getActivity().findViewById(R.id.layout_subhome_pg).setVisibility(View.VISIBLE);
            }
            if (getActivity().findViewById(R.id.txtt_title) != null) {
                ((TextView)getActivity().findViewById(R.id.txtt_title)).setText(s);
            }

        }else if (fragment instanceof FavouritesFragment) {
            if (getActivity().findViewById(R.id.layout_home_pg) != null) {
                getActivity().findViewById(R.id.layout_home_pg).setVisibility(View.GONE);
            }
            if (getActivity().findViewById(R.id.layout_sub_pg) != null) {
                getActivity().findViewById(R.id.layout_sub_pg).setVisibility(View.GONE);
            }
            if (getActivity().findViewById(R.id.layout_subhome_pg) != null) {
                getActivity().findViewById(R.id.layout_subhome_pg).setVisibility(View.VISIBLE);
            }
            if (getActivity().findViewById(R.id.txtt_title) != null) {
                ((TextView)getActivity().findViewById(R.id.txtt_title)).setText(s);
            }

        }else if (fragment instanceof NotificationFragment) {
            if (getActivity().findViewById(R.id.layout_home_pg) != null) {
                getActivity().findViewById(R.id.layout_home_pg).setVisibility(View.GONE);
            }
            if (getActivity().findViewById(R.id.layout_sub_pg) != null) {
                getActivity().findViewById(R.id.layout_sub_pg).setVisibility(View.GONE);
            }
            if (getActivity().findViewById(R.id.layout_subhome_pg) != null) {
                getActivity().findViewById(R.id.layout_subhome_pg).setVisibility(View.VISIBLE);
            }
            if (getActivity().findViewById(R.id.txtt_title) != null) {
                ((TextView)getActivity().findViewById(R.id.txtt_title)).setText(s);
            }

        } else {

            if (getActivity().findViewById(R.id.layout_home_pg) != null) {
                getActivity().findViewById(R.id.layout_home_pg).setVisibility(View.GONE);
            }
            if (getActivity().findViewById(R.id.layout_subhome_pg) != null) {
                getActivity().findViewById(R.id.layout_subhome_pg).setVisibility(View.GONE);
            }
            if (getActivity().findViewById(R.id.layout_sub_pg) != null) {
                getActivity().findViewById(R.id.layout_sub_pg).setVisibility(View.VISIBLE);
            }
            if (getActivity().findViewById(R.id.txt_title) != null) {
                ((TextView)getActivity().findViewById(R.id.txt_title)).setText(s);
            }
        }
    }

    /**
     * Casts the host activity to BottomBarHolderActivity. It returns null while the fragment is
     * detached, because casting null succeeds.
     */
    public BottomBarHolderActivity getHome() {
        try {

            // we return the context of the host activity in which we hold all our fragments ..
            return (BottomBarHolderActivity) getActivity();
        } catch (Exception e) {
            e.printStackTrace();
            return (BottomBarHolderActivity) getActivity();
        }


    }


    /**
     * Badge views cached from the host activity in onViewCreated; each stays null when its view is
     * absent.
     */
    TextView id_main_cart_count_second,id_main_cart_count,id_main_noti_count_second,id_mainhome_cart_count_second,id_mainhome_noti_count_second;


    /**
     * Reads the shared static Constants.Cart_count. When the count is positive, each present cart
     * badge shows the number, so a count of 3 displays "3". When the count is zero or negative,
     * each present badge is hidden with GONE.
     */
    public void getCartCount() {

        if (Constants.Cart_count > 0) {
            if (getActivity().findViewById(R.id.id_main_cart_count_second) != null) {

                id_main_cart_count_second.setText("" + Constants.Cart_count);
                id_main_cart_count_second.setVisibility(View.VISIBLE);

            } if (getActivity().findViewById(R.id.id_main_cart_count) != null) {

                id_main_cart_count.setText("" + Constants.Cart_count);
                id_main_cart_count.setVisibility(View.VISIBLE);

            } if (getActivity().findViewById(R.id.id_mainhome_cart_count_second) != null) {

                id_mainhome_cart_count_second.setText("" + Constants.Cart_count);
                id_mainhome_cart_count_second.setVisibility(View.VISIBLE);

            }

        } else {

            if (getActivity().findViewById(R.id.id_main_cart_count_second) != null) {
                id_main_cart_count_second.setVisibility(View.GONE);
            } if (getActivity().findViewById(R.id.id_main_cart_count) != null) {
                id_main_cart_count.setVisibility(View.GONE);
            } if (getActivity().findViewById(R.id.id_mainhome_cart_count_second) != null) {
                id_mainhome_cart_count_second.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Both are assigned in onViewCreated and used in onDestroyView to detach the same listener
     * from the same node.
     */
    DatabaseReference firebaseReference;
    ValueEventListener notiListener;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the listener here stops Firebase callbacks from reaching a fragment whose badge
        // views and activity may be gone.
        firebaseReference.removeEventListener(notiListener);
    }


    /**
     * Receives the unread total from the Firebase listener. When it is positive, the number is
     * written to each present notification badge and shown; for example, 2 shows "2". A total of
     * zero hides those badges.
     */
    public void setNotiCount(int Counted) {
        if (Counted > 0) {


            if (getActivity().findViewById(R.id.id_main_noti_count_second) != null) {

                id_main_noti_count_second.setText("" + Counted);
                id_main_noti_count_second.setVisibility(View.VISIBLE);

            } if (getActivity().findViewById(R.id.id_main_noti_count) != null) {

                id_main_noti_count.setText("" + Counted);
                id_main_noti_count.setVisibility(View.VISIBLE);

            } if (getActivity().findViewById(R.id.id_mainhome_noti_count_second) != null) {

                id_mainhome_noti_count_second.setText("" + Counted);
                id_mainhome_noti_count_second.setVisibility(View.VISIBLE);

            }

        } else {

            if (getActivity().findViewById(R.id.id_main_noti_count_second) != null) {
                id_main_noti_count_second.setVisibility(View.GONE);
            } if (getActivity().findViewById(R.id.id_main_noti_count) != null) {
                id_main_noti_count.setVisibility(View.GONE);
            } if (getActivity().findViewById(R.id.id_mainhome_noti_count_second) != null) {
                id_mainhome_noti_count_second.setVisibility(View.GONE);
            }
        }

    }


    /**
     * The first call only creates mProgressDialog through
     * CustomProgressDialog.createProgressDialog and calls no show() here. Later calls reuse that
     * same instance and call show() on it.
     */
    protected void startAnim(){
        if (mProgressDialog == null) {
            mProgressDialog = CustomProgressDialog.createProgressDialog(getContext(), false);
        } else {
            mProgressDialog.show();
        }
    }

    /**
     * Dismisses without clearing the field, so the next startAnim reuses the existing dialog
     * instead of creating a new one.
     */
    protected void stopAnim(){
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

}
