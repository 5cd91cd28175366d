package com.briterix.foi.Interfaces;

public interface ToggleListener {
    /**
     * Success and failure carry only a status text ("success" or "failed"), not the item toggled.
     */
    void successFav(String message);

    void unSuccessFav(String message);
}
