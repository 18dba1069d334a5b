/*
 * Message contract built on TouchSource: narrows getState to a ProtoMessage and adds its
 * serialized size, byte-string and stream output, a parser and a fresh builder.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzibz;

import java.io.IOException;
import java.io.OutputStream;

public interface ProtoMessage extends TouchSource {
    zzibz toByteString();

    @Override
    ProtoMessage getState();

    @Override
    boolean isActive();

    MessageParser<? extends ProtoMessage> getParserForType();

    DeepCopyable newBuilderForType();

    int getSerializedSize();

    void writeTo(com.google.android.gms.internal.ads.t10 output) throws IOException;

    void writeToStream(OutputStream outputStream) throws IOException;
}
