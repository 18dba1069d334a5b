/*
 * Animates a view's blur mask between its light and dark color sets, but only while the high-grade
 * material repo reports that it is animating. doEffect collects the light and dark blur params and
 * passes them to composeParams. composeParams has initTargets build the composed end-state arrays
 * and blend modes, then has initCurrent load a doubled light-plus-dark layer set into the
 * AnimatorBlurParam. It then writes colors chosen by fraction between a start array and an end
 * array. These arrays persist across frames in fields; a curveCode of 0 or a call to reset()
 * clears only the saved start point.
 */
package com.hihonor.uikit.transparency.data.algorithm.colormode;

import android.graphics.BlendMode;
import android.view.View;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.transparency.data.material.AnimatorBlurParam;
import com.hihonor.uikit.transparency.data.material.BlurParam;
import com.hihonor.uikit.transparency.data.repo.IGradeParamsRepo;
import com.hihonor.uikit.transparency.data.repo.highgrade.BaseHighGradeMaterialRepo;
import com.hihonor.uikit.transparency.data.repo.highgrade.IHighGradeMaterialRepo;
import com.hihonor.uikit.transparency.effect.SceneType;
import com.hihonor.uikit.transparency.utils.ColorHelper;

/**
 * The Animator version of view color algorithm.
 */
public class ViewAnimatorAlgorithm extends AbsColorModeAlgorithm {
    private static final String TAG = "Trans_Color_Animator_View";

    /**
     * Composed colors with only the light layers visible; this is the start array when moving to
     * dark.
     */
    private int[] startLightTargetColors;

    /**
     * Composed colors with only the dark layers visible; this is the start array when moving to
     * light.
     */
    private int[] startDarkTargetColors;

    /**
     * Light blend modes followed by dark ones, built by initTargets and applied to the target by
     * initCurrent.
     */
    private BlendMode[] blurTargetBlends;

    /**
     * End array for light mode; it is built from the same inputs as startLightTargetColors.
     */
    private int[] endLightColors;

    private int[] endDarkColors;

    /**
     * Mask colors captured on curveCode 3; while non-null they replace the composed start array.
     */
    private int[] animationCancelPoint;

    @Override
    public void doEffect(View view, IGradeParamsRepo repo, int scene, float fraction, int curveCode) {
        boolean isDark = SceneType.isDark(scene);
        if (repo == null) {
            return;
        }
        // A curveCode of 0 only forgets the saved start point and writes no colors.
        if (curveCode == 0) {
            animationCancelPoint = null;
            return;
        }
        IHighGradeMaterialRepo highGradeMaterialRepo = repo.getHighGradeMaterialRepo();
        BlurParam lightBlurParam = null;
        BlurParam darkBlurParam = null;
        if (highGradeMaterialRepo instanceof BaseHighGradeMaterialRepo) {
            lightBlurParam = ((BaseHighGradeMaterialRepo) highGradeMaterialRepo).getLightBlurParam();
            darkBlurParam = ((BaseHighGradeMaterialRepo) highGradeMaterialRepo).getDarkBlurParam();
            // 判断是不是动画过程中
            if (!((BaseHighGradeMaterialRepo) highGradeMaterialRepo).isAnimating()) {
                return;
            }
        }
        // Also reached when the high-grade repo is null or is not a BaseHighGradeMaterialRepo,
        // because both params then stay null.
        if (lightBlurParam == null || darkBlurParam == null) {
            return;
        }

        BlurParam blurParam = highGradeMaterialRepo.getBlurParam();
        if (blurParam instanceof AnimatorBlurParam) {
            // 精准合成亮暗色组装动画起始点和目标点
            composeParams(view, (AnimatorBlurParam) blurParam, lightBlurParam, darkBlurParam,
                    fraction, isDark, curveCode);
            if (HnLogger.isDebug()) {
                StringBuilder sb = new StringBuilder();
                for (int i : blurParam.getMaskColors()) {
                    sb.append(Integer.toHexString(i)).append(" ");
                }
                HnLogger.debug(TAG, isDark + ", state=" + curveCode,
                        "doEffect,view_composedAlpha",
                        sb.toString(), "fraction=" + fraction, highGradeMaterialRepo.getClass().getSimpleName(),
                        debugMessage);
            }
        }
    }

    private void composeParams(View view, AnimatorBlurParam blurParam, BlurParam lightBlurParam,
                               BlurParam darkBlurParam, float fraction, boolean isDark,
                               int curveCode) {
        if (lightBlurParam == null || darkBlurParam == null) {
            return;
        }
        if (curveCode == 0) {
            // 每次开始都清0
            animationCancelPoint = null;
            return;
        }
        // initTargets must run first because it fills blurTargetBlends, which initCurrent applies.
        // Both return early once the target's mask count is twice the light param's, the size of
        // the arrays initCurrent writes, so later frames reuse the composed arrays.
        initTargets(view, blurParam, lightBlurParam, darkBlurParam, isDark, curveCode);
        initCurrent(view, blurParam, lightBlurParam, darkBlurParam, isDark, curveCode);

        // 保存当每次被中断或准备再次播放时的起始动画状态
        if (curveCode == 3) {
            animationCancelPoint = blurParam.getMaskColors();
        }

        // Without a saved point, the start is the opposite mode's composition: going dark starts
        // from the light-only colors, and going light starts from the dark-only ones.
        int[] startColor = animationCancelPoint != null
                ? animationCancelPoint
                : isDark ? startLightTargetColors : startDarkTargetColors;

        // 动画成分
        if (isDark) {
            // The end is the current mode's composition; ColorHelper.evaluate receives the
            // fraction and both arrays, and its result replaces the mask colors.
            blurParam.setColors(ColorHelper.evaluate(fraction, startColor, endDarkColors));
        } else {
            blurParam.setColors(ColorHelper.evaluate(fraction, startColor, endLightColors));
        }
    }

    private void initCurrent(View view, AnimatorBlurParam targetBlurParam,
                             BlurParam lightBlurParam, BlurParam darkBlurParam, boolean isDark,
                             int curveCode) {
        if (targetBlurParam.getMaskColors().length == lightBlurParam.getMaskColors().length * 2) {
            // 已经取出
            return;
        }
        // 重新开始动画前，创造当前点
        animationCancelPoint = null;
        int[] lightColor = lightBlurParam.getRGBs();
        int[] darkColor = darkBlurParam.getRGBs();
        int[] lightAlpha = lightBlurParam.getAlphas();
        int[] darkAlpha = darkBlurParam.getAlphas();
        // With no RGBs on either side, nothing is written, but the saved start point has already
        // been cleared above.
        if (lightColor == null || darkColor == null) {
            return;
        }
        int size = lightColor.length;
        int[] alphas = new int[size * 2];
        int[] colors = new int[size * 2];
        for (int i = 0; i < size; i++) {
            colors[i] = lightColor[i];
            colors[i + size] = darkColor[i];
            // The outgoing mode keeps its alphas and the incoming half starts at zero; with
            // isDark, the light half stays visible and the dark half is hidden.
            if (isDark) {
                alphas[i] = lightAlpha[i];
                alphas[i + size] = 0;// 后续会根据动画值完成演进
            } else {
                alphas[i] = 0; // 后续会根据动画值完成演进
                alphas[i + size] = darkAlpha[i];
            }
        }

        targetBlurParam.setColors(colors, alphas);
        targetBlurParam.setBlendModeArray(blurTargetBlends);
        if (HnLogger.isDebug()) {
            StringBuilder sb = new StringBuilder();
            for (int i : targetBlurParam.getMaskColors()) {
                sb.append(Integer.toHexString(i)).append(" ");
            }
            HnLogger.debug(TAG, "initCurrent", sb.toString(), debugMessage);
        }
    }

    private void initTargets(View view, AnimatorBlurParam targetBlurParam,
                             BlurParam lightBlurParam, BlurParam darkBlurParam, boolean isDark,
                             int curveCode) {
        if (lightBlurParam == null || darkBlurParam == null || targetBlurParam.getMaskColors().length
                == lightBlurParam.getMaskColors().length * 2) {
            // 双份合并，已经做完的，下次不做
            return;
        }
        int[] lightColor = lightBlurParam.getRGBs();
        int[] darkColor = darkBlurParam.getRGBs();
        int[] lightAlpha = lightBlurParam.getAlphas();
        int[] darkAlpha = darkBlurParam.getAlphas();
        BlendMode[] lightBlend = lightBlurParam.getBlendModeArray();
        BlendMode[] darkBlend = darkBlurParam.getBlendModeArray();
        if (lightColor == null || darkColor == null) {
            return;
        }
        // The doubled size comes from the dark count while the loop walks the light count, so both
        // params and both blend arrays need the same length. Example: light [L0,L1] with alphas
        // [a0,a1] and dark [D0,D1] with alphas [b0,b1] give colors [L0,L1,D0,D1], lightAlphas
        // [a0,a1,0,0] and darkAlphas [0,0,b0,b1].
        int lightSize = lightColor.length;
        int displaySize = darkColor.length;
        int size = displaySize * 2;
        int[] lightAlphas = new int[size];
        int[] darkAlphas = new int[size];
        int[] colors = new int[size];
        BlendMode[] blends = new BlendMode[size];
        // 准静态时
        endLightColors = new int[size];
        endDarkColors = new int[size];
        // 动画起始
        startLightTargetColors = new int[size];
        startDarkTargetColors = new int[size];
        for (int i = 0; i < lightSize; i++) {
            colors[i] = lightColor[i];
            colors[i + lightSize] = darkColor[i];
            blends[i] = lightBlend[i];
            blends[i + lightSize] = darkBlend[i];
            lightAlphas[i] = lightAlpha[i];
            lightAlphas[i + lightSize] = 0;
            darkAlphas[i] = 0;
            darkAlphas[i + lightSize] = darkAlpha[i];
        }

        // light结束状态点
        endLightColors = ColorHelper.composeColors(colors, lightAlphas);
        // dark结束状态点
        endDarkColors = ColorHelper.composeColors(colors, darkAlphas);
        // light动画起点，也是动画中断点
        startLightTargetColors = ColorHelper.composeColors(colors, lightAlphas);
        // dark动画起点，也是动画中断点
        startDarkTargetColors = ColorHelper.composeColors(colors, darkAlphas);
        blurTargetBlends = blends;
        if (HnLogger.isDebug()) {
            StringBuilder sb = new StringBuilder();
            sb.append("startLightTargetColors = ");
            for (int i : startLightTargetColors) {
                sb.append(Integer.toHexString(i)).append(" ");
            }
            sb.append(", startDarkTargetColors = ");
            for (int i : startDarkTargetColors) {
                sb.append(Integer.toHexString(i)).append(" ");
            }
            HnLogger.debug(TAG, "initTargets", sb.toString(), debugMessage);
        }
    }

    @Override
    public void reset() {
        // The composed arrays and blend modes stay in place until initTargets rebuilds them.
        animationCancelPoint = null;
    }


}
