package com.hihonor.uikit.transparency.data.algorithm.degree.interfaces;

import com.hihonor.uikit.transparency.data.repo.IGradeParamsRepo;
import com.hihonor.uikit.transparency.effect.intercepts.MaterialEffectInterceptor;

/**
 * 透明度调节算法接口
 */
public interface IDegreeAlgorithm {
    /**
     * 重置参数
     */
    default void reset() {
    }

    /**
     * 添加interceptor，动态更改算法值
     *
     * @param interceptor 拦截器
     */
    void addInterceptor(MaterialEffectInterceptor interceptor);

    /**
     * 更新自定义透明度的参数
     *
     * @param darkParamRepo  参数对象
     * @param paramDegree 当前材质透明度
     */
    void withTransparency(IGradeParamsRepo darkParamRepo, int paramDegree);
}
