/*
 * Forwards each zze event to the owner's source. The incoming value is converted through
 * owner.getState, and the result is passed to zzb. A null owner is rejected at construction.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbmm;

import java.util.Objects;

final class ForwardingEventListener extends zzbmm {

    final SessionHolder3 owner;

    ForwardingEventListener(SessionHolder3 owner) {
        super();
        this.owner = Objects.requireNonNull(owner);
    }

    @Override
    public final void zze(AdServiceInterface3 state) {
        owner.getSource().zzb(owner.getState(state));
    }
}
