/*
 * Holds one nullable listener reference that can be read or replaced from several threads; both
 * accessors synchronize on the instance, so each sees the latest write.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzdog;

public final class ListenerHolder2 {
    @Nullable
    private ControllerHandle listener;

    public ListenerHolder2(zzdog listener) {
        this.listener = listener;
    }

    @Nullable
    public final synchronized ControllerHandle getListener() {
        return this.listener;
    }

    public final synchronized void setListener(@Nullable ControllerHandle listener) {
        this.listener = listener;
    }
}
