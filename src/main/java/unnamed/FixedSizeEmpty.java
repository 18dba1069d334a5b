/*
 * A FixedSizeBase variant holding only a size fixed at construction; put, insert, withFlags and
 * withOptions ignore their arguments and return this same instance, so the size never changes.
 */
package unnamed;

import java.util.Comparator;

final class FixedSizeEmpty extends FixedSizeBase {
    final int size;

    FixedSizeEmpty(int size2) {
        this.size = size2;
    }

    @Override
    public final FixedSizeBase put(Object k, Object v, Comparator comparator) {
        return this;
    }

    @Override
    public final FixedSizeBase insert(int i, int i2) {
        return this;
    }

    @Override
    public final FixedSizeBase withFlags(boolean z, boolean z2) {
        return this;
    }

    @Override
    public final FixedSizeBase withOptions(boolean z, boolean z2) {
        return this;
    }

    @Override
    public final int getSize() {
        return this.size;
    }
}
