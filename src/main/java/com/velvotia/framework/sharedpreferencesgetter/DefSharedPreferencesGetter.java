/*
 * Opens the context's shared-preferences file whose name is the app tag followed by the given
 * name, so tag "app" and name "x" open "appx".
 */
package com.velvotia.framework.sharedpreferencesgetter;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvotia.framework.cfg.FrameworkCfg;

public class DefSharedPreferencesGetter implements ISharedPreferencesGetter {
    @Override
    public SharedPreferences getSharedPreferences(Context context, String name, int mode) {
        return context.getSharedPreferences(FrameworkCfg.getAppTag() + name, mode);
    }
}
