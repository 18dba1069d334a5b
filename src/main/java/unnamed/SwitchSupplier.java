/*
 * Supplies a value by passing the stored source to one of two static methods of b: kind 0 selects
 * c, and any other kind selects h.
 */
package unnamed;

public final class SwitchSupplier implements com.google.common.base.Supplier {
    public final int kind;
    public final androidx.media3.exoplayer.source.p.a source;

    public SwitchSupplier(androidx.media3.exoplayer.source.p.a source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        androidx.media3.exoplayer.source.p.a source = this.source;
        // The result is recomputed on every get call; nothing is cached.
        switch (kind) {
            case 0:
                return androidx.media3.exoplayer.o.b.c(source);
            default:
                return androidx.media3.exoplayer.o.b.h(source);
        }
    }
}
