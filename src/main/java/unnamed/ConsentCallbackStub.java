/*
 * Passes its d6 argument straight to the a6 superclass and adds only the ConsentFormCallback type.
 */
package unnamed;

public final class ConsentCallbackStub extends com.google.android.gms.internal.consent_sdk.a6 implements ConsentFormCallback {
    public ConsentCallbackStub(com.google.android.gms.internal.consent_sdk.d6 config) {
        super(config);
    }
}
