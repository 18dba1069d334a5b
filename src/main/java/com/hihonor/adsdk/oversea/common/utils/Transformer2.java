package com.hihonor.adsdk.oversea.common.utils;

/**
 * A single-method mapping from T to R, so a lambda can implement it.
 */
public interface Transformer2<T, R> {
    /**
     * Applies this function to the given argument.
     *
     * @param t the function argument
     * @return the function result
     */
    R apply(T t);
}
