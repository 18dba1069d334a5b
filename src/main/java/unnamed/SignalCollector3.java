/*
 * Collects signal strings for three kinds of request. Each one waits, with a bounded timeout, on
 * the future that rv.zzj builds from signalSource.whenReady() and a per-kind task, and turns every
 * outcome into a string. Each collect method opens a span from sessionFactory with its own number,
 * records failures on it, and in finally closes it and calls releaser.release(). Timeouts, the
 * window length and whether fallback is allowed are read from config once, at construction. The
 * remaining methods forward straight to signalProvider, signalSource or eventSink.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.InputEvent;
import android.view.View;

import com.google.android.gms.internal.ads.cw;
import com.google.android.gms.internal.ads.go;
import com.google.android.gms.internal.ads.rv;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class SignalCollector3 {

    private final ServiceBundle2 signalSource;
    private final AdInfoProvider signalProvider;
    private final DeviceConfig eventSink;
    private final ActionTracer sessionFactory;
    private final DelayedScheduler releaser;

    /**
     * The timeout for every collect wait, except collectSignal while it is inside its fallback
     * window.
     */
    private final long baseTimeoutMs;
    private final Supplier2 fallbackProvider;
    /**
     * Replaces baseTimeoutMs, but only in collectSignal and only while fallback applies.
     */
    private final long fallbackTimeoutMs;
    private final long startTimeMs;
    private final boolean fallbackEnabled;
    private final long fallbackWindowMs;

    SignalCollector3(
            ServiceBundle2 signalSource,
            AdInfoProvider signalProvider,
            DeviceConfig eventSink,
            ActionTracer sessionFactory,
            DelayedScheduler releaser,
            Supplier2 fallbackProvider,
            go config) {
        this.signalSource = signalSource;
        this.signalProvider = signalProvider;
        this.eventSink = eventSink;
        this.sessionFactory = sessionFactory;
        this.releaser = releaser;
        this.baseTimeoutMs = config.zzj();
        this.fallbackProvider = fallbackProvider;
        this.fallbackTimeoutMs = config.zzi();
        // The fallback window is measured from here, so fallback is possible only during the first
        // fallbackWindowMs after this collector is created.
        this.startTimeMs = System.currentTimeMillis();
        this.fallbackEnabled = config.zzs();
        this.fallbackWindowMs = config.zzr();
    }

    final ListenableFuture requestBaseSignal(Context context) {
        return signalProvider.requestBaseSignal(context);
    }

    final ListenableFuture requestViewSignal(
            Context context, View view, Activity activity) {
        // Passes null as the second argument. requestClickSignal below passes null as the last one
        // instead.
        return signalProvider.requestViewSignal(context, null, view, activity);
    }

    final ListenableFuture requestClickSignal(
            Context context, String endpoint, View view) {
        return signalProvider.requestClickSignal(context, endpoint, view, null);
    }

    public final ListenableFuture prepare() {
        return signalSource.initialize();
    }

    public final String collectSignal(Context context) {
        // Within the fallback window a timeout yields locally generated signals instead of an error code.
        boolean useFallback = fallbackEnabled
                && System.currentTimeMillis() - startTimeMs <= fallbackWindowMs;
        // Span number 3 belongs to this method, and the other collect methods use 4 and 5.
        Completer completer = sessionFactory.newSpan(3);

        String result;
        try {
            completer.start();
            // Blocks the calling thread until the future completes or the timeout passes. For
            // example, with fallback enabled, a 1000 ms window and a call 400 ms after
            // construction, the wait uses fallbackTimeoutMs. At 1500 ms it uses baseTimeoutMs.
            String result2 =
                    (String)
                            rv.zzj(
                                            signalSource.whenReady(),
                                            new BaseSignalTask(this, context),
                                            cw.zza())
                                    .get(useFallback ? fallbackTimeoutMs : baseTimeoutMs, TimeUnit.MILLISECONDS);
            result = result2;
        } catch (TimeoutException unused) {
            if (useFallback) {
                SignalGenerator generator = (SignalGenerator) fallbackProvider.get();
                result = generator.generateSignals(true, startTimeMs);
            } else {
                sessionFactory.logSuccess(56);
                result = Integer.toString(17);
            }
        } catch (ExecutionException e) {
            // A failure inside the future is unwrapped to its cause when one exists before being
            // recorded, and the caller gets "3".
            Throwable cause = e.getCause();
            Throwable errorToLog = cause != null ? cause : e;
            completer.recordError(errorToLog);
            result = Integer.toString(3);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that the interrupted get cleared, so callers can still
            // see it. The result is an empty string.
            Thread.currentThread().interrupt();
            completer.recordError(e);
            result = "";
        } catch (Throwable t) {
            // Any other throwable is recorded and then rethrown once the finally block has run.
            completer.recordError(t);
            throw t;
        } finally {
            // Runs on every path once the span exists, including the rethrow, so the span is
            // closed and the releaser is called exactly once per call.
            completer.finish();
            releaser.release();
        }
        return result;
    }

    /**
     * Same pattern as collectSignal, but with span 4, ViewSignalTask and baseTimeoutMs only, and
     * never a fallback. A timeout logs 57 and returns "17".
     */
    public final String collectClickSignal(
            Context context, String endpoint, View view, Activity activity) {
        Completer completer = sessionFactory.newSpan(4);

        String result;
        try {
            completer.start();
            String result2 =
                    (String)
                            rv.zzj(
                                            signalSource.whenReady(),
                                            new ViewSignalTask(this, context, view, activity),
                                            cw.zza())
                                    .get(baseTimeoutMs, TimeUnit.MILLISECONDS);
            result = result2;
        } catch (TimeoutException unused) {
            sessionFactory.logSuccess(57);
            result = Integer.toString(17);
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            Throwable errorToLog = cause != null ? cause : e;
            completer.recordError(errorToLog);
            result = Integer.toString(3);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            completer.recordError(e);
            result = "";
        } catch (Throwable t) {
            completer.recordError(t);
            throw t;
        } finally {
            completer.finish();
            releaser.release();
        }
        return result;
    }

    /**
     * Same pattern again, with span 5 and ContextViewTask. A timeout logs 58 and returns "17".
     */
    public final String collectTextSignal(
            Context context, String text, View view, Activity activity) {
        Completer completer = sessionFactory.newSpan(5);

        String result;
        try {
            completer.start();
            String result2 =
                    (String)
                            rv.zzj(
                                            signalSource.whenReady(),
                                            new ContextViewTask(this, context, text, view),
                                            cw.zza())
                                    .get(baseTimeoutMs, TimeUnit.MILLISECONDS);
            result = result2;
        } catch (TimeoutException unused) {
            sessionFactory.logSuccess(58);
            result = Integer.toString(17);
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            Throwable errorToLog = cause != null ? cause : e;
            completer.recordError(errorToLog);
            result = Integer.toString(3);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            completer.recordError(e);
            result = "";
        } catch (Throwable t) {
            completer.recordError(t);
            throw t;
        } finally {
            completer.finish();
            releaser.release();
        }

        return result;
    }

    /**
     * Events go to eventSink, while input events and the version query go to signalProvider.
     */
    public final void recordEvents(List list) {
        eventSink.recordEvents(list);
    }

    public final void recordInputEvent(InputEvent event) {
        signalProvider.recordInputEvent(event);
    }

    public final int getSignalVersion() {
        return signalProvider.getSignalVersion();
    }
}
