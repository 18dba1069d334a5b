/*
 * Supplier that calls one of four static factory methods on androidx.media3.exoplayer.o.b, chosen
 * by the selector fixed at construction, with the stored provider on every get. Selector 0, 1 and
 * 2 choose a, f and q; any other value, including a negative one, falls through to n.
 */
package unnamed;

import com.google.common.base.Supplier;

public final class ModuleSupplier implements Supplier {
    public final int selector;
    public final ComponentProvider provider;

    public ModuleSupplier(ComponentProvider provider, int i) {
        this.selector = i;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        int i = this.selector;
        ComponentProvider provider = this.provider;
        switch (i) {
            case 0:
                return androidx.media3.exoplayer.o.b.a(provider);
            case 1:
                return androidx.media3.exoplayer.o.b.f(provider);
            case 2:
                return androidx.media3.exoplayer.o.b.q(provider);
            default:
                return androidx.media3.exoplayer.o.b.n(provider);
        }
    }
}
