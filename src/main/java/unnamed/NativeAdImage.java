/*
 * Adapts an Icon2 to the NativeAd.Image API by reading each value once in the constructor and
 * caching it in final fields, so the getters make no remote calls. Each remote read is guarded on
 * its own: a RemoteException is logged and that field keeps a fallback (null drawable and uri,
 * scale 1.0, width and height -1), while the remaining fields still load. Extras are fetched only
 * when the IMAGE_EXTRAS_ENABLED flag in the third store is true.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

import java.util.Map;

public final class NativeAdImage extends NativeAd.Image {
    private final Icon2 delegate;
    @Nullable
    private final Drawable drawable;
    private final double scale;
    @Nullable
    private final Uri uri;
    private final int width;
    private final int height;
    @Nullable
    private final Map extras;

    public NativeAdImage(Icon2 delegate) {
        Drawable drawable = null;
        this.delegate = delegate;
        try {
            IObjectWrapper wrapper = delegate.getDrawableWrapper();
            // A null wrapper leaves the drawable null without logging anything.
            if (wrapper != null) {
                drawable = (Drawable) ObjectWrapper.unwrap(wrapper);
            }
        } catch (RemoteException e) {
            AdLogger.logError("", e);
        }
        this.drawable = drawable;
        Uri uri;
        try {
            uri = delegate.getUri();
        } catch (RemoteException e2) {
            AdLogger.logError("", e2);
            uri = null;
        }
        this.uri = uri;
        double d = 1.0d;
        try {
            d = delegate.getScale();
        } catch (RemoteException e3) {
            AdLogger.logError("", e3);
        }
        this.scale = d;
        // i is the fallback for height; -1 is kept for either dimension when its remote call
        // fails.
        int i = -1;
        int imageWidth = -1;
        try {
            imageWidth = delegate.getWidth();
        } catch (RemoteException e4) {
            AdLogger.logError("", e4);
        }
        this.width = imageWidth;
        try {
            i = delegate.getHeight();
        } catch (RemoteException e5) {
            AdLogger.logError("", e5);
        }
        this.height = i;
        Map map = null;
        // The flag value is cast to Boolean and unboxed, so the store must hold a Boolean for this
        // key.
        if (((Boolean) ServiceRegistry.getThirdStore().get(ConfigKeys.IMAGE_EXTRAS_ENABLED)).booleanValue()) {
            try {
                map = delegate.getExtras();
            } catch (RemoteException e6) {
                // extras are optional and stay null on failure
            }
        }
        this.extras = map;
    }

    @Override // com.google.android.gms.ads.nativead.NativeAd.Image
    @Nullable
    public final Drawable getDrawable() {
        return this.drawable;
    }

    @Override // com.google.android.gms.ads.nativead.NativeAd.Image
    public final double getScale() {
        return this.scale;
    }

    @Override // com.google.android.gms.ads.nativead.NativeAd.Image
    @Nullable
    public final Uri getUri() {
        return this.uri;
    }

    @Override // com.google.android.gms.ads.nativead.NativeAd.Image
    public final int zza() {
        return this.width;
    }

    @Override // com.google.android.gms.ads.nativead.NativeAd.Image
    public final int zzb() {
        return this.height;
    }
}
