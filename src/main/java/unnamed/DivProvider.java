/*
 * Lazily supplies one of two DivKit objects, chosen by the kind fixed at construction. Each get()
 * call delegates to a static factory.
 */
package unnamed;

import com.yandex.div.core.DivKitConfiguration;
import com.yandex.div.core.dagger.DivKitHistogramsModule;

public final class DivProvider implements Provider3 {
    public final int kind;

    public DivProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        // Kind 0 yields the configuration builder's product; every other value, including
        // negatives, falls through to the histograms module.
        switch (kind) {
            case 0:
                return DivKitConfiguration.Builder.c();
            default:
                return DivKitHistogramsModule.b();
        }
    }
}
