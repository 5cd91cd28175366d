package com.briterix.foi.Interfaces;

/**
 * Callbacks for clicks reported by position, name and optional key, plus a status callback
 * carrying an order id and a type.
 */
public interface INavigation {

    void onIconClick(int position, String name, boolean isItem);
    void onIconClicked(int position, String name, String key,boolean isItem);
    void onViewClick(int position);
    void onStatus(String order_id, String type);

}
