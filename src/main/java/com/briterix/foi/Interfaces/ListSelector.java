/*
 * Callback that hands back a selected text together with an int flag.
 */
package com.briterix.foi.Interfaces;

public interface ListSelector {
  void selectedList(String selectedTxt,int flag);
}
