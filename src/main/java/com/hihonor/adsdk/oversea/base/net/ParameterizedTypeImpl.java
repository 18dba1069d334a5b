/*
 * Implements ParameterizedType as a value holder for a raw type, its type arguments and an
 * optional owner type. The getters return the stored parts, and equals and hashCode compare them
 * by value, so two instances built from equal parts are equal and hash alike.
 */
package com.hihonor.adsdk.oversea.base.net;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

/**
 * ParameterizedTypeImpl定义类
 */
public class ParameterizedTypeImpl implements ParameterizedType {
    private final Type[] typeArguments;

    private final Type ownerType;

    private final Type rawType;

    /**
     * The array is kept by reference, and getActualTypeArguments returns that same array. Later
     * changes to it by a caller therefore change equals and hashCode results.
     */
    public ParameterizedTypeImpl(Type[] typeArguments, Type ownerType, Type rawType) {
        this.typeArguments = typeArguments;
        this.ownerType = ownerType;
        this.rawType = rawType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Because of the exact class check, only another ParameterizedTypeImpl can be equal; a JDK
        // ParameterizedType with the same parts compares unequal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ParameterizedTypeImpl that = (ParameterizedTypeImpl) o;

        if (!Arrays.equals(typeArguments, that.typeArguments)) {
            return false;
        }
        if (ownerType == null) {
            if (that.ownerType != null) {
                return false;
            }
        } else {
            if (!ownerType.equals(that.ownerType)) {
                return false;
            }
        }
        if (rawType == null) {
            return that.rawType == null;
        } else {
            return rawType.equals(that.rawType);
        }
    }

    @Override
    public Type[] getActualTypeArguments() {
        return typeArguments;
    }

    @Override
    public Type getOwnerType() {
        return ownerType;
    }

    @Override
    public Type getRawType() {
        return rawType;
    }

    @Override
    public int hashCode() {
        // Null parts count as 0, matching equals. For example, null arguments and a null owner
        // give 31*(31*0+0)+rawType.hashCode(), which equals rawType.hashCode().
        int result = typeArguments != null ? Arrays.hashCode(typeArguments) : 0;
        result = 31 * result + (ownerType != null ? ownerType.hashCode() : 0);
        result = 31 * result + (rawType != null ? rawType.hashCode() : 0);
        return result;
    }
}
