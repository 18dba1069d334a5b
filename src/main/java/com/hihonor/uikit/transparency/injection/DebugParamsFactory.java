/*
 * Supplies grade-parameter repos for the frosted and liquid glass style types, building each one
 * lazily from debug repo groups set up with JSON file names and caching it until reset. A repo
 * creator must be registered before the style config is bound, because binding passes the config's
 * material fetcher only to a creator already registered. getGradeParamsRepo picks the frosted or
 * liquid cache by style type. If initAlgorithm has built an algorithm decorator, the chosen repo
 * goes through that decorator before it is returned, and configuration changes are forwarded to
 * it.
 */
package com.hihonor.uikit.transparency.injection;

import android.content.Context;
import android.content.res.Configuration;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.transparency.data.algorithm.degree.TransparencyDegreeAlgorithmDeco;
import com.hihonor.uikit.transparency.data.algorithm.degree.interfaces.IMaterialFetcher;
import com.hihonor.uikit.transparency.data.repo.IGradeParamsRepo;
import com.hihonor.uikit.transparency.data.repo.IParamsFactory;
import com.hihonor.uikit.transparency.data.repo.creators.IBaseRepoCreator;
import com.hihonor.uikit.transparency.data.repo.creators.IRepoCreator;
import com.hihonor.uikit.transparency.effect.SceneType;
import com.hihonor.uikit.transparency.injection.repo.DebugGradeParamGroupRepo;
import com.hihonor.uikit.transparency.injection.repo.DebugGradientParamGroupRepo;
import com.hihonor.uikit.transparency.manager.GlobalManager;
import com.hihonor.uikit.transparency.style.StyleConfig;
import com.hihonor.uikit.transparency.style.StyleType;

public class DebugParamsFactory implements IParamsFactory {

    private static String TAG = GlobalManager.TAG + "ParamsFactory";

    protected IMaterialFetcher materialFetcher;

    protected StyleConfig styleConfig;

    protected TransparencyDegreeAlgorithmDeco mAlgorithmDeco;

    protected IRepoCreator mRepoCreator;

    protected String mJsonFileName;

    /**
     * Prefixed to the log line written when getGradeParamsRepo ends with no repo; it stays empty
     * until debugMessage is called.
     */
    protected String debugMessage = "";

    protected IGradeParamsRepo currentRepo;

    protected IGradeParamsRepo mFrostedRepo = null;

    protected IGradeParamsRepo mLiquidRepo = null;

    protected Context mContext;

    public DebugParamsFactory(Context context, String jsonFileName) {
        mContext = context;
        mJsonFileName = jsonFileName;
    }

    public DebugParamsFactory(Context context) {
        mContext = context;
        // Same default as DebugGradeParamGroupRepo's one-argument constructor; it only reaches the
        // high-grade repo of scenes for which neither SceneType check in getFrostedRepo or
        // getLiquidRepo holds.
        mJsonFileName = "transparency_high_grade.json";
    }

    @Override
    public void registerRepoCreator(IBaseRepoCreator repoCreator) {
        // A creator that is not an IRepoCreator is ignored, and the earlier one stays registered.
        if (repoCreator != null && repoCreator instanceof IRepoCreator) {
            mRepoCreator = (IRepoCreator)repoCreator;
        }
    }

    @Override
    public void bindStyleConfig(StyleConfig config) {
        styleConfig = config;
        materialFetcher = config.getMaterialFetcher();
        // Only a creator that is already registered gets the fetcher; one registered later does
        // not receive it.
        if (mRepoCreator != null) {
            mRepoCreator.setMaterialFetcher(materialFetcher);
        }
    }

    @Override
    public void debugMessage(String message) {
        debugMessage = message;
    }

    @Override
    public void reset() {
        currentRepo = null;
        mFrostedRepo = null;
        mLiquidRepo = null;
    }

    @Override
    public void withThemeColorId(int colorId) {
        IParamsFactory.super.withThemeColorId(colorId);
    }

    /**
     * 获取对应type和scene的缓存
     */
    protected IGradeParamsRepo getFrostedRepo(int scene) {
        // Built once per factory for the scene of the first call; later calls return the cached
        // repo whatever scene they pass, until reset clears it.
        if (mFrostedRepo == null) {
            if (SceneType.isUniform(scene) || SceneType.isGradientBlur(scene)) {
                mFrostedRepo = new DebugGradientParamGroupRepo(scene);
            } else {
                mFrostedRepo = new DebugGradeParamGroupRepo(scene, mJsonFileName);
            }
        }
        return mFrostedRepo;
    }

    protected IGradeParamsRepo getLiquidRepo(int scene) {
        if (mLiquidRepo == null) {
            if (SceneType.isUniform(scene) || SceneType.isGradientBlur(scene)) {
                mLiquidRepo = new DebugGradientParamGroupRepo(scene);
            } else {
                mLiquidRepo = new DebugGradeParamGroupRepo(scene, mJsonFileName);
            }
        }
        return mLiquidRepo;
    }

    @Override
    public IGradeParamsRepo getGradeParamsRepo(StyleType type, int scene) {
        if (type == StyleType.NORMAL) {
            return null;
        }
        // NORMAL has already returned without touching currentRepo; any type not matched here
        // leaves currentRepo as the previous call set it.
        switch (type) {
            case FROSTED_GLASS_TRANSPARENCY:
                currentRepo = getFrostedRepo(scene);
                break;
            case LIQUID_GLASS_TRANSPARENT:
                currentRepo = getLiquidRepo(scene);
                break;
            default:
                break;
        }

        // The decorator runs before the null check below, so it is also called when currentRepo is
        // null.
        if (mAlgorithmDeco != null) {
            mAlgorithmDeco.effect(currentRepo, type, scene);
        }
        if (currentRepo == null) {
            HnLogger.info(TAG, debugMessage.toString() + ", getGradeParamsRepo null repo due to normal");
        }
        return currentRepo;
    }

    @Override
    public void initAlgorithm(StyleConfig styleConfig, StyleType type, int scene) {
        if (styleConfig != null) {
            // Each non-null config replaces the decorator; a null config keeps the existing one.
            mAlgorithmDeco = new TransparencyDegreeAlgorithmDeco(mContext, styleConfig, 0);
        }

    }

    @Override
    public boolean onConfigurationChanged(Configuration configuration, StyleType type) {
        // Without a decorator from initAlgorithm, configuration changes report false.
        if (mAlgorithmDeco != null) {
            return mAlgorithmDeco.onConfigurationChanged(configuration, type);
        }
        return false;
    }
}
