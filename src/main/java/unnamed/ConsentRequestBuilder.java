/*
 * Passes a d6 config to the a6 superclass and adds the ConsentFormCallback type. The private
 * no-argument constructor never returns normally.
 */
package unnamed;

import com.google.android.gms.internal.consent_sdk.a6;
import com.google.android.gms.internal.consent_sdk.d6;

public final class ConsentRequestBuilder extends a6 implements ConsentFormCallback {
    private ConsentRequestBuilder() {
        super(null);
        throw null;
    }

    public ConsentRequestBuilder(d6 config) {
        super(config);
    }
}
