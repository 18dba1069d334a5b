package com.hihonor.uikit.transparency.data.repo.compat;

import com.hihonor.uikit.transparency.configuration.MachineType;
import com.hihonor.uikit.transparency.data.material.FillParam;
import com.hihonor.uikit.transparency.data.material.GradientParam;
import com.hihonor.uikit.transparency.data.material.StrokeParam;
import com.hihonor.uikit.transparency.effect.SceneCombo;
import com.hihonor.uikit.transparency.effect.SceneType;

/**
 * Compatible high performance parameter warehouse.
 *
 */
public class BaseCompatGradeMaterialRepo implements ICompatMaterialRepo {

    /**
     * fill parameters for the light Version
     */
    public FillParam lightFillParam = new FillParam();

    /**
     * fill parameters for the dark Version
     */
    public FillParam darkFillParam = new FillParam();

    /**
     * StrokeParam
     */
    protected StrokeParam lightStrokeParam = new StrokeParam();

    /**
     * StrokeParam
     */
    protected StrokeParam darkStrokeParam = new StrokeParam();

    protected int mScenes;

    @Override
    public StrokeParam getStrokeParam() {
        // Light or dark is picked from the current scenes on every call, so setScenes switches
        // mode without rebuilding the params.
        if (SceneType.isDark(mScenes)) {
            return darkStrokeParam;
        }
        return lightStrokeParam;
    }

    /**
     * get StrokeParam isDark is true get darkStrokeParam,
     * else get lightStrokeParam
     *
     * @param isDark darkMode
     * @return StrokeParam
     */
    public StrokeParam getStrokeParam(boolean isDark) {
        if (isDark) {
            return darkStrokeParam;
        }
        return lightStrokeParam;
    }


    /**
     * BaseCompatGradeMaterialRepo
     *
     * @param scenes scene type
     */
    public BaseCompatGradeMaterialRepo(int scenes) {
        // mScenes is set before the init hooks run, so overrides can read it; overrides run from
        // this constructor, before subclass fields are initialised.
        this.mScenes = scenes;
        initFillParams(lightFillParam, darkFillParam);
        initStrokeParam(lightStrokeParam, darkStrokeParam);
    }


    /**
     * dark fillParam
     *
     * @return fillParam
     */
    public FillParam getDarkFillParam() {
        return darkFillParam;
    }

    /**
     * get FillParam
     *
     * @param isDark darkMode
     * @return FillParam
     */
    public FillParam getFillParam(boolean isDark) {
        if (isDark) {
            return darkFillParam;
        }
        return lightFillParam;
    }

    @Override
    public FillParam getFloatParam() {
        // Same dark and light rule as getStrokeParam, applied to the fill params.
        if (SceneType.isDark(mScenes)) {
            return darkFillParam;
        }
        return lightFillParam;
    }

    @Override
    public GradientParam getGradientParam() {
        // This repo is fill-based and never has a gradient.
        return null;
    }

    /**
     * light fillParam
     *
     * @return fillParam
     */
    public FillParam getLightFillParam() {
        return lightFillParam;
    }

    @Override
    public MachineType getMachineType() {
        return MachineType.COMPAT;
    }

    /**
     * initFillParams:共性materialParam
     *
     * @param lightFillParam lightFillParam
     * @param darkFillParam  darkFillParam
     */
    protected void initFillParams(FillParam lightFillParam, FillParam darkFillParam) {
        // Both defaults are fully opaque ARGB colours (alpha 0xff).
        lightFillParam.setColor(0xfffafafa);
        darkFillParam.setColor(0xff2e2e2e);
    }

    /**
     * initStrokeParam:共性workAdjustParam
     *
     * @param lightStrokeParam lightStrokeParam
     * @param darkStrokeParam  darkStrokeParam
     */
    protected void initStrokeParam(StrokeParam lightStrokeParam, StrokeParam darkStrokeParam) {
        /* empty */
    }

    @Override
    public int repoScenes() {
        // Constant, independent of mScenes.
        return SceneCombo.SMALL_COMPAT_GENERAL;
    }

    @Override
    public void setScenes(int scenes) {
        this.mScenes = scenes;
    }
}
