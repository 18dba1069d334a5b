/*
 * Declares processing of an Optional hint, optionally with a long seconds value, over separately
 * set byte data, plus a reset that may throw zzauj.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzauf;
import com.google.android.gms.internal.ads.zzauj;

import java.util.Optional;

public interface OptionalDataProcessor {
    Object process(Optional currentWaterMarkHint)
            throws zzauf, zzauj;

    Object processWithTimeout(long currentExpirationSeconds, Optional currentWaterMarkHint)
            throws zzauf, zzauj;

    void setData(byte[] currentData);

    void reset() throws zzauj;
}
