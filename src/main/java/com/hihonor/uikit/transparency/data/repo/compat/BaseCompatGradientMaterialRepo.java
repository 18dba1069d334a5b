/*
 * Supplies light and dark gradient parameters for the compatible machine type, picking between
 * them from the dark flag of the stored scene bitmask. Gradient settings are fixed once in the
 * constructor from the scenes given there; setScenes afterwards only changes which variant
 * getGradientParam returns. Fill and stroke are not provided and come back null.
 */
package com.hihonor.uikit.transparency.data.repo.compat;

import com.hihonor.uikit.transparency.configuration.MachineType;
import com.hihonor.uikit.transparency.data.material.FillParam;
import com.hihonor.uikit.transparency.data.material.GradientParam;
import com.hihonor.uikit.transparency.data.material.StrokeParam;
import com.hihonor.uikit.transparency.effect.SceneCombo;
import com.hihonor.uikit.transparency.effect.SceneType;

/**
 * BaseCompatGradientMaterialRepo
 *
 */
public class BaseCompatGradientMaterialRepo implements ICompatMaterialRepo {

    /**
     * GradientParam for lightVersion
     */
    protected GradientParam lightGradientParam = new GradientParam();

    /**
     * GradientParam for darkVersion
     */
    protected GradientParam darkGradientParam = new GradientParam();

    protected int mScenes;


    /**
     * get GradientParam
     *
     * @param isDark darkMode
     * @return GradientParam
     */
    public GradientParam getGradientParam(boolean isDark) {
        if (isDark) {
            return darkGradientParam;
        }
        return lightGradientParam;
    }

    @Override
    public GradientParam getGradientParam() {
        // Reads mScenes on each call, so the variant switches after setScenes without rebuilding
        // either parameter set.
        if (SceneType.isDark(mScenes)) {
            return darkGradientParam;
        }
        return lightGradientParam;
    }

    /**
     * BaseCompatGradientMaterialRepo
     *
     * @param scenes scene type
     */
    public BaseCompatGradientMaterialRepo(int scenes) {
        this.mScenes = scenes;
        initGradientParams();
    }

    /**
     * darkGradientParam
     *
     * @return GradientParam
     */
    public GradientParam getDarkGradientParam() {
        return darkGradientParam;
    }

    @Override
    public FillParam getFloatParam() {
        return null;
    }

    /**
     * light GradientParam
     *
     * @return GradientParam
     */
    public GradientParam getLightGradientParam() {
        return lightGradientParam;
    }

    @Override
    public MachineType getMachineType() {
        return MachineType.COMPAT;
    }

    @Override
    public StrokeParam getStrokeParam() {
        return null;
    }

    /**
     * initGradientParams:共性GradientParam
     */
    protected void initGradientParams() {
        boolean enableAnim;

        // 渐变模糊场景才开启渐变
        enableAnim = SceneType.isGradientBlur(mScenes);

        // 默认渐变参数
        lightGradientParam.setEnableGradient(enableAnim);
        lightGradientParam.setUniformColor(0x4dffffff);

        // The three colors pair index by index with the three positions, so both arrays must keep
        // the same length; light and dark share the same stops.
        lightGradientParam.setGradientColors(new int[]{0xFFf2f3f6, 0xFFf2f3f6, 0x00f2f3f6});
        lightGradientParam.setPositions(new float[]{0, 0.68f, 1f});

        // 默认渐变参数
        darkGradientParam.setEnableGradient(enableAnim);
        darkGradientParam.setUniformColor(0x4dffffff);
        darkGradientParam.setGradientColors(new int[]{0xFF000000, 0xFF000000, 0x00000000});
        darkGradientParam.setPositions(new float[]{0, 0.68f, 1f});


    }

    @Override
    public int repoScenes() {
        // Reports the fixed compat scene combo whatever mScenes holds.
        return SceneCombo.SMALL_COMPAT_GENERAL;
    }

    @Override
    public void setScenes(int scenes) {
        this.mScenes = scenes;
    }
}
