/*
 * Pairs a title, two int icon ids and a Fragment, all fixed in the constructor with no setters to
 * change them.
 */
package com.briterix.foi.Models;

import androidx.fragment.app.Fragment;

public class NavigationPage {

    private String title;
    private int unselect_icon, select_icon;
    private Fragment fragment;

    public NavigationPage(String itemTitle, int unselectIconId,int selectIconId, Fragment fragment) {
        this.title = itemTitle;
        this.unselect_icon = unselectIconId;
        this.select_icon = selectIconId;
        this.fragment = fragment;
    }

    public int getSelect_icon() {
        return select_icon;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the unselected icon, while the selected one comes from getSelect_icon.
     */
    public int getIcon() {
        return unselect_icon;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
