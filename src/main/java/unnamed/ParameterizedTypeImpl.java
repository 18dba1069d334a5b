/*
 * Holds the three parts of a parameterized type and compares them by value, so two instances built
 * from equal arguments, owner and raw type are equal and share a hash code.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

/**
 * Custom parameterized type impl
 */
public class ParameterizedTypeImpl implements ParameterizedType {
    private final Type[] actualTypeArguments;
    private final Type ownerType;
    private final Type rawType;

    public ParameterizedTypeImpl(Type[] actualTypeArguments, Type ownerType, Type rawType) {
        this.actualTypeArguments = actualTypeArguments;
        this.ownerType = ownerType;
        this.rawType = rawType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so any other ParameterizedType implementation with the
        // same parts is never equal to this one.
        if (o == null || getClass() != o.getClass()) return false;

        ParameterizedTypeImpl that = (ParameterizedTypeImpl) o;

        if (!Arrays.equals(this.actualTypeArguments, that.actualTypeArguments)) return false;
        if (this.ownerType != null ? !this.ownerType.equals(that.ownerType) : that.ownerType != null) return false;
        return this.rawType != null ? this.rawType.equals(that.rawType) : that.rawType == null;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return actualTypeArguments;
    }

    @Override
    public Type getOwnerType() {
        return this.ownerType;
    }

    @Override
    public Type getRawType() {
        return this.rawType;
    }

    @Override
    public int hashCode() {
        // Combines the parts with multiplier 31 in the same order as equals. With no arguments and
        // a null owner and raw type, Arrays.hashCode gives 1, then 31, then 961.
        int result = this.actualTypeArguments != null ? Arrays.hashCode(this.actualTypeArguments) : 0;
        result = 31 * result + (this.ownerType != null ? this.ownerType.hashCode() : 0);
        result = 31 * result + (this.rawType != null ? this.rawType.hashCode() : 0);
        return result;
    }
}
