/*
 * Chooses a degree algorithm once, at construction, from the style config's factory and material
 * fetcher, then controls when that algorithm runs. effect pushes the stored degree into the
 * algorithm at most once per needEffect cycle. onConfigurationChanged re-reads the mode and degree
 * and re-arms needEffect when something changed. reset re-arms needEffect and also resets the
 * algorithm, so the same degree is applied again.
 */
package com.hihonor.uikit.transparency.data.algorithm.degree;

import android.content.Context;
import android.content.res.Configuration;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.transparency.data.algorithm.degree.interfaces.IDegreeAlgorithm;
import com.hihonor.uikit.transparency.data.algorithm.degree.interfaces.IDegreeAlgorithmFactory;
import com.hihonor.uikit.transparency.data.algorithm.degree.interfaces.IMaterialFetcher;
import com.hihonor.uikit.transparency.data.repo.IGradeParamsRepo;
import com.hihonor.uikit.transparency.effect.SceneType;
import com.hihonor.uikit.transparency.style.StyleConfig;
import com.hihonor.uikit.transparency.style.StyleType;

/**
 * Algorithm Decorator to maintain algorithm enum and transparency degree.
 */
public class TransparencyDegreeAlgorithmDeco {
    public static final String TAG = "Trans_Algo_Degree";

    private IDegreeAlgorithmFactory factory;

    private StyleType material;

    private IDegreeAlgorithm mAlgorithm;

    private boolean modeSwitch = false;

    private int degree;

    /**
     * True until effect applies a degree; it is set again by reset or by a configuration change to
     * the material, mode or degree.
     */
    private boolean needEffect = true;

    private IMaterialFetcher materialFetcher;

    /**
     * constructor.
     *
     * @param context context.
     * @param config  config.
     * @param currentScenes current scenes.
     */
    public TransparencyDegreeAlgorithmDeco(Context context, StyleConfig config, int currentScenes) {
        factory = config.getDegreeAlgorithmFactory();
        // When interceptPackageInThemes returns true the factory is dropped, which leaves
        // mAlgorithm null and turns effect into a no-op.
        if (factory != null && factory.interceptPackageInThemes(context)) {
            factory = null;
        }

        materialFetcher = config.getMaterialFetcher();
        if (materialFetcher != null) {
            // The initial reads pass a null configuration; onConfigurationChanged passes the real
            // one.
            modeSwitch = materialFetcher.getTransparencyMode(null);
            material = materialFetcher.getMaterialType(null);
            degree = materialFetcher.getTransparencyDegree(null);
        }

        // 根据设置选择透明度算法执行透明度操作
        if (factory != null) {
            // mAlgorithm is assigned only here, so a later material change keeps this same
            // instance.
            mAlgorithm = factory.getDegreeAlgorithm(material, currentScenes);
        }
        if (mAlgorithm != null) {
            HnLogger.info(TAG, "TransparencyMode=" + modeSwitch + ", material=" + material
                    + ", degree=" + degree + ", " + mAlgorithm.getClass());
        }
    }

    /**
     * public API to do effect.
     *
     * @param repo      repo containing blur parameters in highGrade and lowGrade.
     * @param style     style type.
     * @param allScenes all scenes.
     */
    public void effect(IGradeParamsRepo repo, StyleType style, int allScenes) {
        if (mAlgorithm == null) {
            return;
        }

        if (!SceneType.isTransparentOn(allScenes)) {
            return;
        }
        if (!needEffect) {
            return;
        }

        if (repo == null) {
            return;
        }

        // A missing style or the NORMAL style receives no degree effect.
        if (style == null || style == StyleType.NORMAL) {
            return;
        }

        // effect with new transparencyDegree
        HnLogger.info(TAG, "Trans_Auto_Test", "doEffect , allScenes=" + allScenes + ", degree=" + degree);
        mAlgorithm.withTransparency(repo, degree);
        needEffect = false;
    }

    /**
     * 关注透明度和透明度算法的变化
     *
     * @param config config.
     * @param newMaterial new material type.
     * @return true重新初始化Repo参数，false否则
     */
    public boolean onConfigurationChanged(Configuration config, StyleType newMaterial) {
        if (materialFetcher == null) {
            return false;
        }

        boolean tempMode = materialFetcher.getTransparencyMode(config);
        int tempDegree = materialFetcher.getTransparencyDegree(config);
        HnLogger.debug(TAG, "onConfigurationChanged, switch=" + tempMode
                + ", tempDegree=" + tempDegree + ", styleType=" + newMaterial);

        // A material or mode change returns true so the caller can rebuild the repo params; the
        // new degree then goes out on the next effect call.
        if (material != newMaterial || modeSwitch != tempMode) {
            modeSwitch = tempMode;
            material = newMaterial;
            degree = tempDegree;
            needEffect = true;
            return true;
        }

        // A change to the degree alone returns false but re-arms effect. For example, if the
        // degree moves from 40 to 60 with the same mode and material, needEffect is set and 60 is
        // stored.
        if (degree != tempDegree) {
            needEffect = true;
        }
        degree = tempDegree;
        return false;
    }

    public void reset() {
        needEffect = true;
        if (mAlgorithm != null) {
            // For an AbsHighGradeDegreeAlgorithm this clears its cached degree; otherwise its
            // withTransparency would skip the unchanged value.
            mAlgorithm.reset();
        }
    }
}
