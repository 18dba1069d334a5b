package com.velvotia.framework.sharedpreferencesgetter;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Opens the preference files of the framework.
 */
public interface ISharedPreferencesGetter {
    SharedPreferences getSharedPreferences(Context context, String name, int mode);
}
