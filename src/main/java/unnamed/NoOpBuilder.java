/*
 * Null-object Callback7. Start, finish and every setter return this unchanged, so chained calls
 * record nothing. isNoOp reports true, isActive reports false and build yields null.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.internal.ads.zzfpo;

public final class NoOpBuilder implements Callback7 {

    @Override
    public final Callback7 start() {
        return this;
    }

    @Override
    public final boolean isActive() {
        // The empty synchronized block only acquires and releases this object's monitor; no state
        // is read or written.
        synchronized (this) {
        }
        return false;
    }

    @Override
    public final Callback7 finish() {
        return this;
    }

    @Override
    public final Callback7 setFlag(boolean flag) {
        return this;
    }

    @Override
    public final Callback7 setName(String value) {
        return this;
    }

    @Override
    public final Callback7 setDetails(zzfpo details) {
        return this;
    }

    @Override
    public final Callback7 setConfigValueType(ConfigValueType configValueType) {
        return this;
    }

    @Override
    public final Callback7 setAdError(zze adError) {
        return this;
    }

    @Override
    public final Callback7 setLabel(String value) {
        return this;
    }

    @Override
    public final Callback7 setError(Throwable throwable) {
        return this;
    }

    @Override
    public final Callback7 setSource(String value) {
        return this;
    }

    @Override
    public final boolean isNoOp() {
        synchronized (this) {
        }
        return true;
    }

    @Nullable
    @Override
    public final BuildResult build() {
        synchronized (this) {
        }
        // Callers must handle a null result, since this builder never produces a BuildResult.
        return null;
    }

    @Override
    public final Callback7 setCode(int code) {
        return this;
    }
}
