/*
 * Base for material effects that holds the context, style config, material fetcher and the current
 * style type and scene. Subclasses use the fetcher to decide whether transparency is on.
 */
package com.hihonor.uikit.transparency.effect.material;

import android.content.Context;

import com.hihonor.uikit.transparency.data.algorithm.degree.factory.DefaultMaterialFetcher;
import com.hihonor.uikit.transparency.data.algorithm.degree.interfaces.IMaterialFetcher;
import com.hihonor.uikit.transparency.style.StyleConfig;
import com.hihonor.uikit.transparency.style.StyleType;

/**
 * 抽象的基础材质效果
 */
public abstract class AbsMaterialEffect<T> implements IMaterialEffect<T> {
    protected Context mContext;
    protected StyleType mStyleType = StyleType.NORMAL;
    protected int mScenes;
    protected StyleConfig mStyleConfig;
    protected IMaterialFetcher mMaterialFetcher;
    protected boolean mTransparencyMode = false;

    public AbsMaterialEffect(Context context, StyleConfig styleConfig) {
        mContext = context;
        mStyleConfig = styleConfig;
        // The fetcher from the style config is preferred; a missing config or fetcher falls back
        // to a DefaultMaterialFetcher, so mMaterialFetcher is never null after construction.
        if (mStyleConfig != null) {
            mMaterialFetcher = mStyleConfig.getMaterialFetcher();
        }
        if (mMaterialFetcher == null) {
            mMaterialFetcher = new DefaultMaterialFetcher(mContext);
        }
        // Read once here; subclasses that need the current value query the fetcher again.
        mTransparencyMode = mMaterialFetcher.getTransparencyMode(null);
    }

    @Override
    public void updateScenes(StyleType styleType, int scenes) {
        mStyleType = styleType;
        mScenes = scenes;
    }
}
