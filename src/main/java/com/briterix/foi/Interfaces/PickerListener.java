/*
 * Callback that reports a picked position as a single int.
 */
package com.briterix.foi.Interfaces;

public interface PickerListener {
    void setValue(int pos);
}
