/*
 * Bridges the checksum callback to a future: the completer receives the eu-processed bytes of the
 * first checksum of type 8, or an empty string when the list is null, has no such entry, or the
 * scan throws.
 */
package unnamed;

import android.content.pm.ApkChecksum;
import android.content.pm.PackageManager;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.List;

final class ChecksumsReadyListener implements PackageManager.OnChecksumsReadyListener {
    private final CallbackToFutureAdapter.Completer completer;

    ChecksumsReadyListener(CallbackToFutureAdapter.Completer completer) {
        this.completer = completer;
    }

    public final void onChecksumsReady(List list) {
        CallbackToFutureAdapter.Completer completer = this.completer;
        if (list == null) {
            completer.set("");
            return;
        }
        // Any Throwable from the scan or the conversion is swallowed and falls through to the
        // empty-string completion below.
        try {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                ApkChecksum apkChecksum = (ApkChecksum) list.get(i);
                if (apkChecksum.getType() == 8) {
                    com.google.android.gms.internal.ads.eu encoding = com.google.android.gms.internal.ads.eu.zzn().zzi();
                    byte[] value = apkChecksum.getValue();
                    // Returning right after completion means only the first type-8 entry is used.
                    completer.set(encoding.zzj(value, 0, value.length));
                    return;
                }
            }
        } catch (Throwable unused) {
        }
        // No matching checksum or reading failed: complete with an empty value
        completer.set("");
    }
}
