/*
 * Builds ad signal maps and encodes them with a TokenInfo engine. The get*Signals methods fill a
 * fresh map through a task run under eventLogger.runTracked, and encodeSignals then turns that map
 * into a string using the current engine. The add*Signals methods merge signalCollector data with
 * putSignals, which waits on the gs and ai futures to produce the att, int and gv entries. The
 * engine field is read or replaced only while holding lock. It stays null until loadEngine or
 * loadEngineAndVerify succeeds; until then encoding yields an empty string and input events are
 * only logged.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.InputEvent;
import android.view.View;

import com.google.android.gms.internal.ads.cw;
import com.google.android.gms.internal.ads.go;
import com.google.android.gms.internal.ads.nv;
import com.google.android.gms.internal.ads.q1;
import com.google.android.gms.internal.ads.rv;
import com.google.android.gms.internal.ads.zo;
import com.google.android.gms.internal.ads.zzauf;
import com.google.android.gms.internal.ads.zzauj;
import com.google.android.gms.internal.ads.zzgkg;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

final class SignalGeneratorImpl implements AdSignalSource {
    private final long gsTimeoutMillis;
    private final AsyncSignalProvider clientSignalSource;
    private final String clientVersion;
    private final long aiTimeoutMillis;
    /**
     * When set, a failure anywhere in the getInitFuture chain falls back to fetchSignalFuture.
     */
    private final boolean fallbackOnFailure;
    /**
     * When set, getInitFuture returns fetchSignalFuture directly and skips the readiness check.
     */
    private final boolean asyncEnabled;
    private final DeviceConfig signalCollector;
    private final ActionTracer eventLogger;
    private final CreativeFilter settings;
    private final ExecutorService executor;
    private TokenInfo engine;
    private final Object lock = new Object();

    SignalGeneratorImpl(CreativeFilter settings, AsyncSignalProvider clientSignalSource, DeviceConfig signalCollector, ActionTracer eventLogger, go config, ExecutorService executor) {
        this.settings = settings;
        this.clientSignalSource = clientSignalSource;
        this.executor = executor;
        this.signalCollector = signalCollector;
        this.eventLogger = eventLogger;
        this.clientVersion = config.zzd();
        this.aiTimeoutMillis = config.zzm();
        this.gsTimeoutMillis = config.zzl();
        this.fallbackOnFailure = config.zzb();
        this.asyncEnabled = config.zzc();
    }

    private final ListenableFuture fetchSignalFuture() {
        return rv.zzk(this.clientSignalSource.shutdown(), new ByteArrayConsumer(this), cw.zza());
    }

    /**
     * If TokenInfo.create throws, engine keeps its previous value. The two engine exceptions are
     * recorded and rethrown wrapped in zzgkg with code 2, any other throwable is recorded and
     * rethrown as is, and the span finishes on every path.
     */
    private final void updateEngine(OptionalDataProcessor processor, byte[] bytes, boolean verify) {
        ActionTracer logger = this.eventLogger;
        Completer span = logger.newSpan(20102);

        try {
            span.start();
            synchronized (this.lock) {
                this.engine = TokenInfo.create(processor, bytes, verify);
            }
        } catch (zzauj | zzauf e) {
            span.recordError(e);
            throw new zzgkg(2, e);
        } catch (Throwable t) {
            span.recordError(t);
            throw t;
        } finally {
            span.finish();
        }
    }

    private final String encodeSignals(Map map) throws zzauj, zzauf {
        ActionTracer logger = this.eventLogger;
        Completer span = logger.newSpan(20110);

        String signals;
        try {
            span.start();
            synchronized (this.lock) {
                TokenInfo engine = this.engine;
                // Without a loaded engine the result is an empty string, and code 20109 is logged
                // instead of an error.
                if (engine == null) {
                    logger.logSuccess(20109);
                    signals = "";
                } else {
                    signals = engine.signRequest(map);
                }
            }
        } catch (Throwable t) {
            // On failure the span is finished here, and on success after the try block, so it
            // finishes exactly once on each path.
            try {
                span.recordError(t);
                throw t;
            } finally {
                span.finish();
            }
        }

        span.finish();
        return signals;
    }

    final void putSignals(Map map) {
        map.put("v", this.clientVersion);
        // These casts run outside any try block, so a gs or ai value that is not a
        // ListenableFuture throws ClassCastException to the caller.
        Future gsFuture = (ListenableFuture) map.get("gs");
        Future aiFuture = (ListenableFuture) map.get("ai");
        ActionTracer logger = this.eventLogger;
        byte[] attestation = null;

        // "E" is the default int value; the gs result replaces it or, failing that, the ai future
        // does. gvValue stays -1 unless the gs result reports a value.
        String intSignal = "E";
        long gvValue = -1;
        if (gsFuture != null) {
            Completer span = logger.newSpan(20107);

            try {
                span.start();
                // Waits at most gsTimeoutMillis; timeouts, interrupts, wrong result types and
                // execution failures are recorded on the span and leave the defaults in place.
                q1 result = (q1) gsFuture.get(gsTimeoutMillis, TimeUnit.MILLISECONDS);
                if (result != null) {
                    attestation = result.zzh().zzaN();
                    // Only values longer than one character replace "E", so a one-character result
                    // still lets the ai future be consulted.
                    if (result.zzb().length() > 1) {
                        intSignal = result.zzb();
                    }

                    if (result.zzc()) {
                        gvValue = result.zzd();
                    }
                }
            } catch (InterruptedException | ClassCastException | TimeoutException ex) {
                span.recordError(ex);
            } catch (ExecutionException ex) {
                // The wrapped cause is recorded when present, since it is the task's own failure.
                Throwable cause = ex.getCause();
                span.recordError(cause != null ? cause : ex);
            } finally {
                span.finish();
            }
        }

        // The ai future is consulted only when gs left the default, waiting at most
        // aiTimeoutMillis; a value for which StringUtils5.isNullOrEmpty is true keeps "E".
        if (intSignal.equals("E")) {
            if (aiFuture != null) {
                Completer span = logger.newSpan(20108);

                try {
                    span.start();
                    String aiSignal = (String) aiFuture.get(this.aiTimeoutMillis, TimeUnit.MILLISECONDS);
                    if (true != StringUtils5.isNullOrEmpty(aiSignal)) {
                        intSignal = aiSignal;
                    }
                } catch (InterruptedException | ClassCastException | TimeoutException ex) {
                    span.recordError(ex);
                } catch (ExecutionException ex) {
                    Throwable cause = ex.getCause();
                    span.recordError(cause != null ? cause : ex);
                } finally {
                    span.finish();
                }
            }

        }

        map.put("int", intSignal);
        // "int" and "gv" are always written; "att" is written only when the gs result supplied
        // attestation bytes.
        if (attestation != null) {
            map.put("att", attestation);
        }

        map.put("gv", gvValue);
    }

    final String getBaseSignals(Context ctx) {
        try {
            // Each call uses a fresh map, runs the filling task under code 20106, encodes the map,
            // and clears it before returning; any throwable, checked or not, is rethrown through
            // sneakyThrow.
            HashMap map = new HashMap();
            InitRunnable task = new InitRunnable(this, map, ctx);
            eventLogger.runTracked(20106, task);
            String signals = encodeSignals(map);
            map.clear();
            return signals;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    final String getViewSignals(Context ctx, View view, Activity activity) {
        try {
            HashMap map = new HashMap();
            ViewActionRunnable task = new ViewActionRunnable(this, map, ctx, view, activity, null);
            eventLogger.runTracked(20106, task);
            String signals = encodeSignals(map);
            map.clear();
            return signals;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    final String getClickSignals(Context ctx, String bds, View view) {
        try {
            HashMap map = new HashMap();
            ViewRunnable task = new ViewRunnable(this, map, ctx, view, null, bds);
            eventLogger.runTracked(20106, task);
            String signals = encodeSignals(map);
            map.clear();
            return signals;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    final void loadEngine(byte[] bytes) {
        // loadEngine and loadEngineAndVerify differ only in the verify flag passed to
        // TokenInfo.create.
        updateEngine(EmptySignalFactory.getDefault(), bytes, false);
    }

    final void loadEngineAndVerify(byte[] bytes) {
        updateEngine(EmptySignalFactory.getDefault(), bytes, true);
    }

    final void addPingSignals(Map map, Context ctx) {
        // Collector data goes in first so that putSignals sees any gs or ai future in it, and its
        // v, int, att and gv entries replace any the collector set; "f" then marks the request
        // kind.
        map.putAll(signalCollector.collectQuerySignals());
        putSignals(map);
        map.put("f", "q");
        map.put("ctx", ctx);
    }

    final void addViewSignals(Map map, Context ctx, View view, Activity activity) {
        map.putAll(signalCollector.collectViewSignals(ctx, view));
        putSignals(map);
        map.put("f", "v");
        map.put("ctx", ctx);
        map.put("view", view);
        map.put("act", activity);
        map.put("bds", null);
    }

    final void addClickSignals(Map map, Context ctx, View view, String bds) {
        map.putAll(signalCollector.collectClickSignals());
        putSignals(map);
        map.put("f", "c");
        map.put("ctx", ctx);
        map.put("view", view);
        map.put("act", null);
        map.put("bds", bds);
    }

    @Override
    public final String getSdkVersion() {
        synchronized (this.lock) {
            TokenInfo engine = this.engine;
            // Before any engine is loaded a fixed version string is returned; after that, the
            // engine's token.
            return engine == null ? "3.856415045.-1" : engine.getToken();
        }
    }

    @Override
    public final ListenableFuture getInitFuture() {
        if (this.asyncEnabled) {
            return this.fetchSignalFuture();
        }

        nv source = nv.zzw(this.clientSignalSource.getSignalsAsync());
        Class errorType = Throwable.class;
        ErrorFilter filter = ErrorFilter.INSTANCE;
        ExecutorService executor = this.executor;

        nv filtered = (nv) rv.zzg(source, errorType, filter, executor);

        nv initialized = (nv) rv.zzj(
                filtered,
                input -> {
                    zo state = (zo) input;
                    // When settings does not report the zo state ready, code 20103 is logged and
                    // zzgkg with code 1 is thrown, failing this step.
                    if (settings.isReady(state)) {
                        return rv.zzk(
                                clientSignalSource.initialize(),
                                new ByteArrayConsumerFunction(this),
                                cw.zza()
                        );
                    } else {
                        eventLogger.logSuccess(20103);
                        throw new zzgkg(1);
                    }
                },
                executor
        );
        return (nv) rv.zzh(initialized, Throwable.class, throwable -> {
            // This Throwable handler returns fetchSignalFuture when fallbackOnFailure is set, and
            // otherwise rv.zzc of the throwable.
            return this.fallbackOnFailure ? this.fetchSignalFuture() : rv.zzc((Throwable) throwable);
        }, cw.zza());
    }

    @Override
    public final ListenableFuture generateSignals(Context ctx) {
        return rv.zzd(new DeviceInfoCallable(
                this,
                ctx
        ), executor);
    }

    @Override
    public final ListenableFuture generateSignalsWithView(Context ctx, String bds, View view, Activity activity) {
        return rv.zzd(new ViewTextTask(this, ctx, null, view, activity), executor);
    }

    @Override
    public final ListenableFuture generateSignalsWithViewAsync(Context ctx, String bds, View view, Activity activity) {
        return rv.zzd(new ElementCallable(this, ctx, bds, view, null), executor);
    }

    @Override
    public final void recordInputEvent(InputEvent event) {
        try {
            // Input events go to the engine as a map under "evt"; without an engine, code 20105 is
            // logged; engine exceptions are logged as 20104 and not rethrown.
            synchronized (this.lock) {
                TokenInfo engine = this.engine;
                if (engine != null) {
                    HashMap eventMap = new HashMap();
                    eventMap.put("evt", event);
                    engine.submit(eventMap);
                } else {
                    this.eventLogger.logSuccess(20105);
                }
            }
        } catch (zzauj | zzauf e) {
            this.eventLogger.logFailure(20104, e);
        }

    }

    @Override
    public final int getSignalVersion() {
        return 4;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so checked throwables pass without
        // a throws clause; the return type lets callers write throw sneakyThrow(t), so the
        // compiler sees that path end.
        throw (T) thrown;
    }
}
