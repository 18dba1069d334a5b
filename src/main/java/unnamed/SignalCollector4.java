/*
 * Collects ad signals from a TouchSignalProvider got from AdStarter and reports outcomes to an
 * ActionTracer under numeric codes. Each collect method gives an empty string, not an exception,
 * when the provider or its result is missing; the generate methods run that work on the injected
 * executor. getInitFuture chains a load from AdOfflineManager through several async steps, and
 * updateSignalVersion changes the version string that getSdkVersion returns. Validation, loading
 * and file-handling failures throw zzgkg with codes 1, 2 and 3.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.InputEvent;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.internal.ads.zzfxz;
import com.google.android.gms.internal.ads.zzgkg;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

final class SignalCollector4 implements AdSignalSource {
    private final ExecutorService executor;
    private final ActionTracer errorReporter;
    private final AdStarter signalProvider;
    private final AdOfflineManager signalRequester;
    private final CreativeFilter signalValidator;
    /**
     * Ends in -1 until updateSignalVersion sets the loaded version; AtomicReference makes the new
     * value visible to getSdkVersion on other threads.
     */
    private final AtomicReference signalValue = new AtomicReference<>("2.856415045.-1");

    SignalCollector4(AdStarter signalProvider, AdOfflineManager signalRequester, CreativeFilter signalValidator, ActionTracer errorReporter, ExecutorService executor) {
        this.signalProvider = signalProvider;
        this.signalRequester = signalRequester;
        this.signalValidator = signalValidator;
        this.errorReporter = errorReporter;
        this.executor = executor;
    }

    final void validateSignal(com.google.android.gms.internal.ads.zo validator) {
        // isReady runs before the null test and so also receives null; either a false result or
        // null logs 15003 and throws zzgkg(1).
        if (!this.signalValidator.isReady(validator) || validator == null) {
            this.errorReporter.logSuccess(15003);
            throw new zzgkg(1);
        }
    }

    final ListenableFuture requestSignals() {
        return this.signalRequester.refresh();
    }

    final void handleSignalFile(CacheEntry2 cacheEntry) {
        // A null entry throws zzgkg(3) before the file is touched.
        if (cacheEntry == null) {
            throw new zzgkg(3);
        }
        File file = cacheEntry.getFile();
        // Only on API level 34 or higher is the file made read-only before handling; on lower
        // levels it is left as is.
        if (Build.VERSION.SDK_INT >= 34) {
            file.setReadOnly();
        }
        // The handling itself runs in a CallbackRunnable6 bound to this collector and the entry,
        // tracked by the reporter under code 15002.
        this.errorReporter.runTracked(15002, new CallbackRunnable6(this, cacheEntry));
    }

    final String collectSignal(Context context) {
        String signal;
        TouchSignalProvider provider = this.signalProvider.getProvider();
        // With no provider, 15004 is logged and "" returned; a provider that returns null logs
        // 15006 and also yields "".
        if (provider == null) {
            this.errorReporter.logSuccess(15004);
            signal = "";
        } else {
            signal = provider.getSignal(context, null);
            if (signal == null) {
                this.errorReporter.logSuccess(15006);
                return "";
            }
        }
        return signal;
    }

    final String collectSignalWithView(Context context, View view, Activity activity) {
        String signalForView;
        TouchSignalProvider provider = this.signalProvider.getProvider();
        // Same pattern as collectSignal, but a null signal for the view is logged as 15007.
        if (provider == null) {
            this.errorReporter.logSuccess(15004);
            signalForView = "";
        } else {
            signalForView = provider.getSignalForView(context, null, view, activity);
            if (signalForView == null) {
                this.errorReporter.logSuccess(15007);
                return "";
            }
        }
        return signalForView;
    }

    final String collectSignalWithInputs(Context context, String requestId, View contentUrl) {
        String signalWithTouch;
        TouchSignalProvider provider = this.signalProvider.getProvider();
        // Same pattern again; a null result is logged as 15008.
        if (provider == null) {
            this.errorReporter.logSuccess(15004);
            signalWithTouch = "";
        } else {
            // requestId and the view are passed through, and the provider's other two optional
            // arguments are null.
            signalWithTouch = provider.getSignalWithTouch(context, null, requestId, contentUrl, null);
            if (signalWithTouch == null) {
                this.errorReporter.logSuccess(15008);
                return "";
            }
        }
        return signalWithTouch;
    }

    final void updateSignalVersion(CacheEntry2 cacheEntry) {
        // If tryLoad fails, zzgkg(2) is thrown and the version string stays as it was; on success,
        // version 7 gives "2.856415045.7".
        if (!this.signalProvider.tryLoad(cacheEntry)) {
            throw new zzgkg(2);
        }
        this.signalValue.set("2.856415045." + String.valueOf(cacheEntry.getVersionInfo().getVersion()));
    }

    @Override
    public final String getSdkVersion() {
        return (String) this.signalValue.get();
    }

    @Override
    public final int getSignalVersion() {
        return 3;
    }

    @Override
    public final ListenableFuture getInitFuture() {
        // The load future is first given Throwable.class with NullThrowableMapper, then passes
        // through ZoConsumerPredicate, InitAsyncStep and InitCheckStep in that order, and ends
        // with NullingFunction; every step gets cw.zza() as its executor.
        return (com.google.android.gms.internal.ads.nv) com.google.android.gms.internal.ads.rv.zzk((com.google.android.gms.internal.ads.nv) com.google.android.gms.internal.ads.rv.zzk((com.google.android.gms.internal.ads.nv) com.google.android.gms.internal.ads.rv.zzj((com.google.android.gms.internal.ads.nv) com.google.android.gms.internal.ads.rv.zzk((com.google.android.gms.internal.ads.nv) com.google.android.gms.internal.ads.rv.zzg(com.google.android.gms.internal.ads.nv.zzw(this.signalRequester.load()),
                Throwable.class, NullThrowableMapper.INSTANCE, com.google.android.gms.internal.ads.cw.zza()), new ZoConsumerPredicate(this),
                com.google.android.gms.internal.ads.cw.zza()), new InitAsyncStep(this),
                com.google.android.gms.internal.ads.cw.zza()), new InitCheckStep(this),
                com.google.android.gms.internal.ads.cw.zza()), NullingFunction.INSTANCE, com.google.android.gms.internal.ads.cw.zza());
    }

    @Override
    public final ListenableFuture generateSignals(Context context) {
        // ContextSignalCallable runs on the injected executor, and the returned future carries its
        // result.
        return com.google.android.gms.internal.ads.rv.zzd(new ContextSignalCallable(this, context), this.executor);
    }

    @Override
    public final ListenableFuture generateSignalsWithView(Context context, String requestId, View contentUrl, Activity activity) {
        // The task gets the context, a null where requestId could go, the view and the activity.
        return com.google.android.gms.internal.ads.rv.zzd(new TextResolveTask(this, context, null, contentUrl, activity), this.executor);
    }

    @Override
    public final ListenableFuture generateSignalsWithViewAsync(Context context, String requestId, View contentUrl, Activity activity) {
        // ViewLabelCallable gets requestId and the view, with null in place of the activity.
        return com.google.android.gms.internal.ads.rv.zzd(new ViewLabelCallable(this, context, requestId, contentUrl, null), this.executor);
    }

    @Override
    public final void recordInputEvent(InputEvent event) {
        TouchSignalProvider provider = this.signalProvider.getProvider();
        if (provider == null) {
            this.errorReporter.logSuccess(15004);
        } else if (!(event instanceof MotionEvent)) {
        } else {
            // Only a MotionEvent reaches this point; any other InputEvent is passed over without a
            // log entry.
            try {
                provider.recordTouchEvent(null, (MotionEvent) event);
            } catch (zzfxz e) {
                // A zzfxz from recording is logged under 15005 and not rethrown.
                this.errorReporter.logFailure(15005, e);
            }
        }
    }
}
