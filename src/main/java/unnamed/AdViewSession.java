/*
 * Tracks one ad's measurement session around an ad view. The constructor starts a handler,
 * registers the session and passes on the configuration. The handler is web-view based for HTML or
 * JavaScript content and a script-resource loader otherwise. begin runs at most once and feeds
 * volume and last-time values to the handler before calling startSession. attach swaps the ad view
 * and clears that view from every other registered session. stop ends the session permanently,
 * after which attach and render do nothing, so isRunning is true only between begin and stop.
 */
package unnamed;

import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzfto;
import com.google.android.gms.internal.ads.zzfts;

import java.util.Collection;
import java.util.List;

public final class AdViewSession extends AdSessionController {
    private final String sessionId;
    /**
     * Holds the view through a ViewReference whose clear() drops it, so getAdView can return null.
     */
    private ViewReference adViewRef;
    private AbstractWebTask eventHandler;
    private final AdSessionContext adConfig;
    private boolean started = false;
    private boolean finished = false;
    private final ObstructionRegistry overlayObstructions = new ObstructionRegistry();

    AdViewSession(SessionConfiguration configuration, AdSessionContext adContext, String str) {
        AbstractWebTask webLoadTask;
        this.adConfig = adContext;
        this.sessionId = str;
        // Starts with an empty reference so that getAdView never dereferences a null adViewRef
        // before attach.
        setAdView((View) null);
        if (adContext.getContentType() == zzfto.HTML || adContext.getContentType() == zzfto.JAVASCRIPT) {
            webLoadTask = new JsWebView(str, adContext.getWebView());
        } else {
            webLoadTask = new WebLoadTask(str, adContext.getScriptResources(), (String) null);
        }
        this.eventHandler = webLoadTask;
        this.eventHandler.start();
        ActiveListenerRegistry.getInstance().addListener(this);
        this.eventHandler.setConfiguration(configuration);
    }

    private final void setAdView(@Nullable View view) {
        this.adViewRef = new ViewReference(view);
    }

    @Override
    public final void begin() {
        // stop sets eventHandler to null, so begin called after stop is skipped even though
        // started is still false.
        if (!this.started && this.eventHandler != null) {
            this.started = true;
            ActiveListenerRegistry.getInstance().addActiveListener(this);
            float volume = VolumeMonitor.getInstance().getVolume();
            this.eventHandler.setVolume(volume);
            this.eventHandler.setLastTime(ConsentTimestampTracker.getInstance().getLastTime());
            this.eventHandler.startSession(this, this.adConfig);
        }
    }

    @Override
    public final void attach(@Nullable View view) {
        // The comparison is by identity, so attaching the same view again neither resets the
        // reference nor notifies the handler.
        if (!this.finished && getAdView() != view) {
            setAdView(view);
            this.eventHandler.onAdViewChanged();
            Collection<AdViewSession> allAdSessions = ActiveListenerRegistry.getInstance().getAllListeners();
            if (allAdSessions != null && !allAdSessions.isEmpty()) {
                // Keeps a view bound to at most one session: any other registered session holding
                // the same view has its reference cleared.
                for (AdViewSession next : allAdSessions) {
                    if (next != this && next.getAdView() == view) {
                        next.adViewRef.clear();
                    }
                }
            }
        }
    }

    @Override
    public final void stop() {
        // The view is cleared and the obstructions removed before finished flips. The handler is
        // then finished, unregistered, destroyed and nulled, so a second call does nothing.
        if (!this.finished) {
            this.adViewRef.clear();
            if (!this.finished) {
                this.overlayObstructions.removeAll();
            }
            this.finished = true;
            this.eventHandler.finishSession();
            ActiveListenerRegistry.getInstance().removeListener(this);
            this.eventHandler.destroy();
            this.eventHandler = null;
        }
    }

    @Override
    public final void render(View view, zzfts zzfts, @Nullable String str) {
        if (!this.finished) {
            // Each call records the view as an obstruction labelled "Ad overlay". The str argument
            // is not passed on.
            this.overlayObstructions.add(view, zzfts, "Ad overlay");
        }
    }

    public final List getObstructions() {
        return this.overlayObstructions.getAll();
    }

    public final AbstractWebTask getSessionEvents() {
        return this.eventHandler;
    }

    public final String getSessionId() {
        return this.sessionId;
    }

    public final View getAdView() {
        return (View) this.adViewRef.get();
    }

    public final boolean isRunning() {
        return this.started && !this.finished;
    }
}
