/*
 * Holds an immutable string and int pair and packs both into an Android Bundle under two short
 * keys computed once when the class loads.
 */
package unnamed;

import android.os.Bundle;

public final class BundledStringInt {

    private static final String KEY_STRING;

    private static final String KEY_INT;

    public final String stringValue;

    public final int intValue;

    static {
        String value = StringHolder.VALUE;
        // Keys are the base-36 forms of 0 and 1, giving "0" and "1", which any reader of the
        // Bundle must use.
        KEY_STRING = Integer.toString(0, 36);
        KEY_INT = Integer.toString(1, 36);
    }

    public BundledStringInt(String stringValue, int intValue) {
        this.stringValue = stringValue;
        this.intValue = intValue;
    }

    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_STRING, this.stringValue);
        bundle.putInt(KEY_INT, this.intValue);
        return bundle;
    }
}
