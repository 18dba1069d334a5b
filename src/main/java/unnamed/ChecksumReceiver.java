/*
 * Reports one string to the shared callback when APK checksums arrive. The first checksum of type
 * 8 is passed through digester.zzj and the result goes to callback.zza. A null list, no type 8
 * entry, or a thrown error sends an empty string instead.
 */
package unnamed;

import android.content.pm.ApkChecksum;
import android.content.pm.PackageManager;

import java.util.List;

public final class ChecksumReceiver implements PackageManager.OnChecksumsReadyListener {
    final com.google.android.gms.internal.ads.dw callback = com.google.android.gms.internal.ads.dw.zze();

    @Override
    public final void onChecksumsReady(List checksums) {
        if (checksums == null) {
            this.callback.zza("");
            return;
        }

        try {
            int size = checksums.size();
            // The early return means only the first type 8 entry is used, even if later ones
            // exist.
            for (int i = 0; i < size; i++) {
                ApkChecksum checksum = (ApkChecksum) checksums.get(i);
                if (checksum.getType() == 8) {
                    com.google.android.gms.internal.ads.dw callback = this.callback;
                    com.google.android.gms.internal.ads.eu digester = com.google.android.gms.internal.ads.eu.zzn().zzi();
                    byte[] value = checksum.getValue();
                    callback.zza(digester.zzj(value, 0, value.length));
                    return;
                }
            }
            this.callback.zza("");
        } catch (Throwable e) {
            this.callback.zza("");
        }
    }
}
