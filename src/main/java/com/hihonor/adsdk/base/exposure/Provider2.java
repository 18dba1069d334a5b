package com.hihonor.adsdk.base.exposure;

/**
 * 提供泛型化Bean.
 *
 * @param <T> Bean类型
 */
public interface Provider2<T extends BaseAdReporter> {

    /**
     * 提供泛型化Bean.
     *
     * @return 泛型化Bean
     */
    T get();
}
