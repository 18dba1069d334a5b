/*
 * Adapts the a6 base class to ConsentFormCallback. The public constructor passes its d6
 * configuration directly to the superclass.
 */
package unnamed;

import com.google.android.gms.internal.consent_sdk.a6;
import com.google.android.gms.internal.consent_sdk.d6;

public final class ConsentMessageBuilder extends a6 implements ConsentFormCallback {
    // Not meant to be instantiated; always throws.
    private ConsentMessageBuilder() {
        super(null);
        throw null;
    }

    public ConsentMessageBuilder(d6 config) {
        super(config);
    }
}
