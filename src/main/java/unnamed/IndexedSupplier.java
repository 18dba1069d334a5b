/*
 * Guava Supplier that defers one static call on b.a_2 with a stored int: mode 0 calls b, any other
 * mode calls a.
 */
package unnamed;

import androidx.media3.exoplayer.mediacodec.b;

public final class IndexedSupplier implements com.google.common.base.Supplier {
    public final int mode;
    public final int argument;

    /**
     * The first parameter is the argument and the second the mode.
     */
    public IndexedSupplier( int i, int i2) {
        this.mode = i2;
        this.argument = i;
    }

    @Override
    public final Object get() {
        int mode = this.mode;
        int i = this.argument;
        switch (mode) {
            case 0:
                return b.a_2.b(i);
            default:
                return b.a_2.a(i);
        }
    }
}
