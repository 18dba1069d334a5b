/*
 * Guava Supplier that, on each get, passes the stored j0 to one of two static methods of o.b,
 * picked by the type fixed at construction.
 */
package unnamed;

public final class PlayerSupplier implements com.google.common.base.Supplier {
    public final int type;
    public final androidx.media3.exoplayer.j0 player;

    public PlayerSupplier(androidx.media3.exoplayer.j0 j0Var, int i) {
        this.type = i;
        this.player = j0Var;
    }

    @Override
    public final Object get() {
        int i = this.type;
        androidx.media3.exoplayer.j0 j0Var = this.player;
        // Nothing is cached, so each get call runs the chosen method again.
        switch (i) {
            case 0:
                return androidx.media3.exoplayer.o.b.g(j0Var);
            default:
                return androidx.media3.exoplayer.o.b.v(j0Var);
        }
    }
}
