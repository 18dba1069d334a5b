/*
 * Interface for an ad view that exposes its request info, video controller, state, and active,
 * initialized and muted flags.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbha$zzq;

public interface AdViewContract extends TouchSource {
    zzbha$zzq getRequestInfo();

    com.google.android.gms.internal.ads.n6 getVideoController();

    boolean isActive();

    @Override
    boolean isInitialized();

    boolean isMuted();

    @Override
    ProtoSchema getState();
}
