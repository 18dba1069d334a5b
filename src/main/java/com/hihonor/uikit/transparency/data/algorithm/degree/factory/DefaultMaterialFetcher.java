/*
 * Supplies the current material style, transparency degree and transparency mode from process-wide
 * sources, ignoring the Configuration passed to each method and the Context passed to the
 * constructor.
 */
package com.hihonor.uikit.transparency.data.algorithm.degree.factory;

import android.content.Context;
import android.content.res.Configuration;

import com.hihonor.uikit.hnmagicsystem.app.UiModeManagerEx;
import com.hihonor.uikit.transparency.data.algorithm.degree.interfaces.IMaterialFetcher;
import com.hihonor.uikit.transparency.style.StyleType;

/**
 * 通过UiModeManagerEx获取material信息
 */
public class DefaultMaterialFetcher implements IMaterialFetcher {
    public DefaultMaterialFetcher(Context context) {
    }

    @Override
    public StyleType getMaterialType(Configuration config) {
        // Style comes from the static StyleType lookup, so every config gives the same answer.
        return StyleType.getMaterialType();
    }

    /**
     * 获取指定材质透明度
     */
    @Override
    public int getTransparencyDegree(Configuration config) {
        return UiModeManagerEx.getInstance().getTransparentDegree();
    }

    /**
     * 获得材质的透明模式。
     *
     * @param config 参数
     * @return boolean
     */
    @Override
    public boolean getTransparencyMode(Configuration config) {
        // Any mode value other than 1, including 0 or negative values, reads as false.
        return UiModeManagerEx.getInstance().getTransparentMode() == 1;
    }
}
