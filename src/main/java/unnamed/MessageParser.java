/*
 * Declares two parse entry points, from an InputStream or from a p10 source, each taking an x10
 * registry and declaring zzids.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzids;

import java.io.InputStream;

public interface MessageParser<MessageType> {
    Object parseFrom(InputStream inputStream, com.google.android.gms.internal.ads.x10 registry) throws zzids;

    Object parseFromCodedStream(com.google.android.gms.internal.ads.p10 source, com.google.android.gms.internal.ads.x10 registry) throws zzids;
}
