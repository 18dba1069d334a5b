/*
 * Shared base for high-grade degree algorithms. withTransparency stores the repo and, when the
 * degree differs from the last one applied, runs blur. blur splits the work into four subclass
 * hooks that set alphas and radii for the light and dark params. An optional interceptor can block
 * the alpha hooks, the radius hooks or both, and it is consulted separately for the light and dark
 * params.
 */
package com.hihonor.uikit.transparency.data.algorithm.degree;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.transparency.data.algorithm.degree.interfaces.IDegreeAlgorithm;
import com.hihonor.uikit.transparency.data.material.BlurParam;
import com.hihonor.uikit.transparency.data.repo.IGradeParamsRepo;
import com.hihonor.uikit.transparency.data.repo.highgrade.BaseHighGradeMaterialRepo;
import com.hihonor.uikit.transparency.data.repo.highgrade.IHighGradeMaterialRepo;
import com.hihonor.uikit.transparency.effect.intercepts.MaterialEffectInterceptor;

/**
 * Base class of high grade degree algorithms.
 */
public abstract class AbsHighGradeDegreeAlgorithm implements IDegreeAlgorithm {
    protected static final String TAG = "Trans_Algo_Degree";

    protected IHighGradeMaterialRepo mHighGradeParamsRepo;

    /**
     * Only one interceptor is held: a later addInterceptor call replaces it, and passing null
     * turns interception off.
     */
    protected MaterialEffectInterceptor interceptor;

    /**
     * Last degree passed to blur; -1 means none yet, so the first call with any other value is
     * applied.
     */
    protected int currentTransparency = -1;

    protected int repoScenes = 0;

    @Override
    public void withTransparency(IGradeParamsRepo paramsRepo, int transparency) {
        // paramsRepo is dereferenced before any check, so callers must pass a non-null repo.
        IHighGradeMaterialRepo repo = paramsRepo.getHighGradeMaterialRepo();
        mHighGradeParamsRepo = repo;
        if (mHighGradeParamsRepo == null) {
            return;
        }
        // A repeated degree is skipped even if the repo changed; reset() forces the next call
        // through.
        if (currentTransparency == transparency) {
            HnLogger.info(TAG, "same transparencyValue=" + currentTransparency,
                    ",repoScenes=" + repoScenes);
            return;
        }
        repoScenes = mHighGradeParamsRepo.repoScenes();
        currentTransparency = transparency;
        blur(transparency);
    }

    @Override
    public void addInterceptor(MaterialEffectInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    protected void blur(int newTransparency) {
        if (mHighGradeParamsRepo == null) {
            return;
        }
        BlurParam darkBlurParam = null;
        BlurParam lightBlurParam = null;
        // Only a BaseHighGradeMaterialRepo exposes separate light and dark params; for any other
        // repo both stay null and blur only logs.
        if (mHighGradeParamsRepo instanceof BaseHighGradeMaterialRepo) {
            darkBlurParam = ((BaseHighGradeMaterialRepo) mHighGradeParamsRepo).getDarkBlurParam();
            lightBlurParam = ((BaseHighGradeMaterialRepo) mHighGradeParamsRepo).getLightBlurParam();
        }

        if (lightBlurParam != null) {
            if (!interceptColorParamsChanged()) {
                // 没有被拦截才去设置
                setLightBlurAlphas(lightBlurParam, newTransparency);
            }

            if (!interceptBlurAlgorithm()) {
                setLightBlurRadius(lightBlurParam, newTransparency);
            }
        }

        if (darkBlurParam != null) {
            if (!interceptColorParamsChanged()) {
                // 没有被拦截才去设置
                setDarkBlurAlphas(darkBlurParam, newTransparency);
            }

            if (!interceptBlurAlgorithm()) {
                setDarkBlurRadius(darkBlurParam, newTransparency);
            }
        }

        HnLogger.debug(TAG, "BlurAlgorithm",
                "transparency=" + newTransparency,
                "lightBlur:" + lightBlurParam,
                "darkBlur:" + darkBlurParam);
    }

    /**
     * @return true 拦截设置模糊色彩参数。
     */
    protected boolean interceptColorParamsChanged() {
        if (interceptor != null) {
            return interceptor.interceptColorAlgorithm(null);
        }
        return false;
    }

    protected abstract void setLightBlurAlphas(BlurParam lightBlurParam, int newTransparency);

    protected abstract void setDarkBlurAlphas(BlurParam darkBlurParam, int newTransparency);

    protected abstract void setLightBlurRadius(BlurParam lightBlurParam, int newTransparency);

    protected abstract void setDarkBlurRadius(BlurParam darkBlurParam, int newTransparency);

    /**
     * @return true 拦截模糊算法操作。
     */
    protected boolean interceptBlurAlgorithm() {
        if (interceptor != null) {
            return interceptor.interceptBlurAlgorithm(null);
        }
        return false;
    }

    @Override
    public void reset() {
        // Setting the cache back to -1 lets the next withTransparency reapply an unchanged degree.
        currentTransparency = -1;
    }

}
