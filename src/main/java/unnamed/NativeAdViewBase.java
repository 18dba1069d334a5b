/*
 * Abstract base for a native ad view built on AdSessionHandler. Subclasses supply the rendered
 * view, its width and height, body and icon trackers and optional media content. They implement
 * populate, which fills a given ViewGroup using an ad config, and destroy.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzr;

public abstract class NativeAdViewBase extends AdSessionHandler {

    public NativeAdViewBase(ServiceBundle4 serviceBundle) {
        super(serviceBundle);
    }

    public abstract void destroy();

    public abstract Tracker2 getBodyView();

    @Nullable
    public abstract VideoControllerHolder getMediaContent();

    public abstract int getHeight();

    public abstract Tracker2 getIconView();

    public abstract View getView();

    public abstract int getWidth();

    public abstract void populate(ViewGroup view,zzr adConfig);
}
