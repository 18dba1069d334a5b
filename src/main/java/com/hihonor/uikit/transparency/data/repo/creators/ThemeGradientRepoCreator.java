/*
 * Builds the high, mid, low and compat gradient material repos and, when a subclass supplies a
 * theme color resource, tints each one with that color. The color is resolved twice, once per UI
 * mode flag, and each result becomes an alpha ramp: its top byte is replaced by the alphas from
 * the overridable getters. The high repo gets these on its light and dark gradient blur params,
 * uniform colors included. The other three get them on their light and dark gradient params, with
 * a single uniform color. Subclasses must supply the resource id and may override the alphas and
 * positions.
 */
package com.hihonor.uikit.transparency.data.repo.creators;

import android.content.Context;

import com.hihonor.uikit.transparency.data.material.GradientParam;
import com.hihonor.uikit.transparency.data.repo.compat.BaseCompatGradientMaterialRepo;
import com.hihonor.uikit.transparency.data.repo.highgrade.BaseHighGradientMaterialRepo;
import com.hihonor.uikit.transparency.data.repo.lowgrade.BaseLowGradientMaterialRepo;
import com.hihonor.uikit.transparency.data.repo.midgrade.BaseMidGradientMaterialRepo;
import com.hihonor.uikit.transparency.utils.ColorHelper;

/**
 * 分级创建材质流的配置类，可以重写方法来创建自定义相关联配置
 */
public abstract class ThemeGradientRepoCreator extends GradientRepoCreator {

    /**
     * 创建分级材质流创建类
     *
     * @param context context
     */
    public ThemeGradientRepoCreator(Context context) {
        super(context);
    }

    /**
     * Stops for the gradient, running from 0 to 1; there are three so that each of the three
     * gradient alphas has a position.
     */
    private final float[] themeGradientPositions = new float[]{0f, 0.4f, 1.0f};
    /**
     * One alpha per gradient stop, each within 0–255, fading from 128 at the first stop to fully
     * transparent at the last.
     */
    private final int[] gradientThemeAlphas = new int[]{128, 51, 0};
    /**
     * Two equal alphas for the uniform color; the high repo uses the whole array, the other repos
     * only the first entry.
     */
    private final int[] uniformThemeAlphas = new int[]{77, 77};

    /**
     * 获取填充梯度颜色Alpha
     *
     * @return 填充梯度颜色Alpha
     */
    protected int[] getGradientThemeAlphas() {
        // Returns the field array itself, not a copy, so writing into it changes the alphas of
        // every repo this creator themes afterwards.
        return gradientThemeAlphas;
    }

    /**
     * 获取颜色资源Id
     *
     * @return 颜色资源Id
     */
    protected abstract int getThemeColorResId();

    /**
     * 获取渐变颜色位置
     *
     * @return 渐变颜色位置
     */
    protected float[] getThemeGradientPositions() {
        return themeGradientPositions;
    }

    /**
     * 获取统一颜色Alpha
     *
     * @return 统一颜色Alpha
     */
    protected int[] getUniformThemeAlphas() {
        return uniformThemeAlphas;
    }

    @Override
    protected BaseHighGradientMaterialRepo getThemeHighMaterialRepo(int scene) {
        // A new repo is built on each call and themed before it is returned, so callers never
        // share one instance.
        BaseHighGradientMaterialRepo highRepo = new BaseHighGradientMaterialRepo(scene);
        applyThemeToHighRepo(highRepo);
        return highRepo;

    }

    @Override
    protected BaseMidGradientMaterialRepo getThemeMidMaterialRepo(int scene) {
        BaseMidGradientMaterialRepo midRepo = new BaseMidGradientMaterialRepo(scene);
        // Mid, low and compat repos all expose a light and a dark gradient param, so they share
        // one theming helper.
        applyThemeToGradientParam(midRepo.getLightGradientParam(), midRepo.getDarkGradientParam());
        return midRepo;
    }

    @Override
    protected BaseLowGradientMaterialRepo getThemeLowMaterialRepo(int scene) {
        BaseLowGradientMaterialRepo lowRepo = new BaseLowGradientMaterialRepo(scene);
        applyThemeToGradientParam(lowRepo.getLightGradientParam(), lowRepo.getDarkGradientParam());
        return lowRepo;
    }

    @Override
    protected BaseCompatGradientMaterialRepo getThemeCompatMaterialRepo(int scene) {
        BaseCompatGradientMaterialRepo compatRepo = new BaseCompatGradientMaterialRepo(scene);
        applyThemeToGradientParam(compatRepo.getLightGradientParam(),
                compatRepo.getDarkGradientParam());
        return compatRepo;
    }

    private void applyThemeToHighRepo(BaseHighGradientMaterialRepo highRepo) {
        // A subclass returning 0 means no theme color: the method returns early and the repo keeps
        // whatever values its constructor gave it.
        final int themeColorResId = getThemeColorResId();
        if (themeColorResId == 0) {
            return;
        }
        // The same resource is resolved with the flag false for the light param and true for the
        // dark one.
        final int lightColor = ColorHelper.getUiModeColorInt(context, themeColorResId, false);
        final int darkColor = ColorHelper.getUiModeColorInt(context, themeColorResId, true);
        // For example, a light color 0xFF336699 with the default alphas gives 0x80336699,
        // 0x33336699 and 0x00336699.
        final int[] lightGradientThemeColors = composeThemeColors(lightColor,
                getGradientThemeAlphas());
        final int[] darkGradientThemeColors = composeThemeColors(darkColor,
                getGradientThemeAlphas());
        highRepo.getLightGradientBlurParam().setGradientColors(lightGradientThemeColors);
        // Light and dark params receive the same positions array, so colors and stops line up the
        // same way in both modes.
        highRepo.getLightGradientBlurParam().setGradientPositions(getThemeGradientPositions());
        highRepo.getDarkGradientBlurParam().setGradientColors(darkGradientThemeColors);
        highRepo.getDarkGradientBlurParam().setGradientPositions(getThemeGradientPositions());

        // With the default uniform alphas this gives two copies of the color, each at alpha 77.
        final int[] lightUniformThemeColors = composeThemeColors(lightColor,
                getUniformThemeAlphas());
        final int[] darkUniformThemeColors = composeThemeColors(darkColor,
                getUniformThemeAlphas());
        highRepo.getLightGradientBlurParam().setUniformColorsParam(lightUniformThemeColors);
        highRepo.getDarkGradientBlurParam().setUniformColorsParam(darkUniformThemeColors);
    }

    private void applyThemeToGradientParam(GradientParam lightGradientParam,
            GradientParam darkGradientParam) {
        final int themeColorResId = getThemeColorResId();
        if (themeColorResId == 0) {
            return;
        }
        final int lightColor = ColorHelper.getUiModeColorInt(context, themeColorResId, false);
        final int darkColor = ColorHelper.getUiModeColorInt(context, themeColorResId, true);
        final int[] lightGradientThemeColors = composeThemeColors(lightColor,
                getGradientThemeAlphas());
        final int[] darkGradientThemeColors = composeThemeColors(darkColor,
                getGradientThemeAlphas());
        lightGradientParam.setGradientColors(lightGradientThemeColors);
        lightGradientParam.setPositions(getThemeGradientPositions());
        darkGradientParam.setGradientColors(darkGradientThemeColors);
        darkGradientParam.setPositions(getThemeGradientPositions());

        // Only the first uniform alpha is read here, because these params take one uniform color
        // rather than an array.
        final int lightUniformThemeColor = ColorHelper.setAlpha(lightColor,
                getUniformThemeAlphas()[0]);
        final int darkUniformThemeColor = ColorHelper.setAlpha(darkColor,
                getUniformThemeAlphas()[0]);
        lightGradientParam.setUniformColor(lightUniformThemeColor);
        darkGradientParam.setUniformColor(darkUniformThemeColor);
    }

    private int[] composeThemeColors(int color, int[] gradientThemeAlphas) {
        // Masking keeps only red, green and blue, so any alpha the resolved color carried is
        // dropped before the new one is set.
        final int baseColor = 0xFFFFFF & color;
        final int[] themeColors = new int[gradientThemeAlphas.length];
        for (int index = 0; index < gradientThemeAlphas.length; index++) {
            // Each alpha is shifted into the top byte, so it must stay within 0–255 or its higher
            // bits are lost; the output has one color per alpha, and an empty alpha array gives an
            // empty result.
            themeColors[index] = (gradientThemeAlphas[index] << 24) | baseColor;
        }
        return themeColors;
    }
}
