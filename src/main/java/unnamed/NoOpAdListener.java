/*
 * Ad listener whose zze callback ignores the event it receives, so it acts as a do-nothing
 * listener.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zzdj;
import com.google.android.gms.ads.internal.client.zze;

import javax.annotation.Nullable;

final class NoOpAdListener extends zzdj {
    @Override
    public final void zze(@Nullable zze event) {
    }

    public NoOpAdListener() {
    }
}
