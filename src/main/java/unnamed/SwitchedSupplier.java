/*
 * Guava Supplier whose get() passes the stored mSource to one of two static methods chosen by
 * mType: 0 calls j, any other value calls p, and the result is returned as is.
 */
package unnamed;

import com.google.common.base.Supplier;

public final class SwitchedSupplier implements Supplier {
    public final int mType;
    public final androidx.media3.exoplayer.source.p.a_2 mSource;

    public SwitchedSupplier(androidx.media3.exoplayer.source.p.a_2 source, int type) {
        this.mType = type;
        this.mSource = source;
    }

    @Override
    public final Object get() {
        switch (this.mType) {
            case 0:
                return androidx.media3.exoplayer.o.b.j(this.mSource);
            default:
                return androidx.media3.exoplayer.o.b.p(this.mSource);
        }
    }
}
