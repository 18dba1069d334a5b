package com.hihonor.android.thememanager.common;

import android.os.Parcelable;

/**
 * Root of the resource items (ItemInfo and its theme, wallpaper, font and other kinds): an item
 * goes through Parcels between screens and processes.
 */
public abstract class BaseItemInfo implements Parcelable {
}
