/*
 * Reports the outcome of an ad load to a DataResult listener through one Callback7 session, which
 * is created from the context at construction. The success and error paths both mark that shared
 * session and hand it to the listener, and the stop callback records it. Each of these steps runs
 * only while Flags.enabled holds true.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zze;

public final class AdSignalReporter
implements LifecycleListener4,
AdEventListener,
AdListener2 {
    private final DataResult listener;
    private final Callback7 session;

    @Override
    public final void onEvent() {
    }

    @Override
    public final void onStarted() {
    }

    @Override
    public final void onStopped() {
        // The flag is read on every call, so a change to it takes effect without rebuilding the
        // reporter.
        if (((Boolean)Flags.enabled.getValue()).booleanValue()) {
            this.session.record();
        }
    }

    AdSignalReporter(Context context, DataResult dataResult) {
        this.listener = dataResult;
        this.session = Callback7.create(context, 13);
    }

    @Override
    public final void reportError(zze error) {
        if (((Boolean)Flags.enabled.getValue()).booleanValue()) {
            String message = error.zza().toString();
            Callback7 callback7 = this.session;
            callback7.setError(message);
            callback7.setSuccess(false);
            this.listener.report(callback7);
        }
    }

    @Override
    public final void reportStart() {
        if (((Boolean)Flags.enabled.getValue()).booleanValue()) {
            Callback7 callback7 = this.session;
            callback7.setSuccess(true);
            this.listener.report(callback7);
        }
    }
}
