/*
 * Declares a message contract: writeTo with a serialized size, an initialization check, a builder,
 * a default instance of the same type, and unknown fields.
 */
package unnamed;

import com.google.android.gms.internal.consent_sdk.zzpm;

import java.io.IOException;

public interface ProtoEntity extends ConsentFormCallback {
    void writeTo(com.google.android.gms.internal.consent_sdk.q5 output) throws IOException;
    @Override
    boolean isInitialized();
    MutableMessage2 newBuilder();
    int getSerializedSize();
    @Override
    ProtoEntity getDefaultInstance();
    zzpm getUnknownFields();
}
