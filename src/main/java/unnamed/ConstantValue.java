/*
 * Wraps one constant value of type T, with equality, hashing and text taken from that value.
 * Subclasses supply the value's type for a given module.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ConstantValue<T> {

    private final T value;

    @NotNull
    public abstract KotlinType getType(@NotNull final ModuleDescriptor module);

    public ConstantValue(T value) {
        this.value = value;
    }

    public T getValue() {
        return this.value;
    }

    /**
     * Only the wrapped values are compared, not the subclass, so two different subclasses holding
     * equal values are equal. A non-ConstantValue argument is compared as a null value.
     */
    @Override
    public boolean equals(@Nullable final Object other) {
        if (this != other) {
            final T thisValue = this.getValue();
            final ConstantValue otherV = other instanceof ConstantValue ? (ConstantValue) other : null;
            final Object otherValue = otherV != null ? otherV.getValue() : null;
            if (!RuntimeIntrinsics.areEqual(thisValue, otherValue)) {
                return false;
            }
        }
        return true;
    }

    /**
     * A null value hashes to 0, which keeps equal values with equal hashes.
     */
    @Override
    public int hashCode() {
        final T value = this.getValue();
        return value != null ? value.hashCode() : 0;
    }

    @Override
    @NotNull
    public String toString() {
        return String.valueOf(this.getValue());
    }
}
