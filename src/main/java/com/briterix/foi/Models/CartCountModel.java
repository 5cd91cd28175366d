package com.briterix.foi.Models;

/**
 * Local holder of one row's quantity for the cart-count lists; it is built in code, not parsed
 * from a reply.
 */
public class CartCountModel {

    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
