/*
 * Transformer3 step that wraps an incoming Bitmap in a BitmapDrawable built on the system
 * Resources, then packs it with the stored URI string parsed to a Uri, the scale, width and height
 * into a zzbku. The four values are fixed at construction, so one mapper attaches the same
 * metadata to every bitmap it maps.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.google.android.gms.internal.ads.zzbku;

final class BitmapDrawableMapper implements Transformer3 {
    private final double scale;
    private final String uriString;
    private final int width;
    private final int height;

    BitmapDrawableMapper(String uriString, double scale, int width, int height) {
        this.uriString = uriString;
        this.scale = scale;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object apply(Object input) {
        // Any input that is not a Bitmap throws ClassCastException here.
        Bitmap bitmap = (Bitmap) input;
        Resources resources = Resources.getSystem();
        BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
        // Uri.parse does not validate the string, so a malformed value still yields a Uri object.
        Uri uri = Uri.parse(this.uriString);
        int intrinsicSize = this.height;
        double scale = this.scale;
        int screenWidthPixels = this.width;
        return new zzbku(drawable, uri, scale, screenWidthPixels, intrinsicSize, null);
    }
}
