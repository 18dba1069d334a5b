/*
 * Exposes one constant, created once by passing a new MultiListenerImpl to zzgvm.zzj.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzgvm;

public interface DefaultConstants
{
    public static final zzgvm defaultInstance = zzgvm.zzj(new MultiListenerImpl());
}
