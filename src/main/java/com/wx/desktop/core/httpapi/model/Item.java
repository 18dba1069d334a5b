/*
 * Holds an item id and count, both 0 until set; toString prints them as Item{itemID=...,
 * itemCount=...}.
 */
package com.wx.desktop.core.httpapi.model;

import androidx.annotation.NonNull;

public class Item {
  public int itemID = 0;
  public int itemCount = 0;

  @NonNull
  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder("Item{");
    sb.append("itemID=").append(itemID);
    sb.append(", itemCount=").append(itemCount);
    sb.append('}');
    return sb.toString();
  }
}
