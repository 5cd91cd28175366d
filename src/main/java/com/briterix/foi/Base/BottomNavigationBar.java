/*
 * Connects four fixed tabs in the host activity's layout (linearLayoutBar1 to 4, each with an
 * icon, a title and an indicator view) to a list of four NavigationPage entries. Taps are passed
 * to a listener as positions 0 to 3. Each tap first swaps the icons so the tapped tab shows its
 * selected icon and the others their plain one, then calls the listener. setBottomBarColor lets
 * the host move the highlight without a tap, for example after opening a fragment from elsewhere.
 */
package com.briterix.foi.Base;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.briterix.foi.Models.NavigationPage;
import com.briterix.foi.R;

import java.util.ArrayList;
import java.util.List;

public class BottomNavigationBar implements View.OnClickListener {

    private Context mContext;
    private AppCompatActivity mActivity;
    private List<NavigationPage> mNavigationPageList = new ArrayList<>();

    private BottomNavigationMenuClickListener mListener;

    // Bottom Navigation bar
    private LinearLayout mLLBar1;
    private LinearLayout mLLBar2;
    private LinearLayout mLLBar3;
    private LinearLayout mLLBar4;
    private View mViewBar1;
    private View mViewBar2;
    private View mViewBar3;
    private View mViewBar4;
    private ImageView mImageViewBar1;
    private ImageView mImageViewBar2;
    private ImageView mImageViewBar3;
    private ImageView mImageViewBar4;
    private AppCompatTextView mTextViewBar1;
    private AppCompatTextView mTextViewBar2;
    private AppCompatTextView mTextViewBar3;
    private AppCompatTextView mTextViewBar4;


    /**
     * The host implements this; position is one of the MENU_BAR constants, which are also indices
     * into the page list.
     */
    public interface BottomNavigationMenuClickListener {
        void onClickedOnBottomNavigationMenu(int position);
    }


    /**
     * context is cast, so it must be an AppCompatActivity whose content view is already set;
     * navigationPages needs at least four entries or get(3) throws. The first tab starts with its
     * selected icon.
     */
    public BottomNavigationBar(Context context, List<NavigationPage> navigationPages, BottomNavigationMenuClickListener listener) {
        mContext = context;
        mActivity = (AppCompatActivity) context;
        mListener = listener;
        mNavigationPageList = navigationPages;

        mLLBar1 = mActivity.findViewById(R.id.linearLayoutBar1);
        mLLBar2 = mActivity.findViewById(R.id.linearLayoutBar2);
        mLLBar3 = mActivity.findViewById(R.id.linearLayoutBar3);
        mLLBar4 = mActivity.findViewById(R.id.linearLayoutBar4);

        mViewBar1 = mActivity.findViewById(R.id.viewBar1);
        mViewBar2 = mActivity.findViewById(R.id.viewBar2);
        mViewBar3 = mActivity.findViewById(R.id.viewBar3);
        mViewBar4 = mActivity.findViewById(R.id.viewBar4);

        mImageViewBar1 = mActivity.findViewById(R.id.imageViewBar1);
        mImageViewBar2 = mActivity.findViewById(R.id.imageViewBar2);
        mImageViewBar3 = mActivity.findViewById(R.id.imageViewBar3);
        mImageViewBar4 = mActivity.findViewById(R.id.imageViewBar4);

        mImageViewBar1.setImageResource(mNavigationPageList.get(0).getSelect_icon());
        mImageViewBar2.setImageResource(mNavigationPageList.get(1).getIcon());
        mImageViewBar3.setImageResource(mNavigationPageList.get(2).getIcon());
        mImageViewBar4.setImageResource(mNavigationPageList.get(3).getIcon());

        mTextViewBar1 = mActivity.findViewById(R.id.textViewBar1);
        mTextViewBar2 = mActivity.findViewById(R.id.textViewBar2);
        mTextViewBar3 = mActivity.findViewById(R.id.textViewBar3);
        mTextViewBar4 = mActivity.findViewById(R.id.textViewBar4);

        mTextViewBar1.setText(mNavigationPageList.get(0).getTitle());
        mTextViewBar2.setText(mNavigationPageList.get(1).getTitle());
        mTextViewBar3.setText(mNavigationPageList.get(2).getTitle());
        mTextViewBar4.setText(mNavigationPageList.get(3).getTitle());

        mLLBar1.setOnClickListener(this);
        mLLBar2.setOnClickListener(this);
        mLLBar3.setOnClickListener(this);
        mLLBar4.setOnClickListener(this);

    }


    /**
     * Each value equals a list index, e.g. MENU_BAR_3 = 2 pairs with mNavigationPageList.get(2).
     */
    public static final int MENU_BAR_1 = 0;
    public static final int MENU_BAR_2 = 1;
    public static final int MENU_BAR_3 = 2;
    public static final int MENU_BAR_4 = 3;


    @Override
    public void onClick(View view) {
        // Icons change before the listener runs, so a tab the listener refuses, such as one
        // needing a login, still shows as selected.
        setView(view);

        if (view.getId() == R.id.linearLayoutBar1) {
            mListener.onClickedOnBottomNavigationMenu(MENU_BAR_1);
        } else if (view.getId() == R.id.linearLayoutBar2) {
            mListener.onClickedOnBottomNavigationMenu(MENU_BAR_2);
        } else if (view.getId() == R.id.linearLayoutBar3) {
            mListener.onClickedOnBottomNavigationMenu(MENU_BAR_3);
        } else if (view.getId() == R.id.linearLayoutBar4) {
            mListener.onClickedOnBottomNavigationMenu(MENU_BAR_4);
        }
    }

    /**
     * id is a tab layout id, not a position: R.id.linearLayoutBar2 gives tab 2 its selected icon
     * and tabs 1, 3 and 4 their plain one, while an id matching no tab shows all four plain.
     * Indicator views are left as they are.
     */
    public void setBottomBarColor(int id) {
        mImageViewBar1.setImageResource(id == R.id.linearLayoutBar1 ? mNavigationPageList.get(0).getSelect_icon() : mNavigationPageList.get(0).getIcon());
        mImageViewBar2.setImageResource(id == R.id.linearLayoutBar2 ? mNavigationPageList.get(1).getSelect_icon() : mNavigationPageList.get(1).getIcon());
        mImageViewBar3.setImageResource(id == R.id.linearLayoutBar3 ? mNavigationPageList.get(2).getSelect_icon() : mNavigationPageList.get(2).getIcon());
        mImageViewBar4.setImageResource(id == R.id.linearLayoutBar4 ? mNavigationPageList.get(3).getSelect_icon() : mNavigationPageList.get(3).getIcon());
    }


    /**
     * Hides all four indicator views, then sets the icons the same way as setBottomBarColor, keyed
     * by the tapped view's id.
     */
    private void setView(View view) {
        mViewBar1.setVisibility(View.INVISIBLE);
        mViewBar2.setVisibility(View.INVISIBLE);
        mViewBar3.setVisibility(View.INVISIBLE);
        mViewBar4.setVisibility(View.INVISIBLE);
        mImageViewBar1.setImageResource(view.getId() == R.id.linearLayoutBar1 ? mNavigationPageList.get(0).getSelect_icon() : mNavigationPageList.get(0).getIcon());
        mImageViewBar2.setImageResource(view.getId() == R.id.linearLayoutBar2 ? mNavigationPageList.get(1).getSelect_icon() : mNavigationPageList.get(1).getIcon());
        mImageViewBar3.setImageResource(view.getId() == R.id.linearLayoutBar3 ? mNavigationPageList.get(2).getSelect_icon() : mNavigationPageList.get(2).getIcon());
        mImageViewBar4.setImageResource(view.getId() == R.id.linearLayoutBar4 ? mNavigationPageList.get(3).getSelect_icon() : mNavigationPageList.get(3).getIcon());
    }

}
