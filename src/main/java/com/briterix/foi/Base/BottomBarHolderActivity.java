/*
 * Runs the app's main screen: a side drawer with account and menu rows, a four-tab bottom bar, and
 * one frame (R.id.frame) where fragments are swapped in. setupBottomBarHolderActivity must be
 * called after onCreate, because it builds the BottomNavigationBar that setIconColor and
 * onBackPressed use and shows the first page. Tab taps arrive through
 * onClickedOnBottomNavigationMenu, drawer rows through onClick, and other screens call addFragment
 * or changeFragment. All of these replace the frame's fragment and push a back stack entry named
 * by the fragment's class name. Login state comes from the inherited preference field and decides
 * the drawer header and whether some tabs and rows open LoginActivity instead.
 */
package com.briterix.foi.Base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.briterix.foi.Activity.DeliveryPlaceActivity;
import com.briterix.foi.Activity.LocationSelectActivity;
import com.briterix.foi.Activity.LoginActivity;
import com.briterix.foi.Activity.MainActivity;
import com.briterix.foi.Fragments.AboutFragment;
import com.briterix.foi.Fragments.AccountFragment;
import com.briterix.foi.Fragments.AddressFragment;
import com.briterix.foi.Fragments.CartListFragment;
import com.briterix.foi.Fragments.CategoriesFragment;
import com.briterix.foi.Fragments.FaqFragment;
import com.briterix.foi.Fragments.FavouritesFragment;
import com.briterix.foi.Fragments.HomeFragment;
import com.briterix.foi.Fragments.NotificationFragment;
import com.briterix.foi.Fragments.OrdersFragment;
import com.briterix.foi.Models.BaseModel;
import com.briterix.foi.Models.NavigationPage;
import com.briterix.foi.R;
import com.briterix.foi.Utilities.TextValidator;
import com.google.android.material.navigation.NavigationView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import spencerstudios.com.bungeelib.Bungee;

public class BottomBarHolderActivity extends BaseActivity implements BottomNavigationBar.BottomNavigationMenuClickListener,NavigationView.OnNavigationItemSelectedListener,View.OnClickListener {
    private BottomNavigationBar mBottomNav;
    /**
     * Holds exactly four pages once setupBottomBarHolderActivity has run; indices 0 to 3 match
     * MENU_BAR_1 to MENU_BAR_4.
     */
    private List<NavigationPage> mNavigationPageList = new ArrayList<>();
    /**
     * Static, so closeNav reaches the drawer assigned by whichever instance ran onCreate last.
     */
    public static DrawerLayout drawer_layout;
    public Button login_btn;
    TextView welcome,name,mail;
    LinearLayout login,logout;
    CircleImageView propic;
    LinearLayout menu_language,menu_account,menu_about,menu_faq,menu_home,menu_orders,menu_cart,menu_address,menu_location,menu_deliveryplace,category_lay,address_book,notifications;
    TextView notification_count;
    public TextView user_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawer_layout = findViewById(R.id.drawer_layout);
        // Locked closed blocks opening by swipe; openDrawer and closeDrawer from code still work,
        // so closeNav is the only way the drawer moves.
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        welcome = findViewById(R.id.welcome);
        name = findViewById(R.id.name);
        mail = findViewById(R.id.mail);
        logout = findViewById(R.id.logout);
        login = findViewById(R.id.login);
        propic = findViewById(R.id.propic);
        category_lay = findViewById(R.id.category_lay);

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The menu rows sit inside the header view rather than the NavigationView menu, so they
        // get plain click listeners below instead of going through onNavigationItemSelected.
        View navHeader = navigationView.getHeaderView(0);

        menu_home = navHeader.findViewById(R.id.menu_home);
        menu_orders = navHeader.findViewById(R.id.menu_orders);
        menu_cart = navHeader.findViewById(R.id.menu_cart);
        menu_address = navHeader.findViewById(R.id.menu_address);
        menu_language = navHeader.findViewById(R.id.menu_language);
        menu_account = navHeader.findViewById(R.id.menu_account);
        menu_about = navHeader.findViewById(R.id.menu_about);
        menu_faq = navHeader.findViewById(R.id.menu_faq);
        menu_location = navHeader.findViewById(R.id.menu_location);
        menu_deliveryplace = navHeader.findViewById(R.id.menu_deliveryplace);

        // When logged out nothing is changed here, so the visibility set in the layout stays.
        if (preference.isLogined()) {
            name.setVisibility(View.VISIBLE);
            mail.setVisibility(View.VISIBLE);
            welcome.setVisibility(View.GONE);
            logout.setVisibility(View.VISIBLE);
            login.setVisibility(View.GONE);
            name.setText(preference.getName());
            mail.setText(preference.getEmail());
            RequestOptions requestOptions = new RequestOptions()
                    .centerCrop().placeholder(R.drawable.placeholder_user);
            // The placeholder shows while the image loads and stays if it fails to load.
            Glide.with(this).load(preference.getProfileImage())
                    .apply(requestOptions).into(propic);
        }

        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 1 puts the tick image in the dialog.
                showDialogLogout(BottomBarHolderActivity.this, getResources().getString(R.string.logout_msg), 1);
            }
        });

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeNav();
                TextValidator.goToNextPage(BottomBarHolderActivity.this, LoginActivity.class, false, false, null);
            }
        });

        category_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // addFragment also lights the second tab's icon, because setIconColor maps
                // CategoriesFragment to linearLayoutBar2.
                addFragment(new CategoriesFragment());
            }
        });
        menu_home.setOnClickListener(this);
        menu_orders.setOnClickListener(this);
        menu_cart.setOnClickListener(this);
        menu_address.setOnClickListener(this);
        menu_language.setOnClickListener(this);
        menu_account.setOnClickListener(this);
        menu_about.setOnClickListener(this);
        menu_faq.setOnClickListener(this);
        menu_location.setOnClickListener(this);
        menu_deliveryplace.setOnClickListener(this);

    }

    /**
     * Repeats the logged-in header setup from onCreate, for use after a login; when logged out it
     * returns without touching any view.
     */
    public void changeNavData() {
        if (preference.isLogined()) {
            name.setVisibility(View.VISIBLE);
            mail.setVisibility(View.VISIBLE);
            welcome.setVisibility(View.GONE);
            logout.setVisibility(View.VISIBLE);
            login.setVisibility(View.GONE);
            name.setText(preference.getName());
            mail.setText(preference.getEmail());
            RequestOptions requestOptions = new RequestOptions()
                    .centerCrop().placeholder(R.drawable.placeholder_user);
            Glide.with(this).load(preference.getProfileImage())
                    .apply(requestOptions).into(propic);
        }
    }

    /**
     * Builds a modal dialog from logout_popup: msg becomes the title, type picks the image, the
     * confirm button runs doLogout and cancel only dismisses.
     */
    public void showDialogLogout(Activity activity, String msg, int type) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back presses and outside touches leave it open; only its two buttons
        // close it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.logout_popup);
        TextView title = dialog.findViewById(R.id.titles);
        title.setText(msg);
        ImageView status_img = dialog.findViewById(R.id.stat_img);
        if (type == 1) { // 1 shows a tick, anything else a cross
            status_img.setImageResource(R.drawable.ic_tick);
        } else {
            status_img.setImageResource(R.drawable.ic_close);
        }

        Button logout = dialog.findViewById(R.id.dismiss_alert_btn);
        Button cancel = dialog.findViewById(R.id.cancel);

        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before doLogout starts the next activity, so the dialog is not left
                // attached to this activity.
                dialog.dismiss();
                doLogout();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // A transparent window background lets the popup layout's own shape show in place of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

    }

    /**
     * The arguments are read before clearData() below, so the request still carries the access
     * token and user type. Local logout and the jump to MainActivity happen at once, without
     * waiting for the server's answer.
     */
    private void doLogout() {
        apiInterface.logout(preference.getLanguageId(), preference.getToken(),
                preference.getUserType()).enqueue(new Callback<BaseModel>() {
            // Both callbacks are empty, so the server's answer or failure has no effect on the
            // app.
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
            }

            @Override
            public void onFailure(Call<BaseModel> call, Throwable t) {

            }
        });
        preference.clearData();
        TextValidator.goToNextPage(this, MainActivity.class, false, true, null);
        // Plays a slide-down transition for the activity switch just started.
        Bungee.slideDown(this);

    }

    /**
     * Call once after onCreate. A list of any size other than four, e.g. three pages, throws
     * RuntimeException before any view is touched. The bar looks up its views in the layout that
     * is already inflated.
     */
    public void setupBottomBarHolderActivity(List<NavigationPage> navigationPageList) {
        if (navigationPageList.size() != 4) {
            throw new RuntimeException("List of NavigationPage must contain 4 members.");
        } else {
            mNavigationPageList = navigationPageList;
            mBottomNav = new BottomNavigationBar(this, mNavigationPageList, this);
            setupFragments();
        }
    }

    private void setupFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setCustomAnimations(R.anim.slide_left_in, 0);
        // The first page replaces the frame without a back stack entry, so the back stack starts
        // empty while it is shown.
        ft.replace(R.id.frame, mNavigationPageList.get(0).getFragment());
        ft.commit();
    }


    @Override
    public void onClickedOnBottomNavigationMenu(int position) {

        // A position outside MENU_BAR_1 to MENU_BAR_4 leaves fragment null and tag "1", so nothing
        // happens.
        String tag = "1";
        Fragment fragment = null;

        switch (position) {
            case BottomNavigationBar.MENU_BAR_1: {
                fragment = mNavigationPageList.get(0).getFragment();
                tag = "1";
                break;
            }

            case BottomNavigationBar.MENU_BAR_2: {
                fragment = mNavigationPageList.get(1).getFragment();
                tag = "2";
                break;
            }

            case BottomNavigationBar.MENU_BAR_3: {
                fragment = mNavigationPageList.get(2).getFragment();
                tag = "3";
                break;
            }

            case BottomNavigationBar.MENU_BAR_4: {
                fragment = mNavigationPageList.get(3).getFragment();
                tag = "4";
                break;
            }
        }
        // Tabs 3 and 4 require a logged-in user
        if (tag.equals("3") || tag.equals("4")) {
            if (preference.isLogined()) {
                if (fragment != null) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    ft.setCustomAnimations(R.anim.slide_left_in, 0);
                    if (fragment.isAdded()) {
                        ft.show(fragment);
                    } else {
                        // The class name is used both as the back stack entry name and as the
                        // fragment tag; isLastStackedFragment depends on both matching.
                        ft.addToBackStack(fragment.getClass().getName().toString());
                        ft.replace(R.id.frame, fragment, fragment.getClass().getName().toString());
                        ft.commit();
                    }
                }
            } else {
                // The tab is not switched, but the bar has already shown this tab's selected icon
                // in setView before calling here.
                Intent i = new Intent(this, LoginActivity.class);
                startActivity(i);
            }
        } else {
            if (fragment != null) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.setCustomAnimations(R.anim.slide_left_in, 0);
                if (fragment.isAdded()) {
                    ft.show(fragment);
                } else {
                    ft.addToBackStack(fragment.getClass().getName().toString());
                    ft.replace(R.id.frame, fragment, fragment.getClass().getName().toString());
                    ft.commit();
                }
            }
        }
    }

    /**
     * Pushes a fragment into the frame and syncs the tab icon. Unlike changeFragment it does not
     * check what is on top, so two taps that each pass a new instance push two entries.
     */
    public void addFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setCustomAnimations(R.anim.slide_left_in, 0);
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.addToBackStack(fragment.getClass().getName().toString());
            ft.replace(R.id.frame, fragment, fragment.getClass().getName().toString());
            ft.commit();
        }
        setIconColor(fragment);

    }

    /**
     * Only three classes change the icons: HomeFragment lights bar 1, CategoriesFragment bar 2,
     * FavouritesFragment bar 4; any other fragment leaves the bar unchanged. mBottomNav must exist
     * already.
     */
    private void setIconColor(Fragment fragment) {
        if (fragment instanceof HomeFragment) {
            mBottomNav.setBottomBarColor(R.id.linearLayoutBar1);
        }
        else if (fragment instanceof CategoriesFragment) {
            mBottomNav.setBottomBarColor(R.id.linearLayoutBar2);
        }else if (fragment instanceof FavouritesFragment) {
            mBottomNav.setBottomBarColor(R.id.linearLayoutBar4);
        }
    }

    /**
     * Does nothing when a fragment of the same class is already on top of the back stack. Home,
     * Categories, Favourites and Notification first have the whole back stack popped, so they open
     * over the first page instead of piling onto earlier screens.
     */
    public void changeFragment(Fragment fragment) {
        if (!isLastStackedFragment(fragment)) {
            if (fragment instanceof HomeFragment || fragment instanceof CategoriesFragment || fragment instanceof FavouritesFragment || fragment instanceof NotificationFragment) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                // popBackStack is asynchronous, so the count does not drop inside the loop; with
                // three entries it queues three pops.
                for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
                    fragmentManager.popBackStack();
                }
            }
            setIconColor(fragment);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.setCustomAnimations(R.anim.slide_left_in, 0);
            if (fragment.isAdded()) {
                ft.show(fragment);
            } else {
                ft.addToBackStack(fragment.getClass().getName().toString());
                ft.replace(R.id.frame, fragment, fragment.getClass().getName().toString());
                ft.commit();
            }
        }
    }

    /**
     * Compares the top back stack entry's name, through the tag of the fragment found under it,
     * with fragment's class name. An empty back stack makes getBackStackEntryAt(-1) throw, and a
     * missing tag gives null; both are caught and return false.
     */
    public boolean isLastStackedFragment(Fragment fragment) {
        boolean result = false;
        String stack_fragment = "";
        try {
            int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
            String backStackTag = getSupportFragmentManager().getBackStackEntryAt(backStackEntryCount - 1)
                    .getName().toString();
            stack_fragment = getSupportFragmentManager().findFragmentByTag(backStackTag).getTag().toString();
            result = stack_fragment.equals(fragment.getClass().getName().toString());
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Pops at most one entry; with an empty back stack the press does nothing and the activity
     * stays open.
     */
    public void clearBackStack() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        }
    }

    /**
     * Set by the first back press on Home and cleared by a Handler 2000 ms later; a second press
     * within that window reaches finish.
     */
    boolean doubleBackToExitPressedOnce;

    private void exitOnDoubleClick() {
        try {
            if (doubleBackToExitPressedOnce) {
                finish();
            }
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, getResources().getString(R.string.backPress_msg), Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Chooses by the fragment now in the frame: Home needs a double press to exit, Categories
        // or Favourites pop every entry and light tab 1, and anything else pops one entry.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame);
        if (fragment instanceof HomeFragment) {
            exitOnDoubleClick();
        } else if (fragment instanceof CategoriesFragment || fragment instanceof FavouritesFragment) {
            FragmentManager fragmentManager = getSupportFragmentManager();
                try {
                    for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
                        fragmentManager.popBackStack();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            mBottomNav.setBottomBarColor(R.id.linearLayoutBar1);
        } else {
            clearBackStack();
        }
    }

    @Override
    public void onClick(View v) {
        // Account, Orders and Address need a login and otherwise open LoginActivity; Cart, About
        // and FAQ open for anyone; Home and Language only close the drawer.
        switch (v.getId()) {
            case R.id.menu_home:
                closeNav();
                break;
            case R.id.menu_account:
                closeNav();
                if (preference.isLogined()) {
                    addFragment(new AccountFragment());
                } else {
                    TextValidator.goToNextPage(this, LoginActivity.class, false, false, null);
                }
                break;
            case R.id.menu_orders:
                closeNav();
                if (preference.isLogined()) {
                    addFragment(new OrdersFragment());
                } else {
                    TextValidator.goToNextPage(this, LoginActivity.class, false, false, null);
                }
                break;
            case R.id.menu_cart:
                closeNav();
                addFragment(new CartListFragment());
                break;
            case R.id.menu_address:
                closeNav();
                if (preference.isLogined()) {
                    addFragment(new AddressFragment());
                } else {
                    TextValidator.goToNextPage(this, LoginActivity.class, false, false, null);
                }
                break;
            case R.id.menu_language:
                closeNav();
                break;
            case R.id.menu_about:
                addFragment(new AboutFragment());
                closeNav();
                break;
            case R.id.menu_faq:
                addFragment(new FaqFragment());
                closeNav();
                break;
            case R.id.menu_location:
                // These two screens are separate activities rather than fragments in the frame.
                startActivity(new Intent(getApplicationContext(), LocationSelectActivity.class));
                closeNav();
                break;
            case R.id.menu_deliveryplace:
                startActivity(new Intent(getApplicationContext(), DeliveryPlaceActivity.class));
                closeNav();
                break;
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Returning false marks no menu item as selected; the drawer's clickable rows are in the
        // header and are handled by onClick.
        return false;
    }

    public boolean whatsappInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            // getPackageInfo throws NameNotFoundException when no package with this name is
            // installed, which becomes false.
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    // Toggles the navigation drawer
    void closeNav() {
        // Called from drawer rows, where the drawer is open, so there it closes it; a null drawer
        // is skipped.
        if (drawer_layout != null) {
            if (drawer_layout.isDrawerOpen(Gravity.START)) {
                drawer_layout.closeDrawer(Gravity.START);
            } else {
                drawer_layout.openDrawer(Gravity.START);
            }
        }
    }

}
