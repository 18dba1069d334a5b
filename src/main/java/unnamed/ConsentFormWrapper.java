/*
 * Subclass that passes its single constructor argument to the superclass and implements
 * ConsentFormCallback.
 */
package unnamed;

import com.google.android.gms.internal.consent_sdk.a6;
import com.google.android.gms.internal.consent_sdk.d6;

public final class ConsentFormWrapper extends a6 implements ConsentFormCallback {
    /**
     * Always throws after super(null), so instances come only from the public constructor.
     */
    private ConsentFormWrapper() {
        super(null);
        throw null;
    }


    public ConsentFormWrapper(d6 config) {
        super(config);
    }
}
