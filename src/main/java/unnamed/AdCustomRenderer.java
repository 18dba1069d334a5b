/*
 * Renders custom-render ads by handing the ad's HTML and base URL to a remote listener instead of
 * drawing them locally. canRender gates the work, and render should only follow a true result,
 * because render reads config.renderInfo and calls the listener without null checks. render wraps
 * a blank View, asks renderService for a RenderedAd, packs its render target with the HTML into a
 * zzbil, and returns a future that runs the listener call on executor, tagged with the
 * CUSTOM_RENDER_SYN and CUSTOM_RENDER_ACK events.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.im;
import com.google.android.gms.internal.ads.rv;
import com.google.android.gms.internal.ads.zzbil;
import com.google.android.gms.internal.ads.zzfoj;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.Objects;

/**
 * The renderer for custom render ads.
 */
public final class AdCustomRenderer implements AdCreator {
    private final Context context;
    private final ComponentFactory4 renderService;
    private final im handler;
    private final TaskExecutor executor;
    @Nullable
    private final RemoteListener listener;

    public AdCustomRenderer(Context context,
                            ComponentFactory4 renderService,
                            im handler,
                            TaskExecutor executor,
                            @Nullable RemoteListener listener) {
        this.context = context;
        this.renderService = renderService;
        this.handler = handler;
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final boolean canRender(ConfigPair adRequest, AdConfig5 config) {
        // False when no listener was supplied or the config has no renderInfo html, the two things
        // render dereferences.
        return listener != null
                && config.renderInfo != null
                && config.renderInfo.html != null;
    }

    @Override
    public final ListenableFuture render(ConfigPair adRequest, AdConfig5 config) {

        // A plain new View stands in for the ad view, and the wrapper is tied to the config's
        // first entry.
        EmptySetView adView = new EmptySetView(
                new View(context),
                null,
                EmptyResultProvider.INSTANCE,
                config.entries.get(0)
        );

        AdRequestPair request = new AdRequestPair(adRequest, config, null);
        RenderedAd adResponse = renderService.createComponent(request, adView);

        zzbil customRendering =
                new zzbil(adResponse.getRenderTarget(), config.renderInfo.baseUrl, config.renderInfo.html);

        // Fails with NullPointerException before any task starts if no handler was given.
        Objects.requireNonNull(handler);
        return FutureUtils
                .startTask(() -> listener.notifyListener(customRendering),
                        executor, zzfoj.CUSTOM_RENDER_SYN, handler)
                .withEvent(zzfoj.CUSTOM_RENDER_ACK)
                .transform(rv.zza(adResponse.getResult()))
                .build();
    }
}
