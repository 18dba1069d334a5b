/*
 * Implements AdCreator for ads drawn by an external renderer. canRender accepts a response only
 * when a renderer was supplied and the response carries an ad response with content. render builds
 * a render request around a click-forwarding view listener and runs the renderer's requestRender
 * on the executor. It returns a future staged from CUSTOM_RENDER_SYN to CUSTOM_RENDER_ACK and tied
 * to a fresh AdLoader2. The tracker is held only to be exposed through getTracker.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzbil;
import com.google.android.gms.internal.ads.zzfoj;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.Objects;

public final class CustomRenderAdapter implements AdCreator {
    private final com.google.android.gms.internal.ads.im signalSource;
    private final TaskExecutor executor;
    private final ObservableBinder tracker;
    @Nullable
    private final RemoteListener renderer;

    public CustomRenderAdapter(com.google.android.gms.internal.ads.im signalSource, TaskExecutor executor, @Nullable RemoteListener renderer, ObservableBinder tracker) {
        this.signalSource = signalSource;
        this.executor = executor;
        this.renderer = renderer;
        this.tracker = tracker;
    }

    @Override // unnamed.AdCreator
    public final boolean canRender(ConfigPair loadParams, AdConfig5 responseInfo) {
        AdResponse2 adResponse2;
        // False when renderer, adResponse or content is null; render dereferences all three
        // without checks, so it depends on this gate passing first.
        return (this.renderer == null || (adResponse2 = responseInfo.adResponse) == null || adResponse2.content == null) ? false : true;
    }

    @Override // unnamed.AdCreator
    public final ListenableFuture render(ConfigPair loadParams, AdConfig5 responseInfo) {
        AdLoader2 adLoader2 = new AdLoader2();
        DelegatingViewListener delegatingViewListener = new DelegatingViewListener();
        // The delegate is set after construction so the click listener can be handed the same
        // delegating listener that will contain it.
        delegatingViewListener.setDelegate(new ViewClickListener(this, adLoader2, loadParams, responseInfo, delegatingViewListener));
        AdResponse2 adResponse2 = responseInfo.adResponse;
        final zzbil renderRequest = new zzbil(delegatingViewListener, adResponse2.metadata, adResponse2.content);
        zzfoj startStage = zzfoj.CUSTOM_RENDER_SYN;
        com.google.android.gms.internal.ads.im source = this.signalSource;
        // Fails with NullPointerException before any task is started if the signal source is
        // missing.
        Objects.requireNonNull(source);
        return FutureUtils.startTask(() -> this.renderer.requestRender(renderRequest), this.executor, startStage, source).nextStage(zzfoj.CUSTOM_RENDER_ACK).withLoader(adLoader2).build();
    }

    final ObservableBinder getTracker() {
        return this.tracker;
    }
}
