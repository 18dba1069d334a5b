/*
 * Wraps a single string value and packs it into a new Android Bundle under one fixed key, which
 * the static initializer computes once.
 */
package unnamed;

import android.os.Bundle;

public final class BundleWrapper {
    private static final String KEY_VALUE;
    public final String value;

    static {
        String str = ArrayUtil2.emptyString;
        KEY_VALUE = Integer.toString(0, 36);
    }

    public BundleWrapper(String str) {
        this.value = str;
    }

    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_VALUE, this.value);
        return bundle;
    }
}
