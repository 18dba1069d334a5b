/*
 * Loads a signal result asynchronously, then forwards view, click, touch and event calls to the
 * Result2 held in a shared AtomicReference. getFuture asks the SignalLoader using the config's
 * format and flag, passes that future through an ApplyAndReturnFunction bound to this provider,
 * and attaches a DeliveryCallback on the provider's executor. setResult fills the reference that
 * every other public call reads. The three signal getters dereference the result directly, so
 * setResult must have run first; reportEvent and getStatus handle a missing result themselves.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.InputEvent;
import android.view.View;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

public final class AdInfoProvider implements FutureProvider2 {
    private final com.google.android.gms.internal.ads.go config;
    private final SignalLoader client;
    private final SignalParams params;
    private final ExecutorService executor;
    private final ActionTracer exceptionHandler;
    /**
     * Holds the Result2 given to setResult; it is null until then.
     */
    private final AtomicReference result = new AtomicReference();

    AdInfoProvider(com.google.android.gms.internal.ads.go config, SignalLoader client, SignalParams params, ExecutorService executor, ActionTracer exceptionHandler) {
        this.config = config;
        this.client = client;
        this.params = params;
        this.executor = executor;
        this.exceptionHandler = exceptionHandler;
    }

    final void setResult(Result2 info) {
        this.result.set(info);
    }

    final SignalParams getParams() {
        return this.params;
    }

    @Override
    public final ListenableFuture getFuture() {
        com.google.android.gms.internal.ads.go config = this.config;
        int format = config.zzG();
        boolean space = config.zza();
        // The loader's future is wrapped by nv.zzw and handed to rv.zzk with an
        // ApplyAndReturnFunction bound to this provider; the returned future is what callers
        // receive.
        com.google.android.gms.internal.ads.nv transform = (com.google.android.gms.internal.ads.nv) com.google.android.gms.internal.ads.rv.zzk(
                com.google.android.gms.internal.ads.nv.zzw(this.client.load(format, space)),
                new ApplyAndReturnFunction(this), com.google.android.gms.internal.ads.cw.zza());
        // A DeliveryCallback bound to this provider is attached to that same returned future and
        // runs on the provider's executor.
        com.google.android.gms.internal.ads.rv.zzr(transform, new DeliveryCallback(this), this.executor);
        return transform;
    }

    public final ListenableFuture getViewSignal(Context context) {
        return ((Result2) this.result.get()).getViewSignal(context);
    }

    public final ListenableFuture getClickSignal(Context context, String extra, View view, Activity activity) {
        return ((Result2) this.result.get()).getClickSignal(context, extra, view, activity);
    }

    public final ListenableFuture getTouchSignal(Context context, String extra, View view, Activity activity) {
        return ((Result2) this.result.get()).getTouchSignal(context, extra, view, activity);
    }

    public final void reportEvent(InputEvent event) {
        Result2 result = (Result2) this.result.get();
        // With no result yet, the event is dropped and code 54 is logged through the tracer
        // instead.
        if (result == null) {
            this.exceptionHandler.logSuccess(54);
        } else {
            result.reportEvent(event);
        }
    }

    public final int getStatus() {
        Result2 result = (Result2) this.result.get();
        // Reports 1 while no result has been set, otherwise the result's own status.
        return result == null ? 1 : result.getStatus();
    }
}
