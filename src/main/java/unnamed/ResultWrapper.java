/*
 * Wraps a SparseBoolSet, and equality and hash code both delegate to the wrapped set. Two wrappers
 * are equal when their sets are equal, and only another ResultWrapper can be equal. Because of
 * this, wrappers work as map keys or set members based on their contents.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class ResultWrapper {
    private final SparseBoolSet wrapped;

    static {
        new FieldMaskBuilder().build();
        String str = ArrayUtil2.emptyString;
        Integer.toString(0, 36);
    }

    ResultWrapper(SparseBoolSet wrapped) {
        this.wrapped = wrapped;
    }

    final SparseBoolSet getWrapped() {
        return this.wrapped;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResultWrapper)) {
            return false;
        }
        ResultWrapper listResultWrapper = (ResultWrapper) obj;
        return this.wrapped.equals(listResultWrapper.wrapped);
    }

    @Override
    public final int hashCode() {
        return this.wrapped.hashCode();
    }
}
