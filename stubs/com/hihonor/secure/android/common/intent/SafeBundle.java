// Stand-in for the vendor security lib's SafeBundle (com.hihonor.secure.android.common.intent): reads a
// Bundle, answering null instead of throwing on a bad parcel.
package com.hihonor.secure.android.common.intent;

import android.os.Bundle;

public class SafeBundle {
    private final Bundle bundle;

    public SafeBundle(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    public Object get(String key) {
        try {
            return bundle.get(key);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public String getString(String key) {
        try {
            return bundle.getString(key);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public Bundle getBundle() {
        return bundle;
    }
}
