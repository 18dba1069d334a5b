/*
 * Holds a zzgvm of three zzaug values, built once when the class loads.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzaug;
import com.google.android.gms.internal.ads.zzgvm;

public final class PermittedSignals {

    public static final zzgvm signals;

    static {
        signals = zzgvm.zzl(zzaug.zzq, zzaug.zzm, zzaug.zzo);
    }

}
