/*
 * Maps an object to an int key chosen by kind: 0 reads the Chunk index, 1 uses
 * ImmutableMultiset.a.
 */
package unnamed;

import com.google.common.collect.ImmutableMultiset;
import com.google.common.collect.ImmutableSortedMultiset;

import java.util.function.ToIntFunction;

public final class IntKeyFunction implements ToIntFunction {
    public final int kind;

    public IntKeyFunction(int i) {
        this.kind = i;
    }

    @Override // java.util.function.ToIntFunction
    public final int applyAsInt(Object obj) {
        switch (this.kind) {
            case 0:
                return ((Chunk) obj).getIndex();
            case 1:
                return ImmutableMultiset.a(obj);
            // Any kind other than 0 or 1 falls through to ImmutableSortedMultiset.d.
            default:
                return ImmutableSortedMultiset.d(obj);
        }
    }
}
