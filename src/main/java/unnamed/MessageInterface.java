/*
 * Contract for a message that exposes two mutable sets, its unknown fields and its serialized
 * size, and can write itself out; getConfig is narrowed to return MessageInterface.
 */
package unnamed;

import com.google.android.gms.internal.measurement.i;
import com.google.android.gms.internal.measurement.zzjb;

import java.io.IOException;

public interface MessageInterface extends ConfigSource5 {
    MutableMessage getFirstSet();

    @Override
    MessageInterface getConfig();

    MutableMessage getSecondSet();

    int getSerializedSize();

    zzjb getUnknownFields();

    void writeTo(i output) throws IOException;
}
