/*
 * Callback contract that hands over a list of country or city beans together with a String array
 * of names.
 */
package com.briterix.foi.Interfaces;

import com.briterix.foi.Models.CityModel;
import com.briterix.foi.Models.CountryModel;

import java.util.List;

public interface CountryOrCityListener {
    void getCountryList(List<CountryModel.ODataBean> countryList, String[] countryNameArray);

    void getCityList(List<CityModel.ODataBean> cityList, String[] cityNameArray);
}
