package com.hihonor.uikit.transparency.data.algorithm.degree.interfaces;

import android.content.res.Configuration;

import com.hihonor.uikit.transparency.style.StyleType;

/**
 * 获取材料信息
 */
public interface IMaterialFetcher {
    /**
     * 获取材质类型信息
     *
     * @param config 参数
     * @return material type
     */
    StyleType getMaterialType(Configuration config);

    /**
     * 获取指定材质透明度
     *
     * @param config 参数
     * @return 透明度
     */
    int getTransparencyDegree(Configuration config);

    /**
     * 获取材质透明模式
     *
     * @param config 参数
     * @return 透明模式
     */
    boolean getTransparencyMode(Configuration config);
}
