/*
 * A zzdj subclass whose zze override ignores every event it receives, null included.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zzdj;
import com.google.android.gms.ads.internal.client.zze;

import javax.annotation.Nullable;

final class NoOpAdCallback extends zzdj {
    @Override
    public final void zze(@Nullable zze event) {}

    public NoOpAdCallback() {}
}
