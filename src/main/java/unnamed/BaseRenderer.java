/*
 * Abstract base holding a listener and a stream that init installs and reset clears. Subclasses
 * call notifyListener to report invalidation and getStream to reach the stream. init hands
 * Conditions.checkState the condition that no listener is set yet, and reset nulls both fields so
 * that condition holds again.
 */
package unnamed;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzjd;

public abstract class BaseRenderer {
    @Nullable
    private Callback10 listener;
    @Nullable
    private AdSourceHost stream;


    public boolean isEnabled() {
        throw null;
    }

    protected final void notifyListener() {
        // Reads the field once into a local, so the null check and the call see the same
        // reference.
        Callback10 listener = this.listener;
        if (listener != null) {
            listener.onInvalidated();
        }

    }

    public abstract TrackSelectorResult enable(RendererCapabilities[] capabilities, TrackGroupList trackGroups, FieldDescriptor writerInfo, Timeline timeline) throws zzjd;

    protected final AdSourceHost getStream() {
        AdSourceHost stream = this.stream;
        // Before init, or after reset, getClass() on the null field throws NullPointerException
        // instead of letting null escape.
        stream.getClass();
        return stream;
    }

    public void setParams(AudioAttributesWrapper params) {
        throw null;
    }

    public abstract void handleMessage(@Nullable Object info);

    public @Nullable
    EventListener2 getLoader(){
        throw null;
    }

    @CallSuper
    public void reset() {
        this.listener = null;
        this.stream = null;
    }

    @CallSuper
    public final void init(Callback10 listener, AdSourceHost stream) {
        Conditions.checkState(this.listener == null);
        this.listener = listener;
        this.stream = stream;
    }
}
