/*
 * Callback contract to set up with three collaborators, cancel, and process data chunks.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzat;

public interface LoadCallback2 {
    void handleRequest(m7a playbackParameters, ku6 extractorOutput, y67 trackIdGenerator);

    void cancel();

    void process(rr9 parsableByteArray, int i) throws zzat;
}
