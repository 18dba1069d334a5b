/*
 * Creates an object from the stored Context only when get is called. The type code fixed at
 * construction picks one of seven static factory calls, so one class can stand in for several
 * lazily built suppliers.
 */
package unnamed;

import android.content.Context;

import com.google.android.exoplayer2.ExoPlayer;

public final class ExoPlayerSupplier implements com.google.common.base.Supplier {
    public final Context context;
    public final int type;

    public ExoPlayerSupplier(Context context, int type) {
        this.type = type;
        this.context = context;
    }

    @Override
    public final Object get() {
        // Codes 0 to 3 call methods on ExoPlayer.c and codes 4 and 5 call methods on
        // androidx.media3.exoplayer.o.b. Any other value, negative numbers included, falls to the
        // default media3 call rather than failing.
        switch (this.type) {
            case 0:
                return ExoPlayer.c.m(this.context);
            case 1:
                return ExoPlayer.c.i(this.context);
            case 2:
                return ExoPlayer.c.p(this.context);
            case 3:
                return ExoPlayer.c.k(this.context);
            case 4:
                return androidx.media3.exoplayer.o.b.u(this.context);
            case 5:
                return androidx.media3.exoplayer.o.b.l(this.context);
            default:
                return androidx.media3.exoplayer.o.b.k(this.context);
        }
    }
}
