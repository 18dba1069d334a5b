/*
 * Listener interface with five callbacks, of which only onFailure, receiving a ParsableByteArray,
 * declares zzat as thrown.
 */
package unnamed;

import androidx.media3.common.util.ParsableByteArray;

import com.google.android.gms.internal.ads.zzat;

public interface MediaEventListener {
    void onFailure(ParsableByteArray byteArray) throws zzat;

    void onMediaReady(ExtractorOutput extractorOutput, TrackIdGenerator trackIdGenerator);

    void onProgress(long j, int i);

    void onReady(boolean z);

    void onStop();
}
