// Stand-in for the vendor network framework's PLSharedPreferences (com.hihonor.framework.common): the
// app's SharedPreferences file of the given name.
package com.hihonor.framework.common;

import android.content.Context;
import android.content.SharedPreferences;

public class PLSharedPreferences {
    private final SharedPreferences prefs;

    public PLSharedPreferences(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public SharedPreferences.Editor edit() {
        return prefs.edit();
    }
}
