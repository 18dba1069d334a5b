/*
 * Holds one request builder, made in the static initializer from ValueExtractor.INSTANCE. Each
 * constructor call passes its list to zzgvm.zzs together with that builder; the duration argument
 * is not read.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzgvm;

import java.util.List;

public final class CryptoDefaults {
    public static final int FLAG_NONE;
    private static final com.google.android.gms.internal.ads.qt requestBuilder;

    static {
        FLAG_NONE = 0;
        requestBuilder = com.google.android.gms.internal.ads.qt.zzb().zzd(ValueExtractor.INSTANCE);
        new CryptoDefaults(zzgvm.zzi(), 0L);
        String value = Constants.VALUE;
        Integer.toString(0, 36);
        Integer.toString(1, 36);
    }

    public CryptoDefaults(List list, long durationUs) {
        zzgvm.zzs(requestBuilder, list);
    }
}
