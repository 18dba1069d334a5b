/*
 * Deprecated message interface that is also Cloneable and restates ProtoMessage's members: builder
 * and parser access, default instance, size, initialization check, and serializing to a byte
 * string, the output type or a stream.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzibz;

import java.io.IOException;
import java.io.OutputStream;

@Deprecated
public interface LegacyMessage extends Cloneable, ProtoMessage {
    @Override
    DeepCopyable newBuilderForType();

    @Override
    int getSerializedSize();

    @Override
    MessageParser getParserForType();

    @Override
    ProtoMessage getDefaultInstanceForType();

    @Override
    boolean isInitialized();

    @Override
    zzibz toByteString();

    @Override
    void writeTo(com.google.android.gms.internal.ads.t10 output) throws IOException;

    @Override
    void writeToStream(OutputStream outputStream) throws IOException;
}
