/*
 * Final subclass of a6 that also implements ConsentFormCallback; only the public constructor,
 * which hands its d6 to a6, can yield an instance.
 */
package unnamed;

import com.google.android.gms.internal.consent_sdk.a6;
import com.google.android.gms.internal.consent_sdk.d6;

public final class ConsentSdkResult extends a6 implements ConsentFormCallback {
    private ConsentSdkResult() {
        super(null);
        throw null;
    }

    public ConsentSdkResult(d6 consentFormConfig) {
        super(consentFormConfig);
    }
}
