/*
 * Every overridden method, handleMessage included, executes throw null, which throws a
 * NullPointerException. An instance can therefore be constructed, but none of these methods
 * returns normally.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public final class StubRenderer extends com.google.android.gms.internal.ads.m70 implements Handler.Callback {
    @Override
    protected final void a(long j, boolean z, boolean z2) {
        throw null;
    }

    @Override
    protected final void d() {
        throw null;
    }

    @Override
    public final boolean handleMessage(Message message) {
        throw null;
    }

    @Override
    protected final void v(Format[] formats, long j, long j2, MediaPeriodId mediaPeriodId) {
        throw null;
    }

    @Override
    public final String zzU() {
        throw null;
    }

    @Override
    public final void zzZ(long j, long j2) {
        throw null;
    }

    @Override
    public final boolean zzaa() {
        throw null;
    }

    @Override
    public final boolean zzab() {
        throw null;
    }

    @Override
    public final int zzad(Format format) {
        throw null;
    }

    /**
     * Passes 0 to the superclass constructor. Because the class is final, protected gives access
     * only within the same package.
     */
    protected StubRenderer() {
        super(0);
    }
}
