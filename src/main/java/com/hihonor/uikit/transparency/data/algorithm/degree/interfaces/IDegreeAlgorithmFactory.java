package com.hihonor.uikit.transparency.data.algorithm.degree.interfaces;

import android.content.Context;

import com.hihonor.uikit.transparency.effect.intercepts.MaterialEffectInterceptor;
import com.hihonor.uikit.transparency.style.StyleType;

/**
 * 透明度算法生成接口
 */
public interface IDegreeAlgorithmFactory {
    /**
     * 添加interceptor，动态更改算法值
     *
     * @param interceptor 拦截器
     */
    void addInterceptor(MaterialEffectInterceptor interceptor);

    /**
     * 获取透明度调节算法
     *
     * @param styleType  材质类型
     * @param sceneTypes 场景参数
     * @return 透明度调节算法
     */
    IDegreeAlgorithm getDegreeAlgorithm(StyleType styleType, int sceneTypes);

    /**
     * 包管是否在主题范围内
     *
     * @param context 入参
     * @return 是否在主题包范围内
     */
    boolean interceptPackageInThemes(Context context);
}
