/*
 * Keeps one zzgvw built by zzj(1, 5) and returns it on each call.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzgvw;

public final class ThreadPoolHolder {
    private final zzgvw pool = zzgvw.zzj(1, 5);

    final zzgvw getPool() {
        return this.pool;
    }
}
