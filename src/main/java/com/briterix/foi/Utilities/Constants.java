package com.briterix.foi.Utilities;

import com.briterix.foi.Models.CityModel;
import com.briterix.foi.Models.CountryModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Values shared across screens.
 */
public class Constants {

    /** Server root; every APIinterface path is served under it. */
    public static final String BASE_URL = System.getProperty("foi.server", "http://127.0.0.1:8086/");

    /** Push host; ChatActivity posts fcm/send under it. */
    public static final String FCM_URL = System.getProperty("foi.fcm", "https://fcm.googleapis.com/");

    /** Store link prefix; the package name is appended. */
    public static final String AppUrl = "market://details?id=";

    /** Items in the cart, shown on the badge when above 0. */
    public static int Cart_count = 0;

    /** The last country list and its labels, index for index. */
    public static List<CountryModel.ODataBean> countriesData = new ArrayList<>();
    public static String[] items = new String[0];

    /** The last city list and its labels, index for index. */
    public static List<CityModel.ODataBean> cityData = new ArrayList<>();
    public static String[] cityitems = new String[0];
}
