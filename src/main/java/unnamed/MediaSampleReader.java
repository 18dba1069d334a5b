/*
 * Contract for seeking to a position, reading from an ExtractorInput, and taking numbered events.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzat;

import java.io.IOException;

interface MediaSampleReader {
    void seek(long position);

    boolean readData(ExtractorInput extractorInput, long position) throws IOException;

    void sendEvent(int event, long value) throws zzat;
}
