/*
 * Adds the ConsentFormCallback interface to its parent class and passes the given config to the
 * parent constructor; the private no-argument constructor passes null.
 */
package unnamed;

public final class ConsentFormResponse extends com.google.android.gms.internal.consent_sdk.a6 implements ConsentFormCallback {
    private ConsentFormResponse() {
        super(null);
    }
    
    public ConsentFormResponse(com.google.android.gms.internal.consent_sdk.d6 config) {
        super(config);
    }
}
