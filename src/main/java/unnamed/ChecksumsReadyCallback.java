/*
 * Receives APK checksums from PackageManager and reports exactly one value to the wrapped
 * callback. That value is the encoded value of the first checksum of type 8. It is null when the
 * list is null, holds no such entry, or any step throws.
 */
package unnamed;

import android.content.pm.ApkChecksum;
import android.content.pm.PackageManager;

import java.util.List;

final class ChecksumsReadyCallback implements PackageManager.OnChecksumsReadyListener {
    private final com.google.android.gms.internal.ads.dw callback;

    ChecksumsReadyCallback(com.google.android.gms.internal.ads.dw dwVar) {
        this.callback = dwVar;
    }

    @Override // android.content.pm.PackageManager.OnChecksumsReadyListener
    public final void onChecksumsReady(List list) {
        if (list == null) {
            this.callback.zza(null);
            return;
        }
        // Any failure while reading or encoding is caught and reported as null, so the callback is
        // still called exactly once.
        try {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                ApkChecksum checksum = (ApkChecksum) list.get(i);
                // 8: SHA-256 over the whole APK
                if (checksum.getType() == 8) {
                    this.callback.zza(ByteEncoder.encode(checksum.getValue()));
                    return;
                }
            }
            this.callback.zza(null);
        } catch (Throwable unused) {
            this.callback.zza(null);
        }
    }
}
