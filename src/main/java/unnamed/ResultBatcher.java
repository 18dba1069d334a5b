/*
 * Collects signal results for one request. The constructor picks one of three task sets by the
 * ordinal of the type. collectFutures submits every task to the executor and maps their combined
 * futures, and the other methods build encoded strings through the token encryptor. The encryptor
 * must be available and the feature gate on for any task to run.
 */
package unnamed;

import android.util.Base64;

import com.google.android.gms.internal.ads.cw;
import com.google.android.gms.internal.ads.e2;
import com.google.android.gms.internal.ads.q1;
import com.google.android.gms.internal.ads.rv;
import com.google.android.gms.internal.ads.y0;
import com.google.android.gms.internal.ads.zzgdc;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.Callable;

public final class ResultBatcher {
    private final Set items;
    private final ActionTracer tracker;
    private final ConfigEntry featureGate;
    private final TokenEncryptor settings;
    private final TaskExecutor executor;
    private final String label;
    private final y0 protoSource;

    ResultBatcher(TaskExecutor taskExecutor, TokenEncryptor environment, ConfigEntry provider, zzgdc type, String str, y0 source, SignalBuilderProvider firstProvider, SignalBuilderProvider secondProvider, SignalBuilderProvider thirdProvider, ActionTracer provider2) {
        this.executor = taskExecutor;
        this.settings = environment;
        this.label = str;
        this.featureGate = provider;
        this.protoSource = source;
        this.tracker = provider2;

        // Ordinals 0, 1 and 2 take the set from the first, second and third provider. Any other
        // ordinal throws IllegalStateException, so a new type constant needs its own case here.
        switch (type.ordinal()) {
            case 0:
                this.items = ((SetProvider6) firstProvider).get();
                return;
            case 1:
                this.items = ((SetProvider6) secondProvider).get();
                return;
            case 2:
                this.items = ((SetProvider6) thirdProvider).get();
                return;
            default:
                throw new IllegalStateException();
        }
    }

    final ListenableFuture collectFutures() {
        // The encryptor check comes first. An unavailable encryptor returns rv.zza of "7" without
        // consulting the gate or running any task, and a closed gate runs only FallbackCallable on
        // the executor.
        if (!this.settings.isAvailable()) return rv.zza(Integer.toString(7));
        if (!this.featureGate.isEnabled())
            return rv.zzd(new FallbackCallable(this), this.executor);
        // Each task is submitted at once. The submission futures are passed together to rv.zzn,
        // and CollectionMapper maps that result on cw.zza().
        ArrayList arrayList = new ArrayList(this.items.size());
        for (Task7 task : (Set<Task7>) this.items) {
            arrayList.add(this.executor.submit(task));
        }
        return rv.zzn(arrayList).zza(new CollectionMapper(this), cw.zza());
    }

    final String readBuffer() throws UnsupportedEncodingException {
        return this.settings.encodeForRequest(16384, this.label);
    }

    final String callTraced() throws Exception {
        // Runs TextCallable inside span 101. On success the span finishes once. If start or the
        // call throws, the span is failed with the throwable, finished once in the finally block,
        // and the throwable is rethrown.
        Callable callableStart = new TextCallable(this);
        Completer completerNewSpan = this.tracker.newSpan(101);
        String str;
        try {
            completerNewSpan.start();
            str = (String) callableStart.call();
        } catch (Throwable th) {
            try {
                completerNewSpan.fail(th);
                throw th;
            } finally {
                completerNewSpan.finish();
            }
        }
        completerNewSpan.finish();
        return str;
    }

    final String encodeBase64() throws UnsupportedEncodingException {
        q1 proto = (q1) this.protoSource.zzbm();
        String str = this.label;
        TokenEncryptor encryptor = this.settings;

        try {
            // Serializes the proto, encrypts it with the label and Base64-encodes the bytes with
            // flags 11 (NO_PADDING, NO_WRAP and URL_SAFE). An IllegalArgumentException anywhere in
            // that chain falls back to encodeForRequest with 4096.
            return Base64.encodeToString(((e2) encryptor.encrypt(proto.zzaN(), str).zzbm()).zzaN(), 11);
        } catch (IllegalArgumentException unused) {
            return encryptor.encodeForRequest(4096, str);
        }
    }
}
