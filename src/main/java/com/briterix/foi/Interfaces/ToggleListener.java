package com.briterix.foi.Interfaces;

public interface ToggleListener {
    /**
     * Success and failure both carry the favourite id, so the implementer can find the item
     * whichever way the toggle ends.
     */
    void successFav(String favourite_id);

    void unSuccessFav(String favourite_id);
}
