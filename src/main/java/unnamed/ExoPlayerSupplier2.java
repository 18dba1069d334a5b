/*
 * Supplier that passes its source to one of two static methods on androidx.media3.exoplayer.o.b on
 * each get call: kind 0 selects s, and any other kind selects m.
 */
package unnamed;

import com.google.common.base.Supplier;

public final class ExoPlayerSupplier2 implements Supplier {
    public final int kind;
    public final SupplierSource source;

    public ExoPlayerSupplier2(SupplierSource source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        SupplierSource s = this.source;
        switch (i) {
            case 0:
                return androidx.media3.exoplayer.o.b.s(s);
            default:
                return androidx.media3.exoplayer.o.b.m(s);
        }
    }
}
