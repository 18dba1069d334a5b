/*
 * Lets a SparseBoolSet serve as a map key or set element: two wrappers match exactly when their
 * wrapped sets are equal by the set's own equals.
 */
package unnamed;

import androidx.annotation.Nullable;

/**
 * 包装类，实现equal和hashcode方法
 */
public final class ValueWrapper {
    private final SparseBoolSet value;

    /**
     * Instantiates a new Value wrapper.
     *
     * @param value the value.
     */
    public ValueWrapper(SparseBoolSet value) {
        this.value = value;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ValueWrapper)) {
            return false;
        }
        ValueWrapper other = (ValueWrapper) obj;
        // The wrapped value must be non-null; a null one throws here and in hashCode.
        return value.equals(other.value);
    }

    @Override
    public final int hashCode() {
        return value.hashCode();
    }
}
