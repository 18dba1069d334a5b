/*
 * Snapshot of an image description, read once at construction from an Icon2 source: a drawable, a
 * URI, a scale and two ints stored as orientation and rotation and returned by zza and zzb. Each
 * read is made in its own try block, so a RemoteException from one call is logged and replaced by
 * a default without stopping the others. The getters return only these cached values and never
 * call the source again.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class NativeImageWrapper extends NativeImage {
    private final double scale;
    private final Drawable drawable;
    private final Uri uri;
    private final int orientation;
    private final int rotation;
    private final Icon2 source;

    public NativeImageWrapper(Icon2 imageSource) {
        Drawable loadedDrawable;
        Uri loadedUri;
        double d;
        int orientationValue;
        // -1 is kept as the rotation if zzf throws.
        int i = -1;
        this.source = imageSource;
        try {
            IObjectWrapper wrapper = imageSource.zzb();
            // A null wrapper gives a null drawable; otherwise the unwrapped object is cast to
            // Drawable.
            loadedDrawable = wrapper != null ? (Drawable) ObjectWrapper.unwrap(wrapper) : null;
        } catch (RemoteException e) {
            Log2.zzg("", e);
            loadedDrawable = null;
        }
        this.drawable = loadedDrawable;
        try {
            loadedUri = this.source.zzc();
        } catch (RemoteException e) {
            Log2.zzg("", e);
            loadedUri = null;
        }
        this.uri = loadedUri;
        try {
            d = this.source.zzd();
        } catch (RemoteException e) {
            Log2.zzg("", e);
            // The scale falls back to 1.0 when the remote call fails.
            d = 1.0d;
        }
        this.scale = d;
        try {
            orientationValue = this.source.zze();
        } catch (RemoteException e) {
            Log2.zzg("", e);
            // The orientation falls back to -1 when the remote call fails.
            orientationValue = -1;
        }
        this.orientation = orientationValue;
        try {
            i = this.source.zzf();
        } catch (RemoteException e) {
            Log2.zzg("", e);
        }
        this.rotation = i;
    }

    @Override
    public final Drawable getDrawable() {
        return this.drawable;
    }

    @Override
    public final double getScale() {
        return this.scale;
    }

    @Override
    public final Uri getUri() {
        return this.uri;
    }

    @Override
    public final int zza() {
        return this.orientation;
    }

    @Override
    public final int zzb() {
        return this.rotation;
    }
}
