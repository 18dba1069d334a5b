package com.hihonor.adsdk.oversea.common.utils;

/**
 * 过滤器，只返回符合条件的对象
 *
 *
 */
@FunctionalInterface
public interface Filter<T> {

    /**
     * 实现该方法定义过滤逻辑
     *
     * @param t the input argument
     * @return {@code true} if the input argument matches the predicate,
     * otherwise {@code false}
     */
    boolean test(T t);
}
