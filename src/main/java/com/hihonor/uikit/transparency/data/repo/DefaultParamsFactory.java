/*
 * Builds the material parameter repository for a style type and scene bitmask, caches it, and lets
 * a degree algorithm decorator tune it before returning it. The constructor sets up global
 * transparency state and the default plain and gradient creators. bindStyleConfig and the theme
 * color setters push the fetcher and theme color into the two creators held at that moment.
 * initAlgorithm must run before getGradeParamsRepo for tuning to apply, and reset makes the next
 * request rebuild the repository.
 */
package com.hihonor.uikit.transparency.data.repo;

import android.content.Context;
import android.content.res.Configuration;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.transparency.data.algorithm.degree.TransparencyDegreeAlgorithmDeco;
import com.hihonor.uikit.transparency.data.algorithm.degree.interfaces.IDegreeAlgorithmFactory;
import com.hihonor.uikit.transparency.data.algorithm.degree.interfaces.IMaterialFetcher;
import com.hihonor.uikit.transparency.data.repo.creators.GradientRepoCreator;
import com.hihonor.uikit.transparency.data.repo.creators.IBaseRepoCreator;
import com.hihonor.uikit.transparency.data.repo.creators.IGradientRepoCreator;
import com.hihonor.uikit.transparency.data.repo.creators.IRepoCreator;
import com.hihonor.uikit.transparency.data.repo.creators.RepoCreator;
import com.hihonor.uikit.transparency.data.repo.group.BaseGradeParamGroupRepo;
import com.hihonor.uikit.transparency.data.repo.group.BaseGradientParamGroupRepo;
import com.hihonor.uikit.transparency.effect.SceneType;
import com.hihonor.uikit.transparency.manager.GlobalManager;
import com.hihonor.uikit.transparency.style.StyleConfig;
import com.hihonor.uikit.transparency.style.StyleType;

/**
 * DefaultParamsFactory
 *
 */
public class DefaultParamsFactory implements IParamsFactory {
    private static String TAG = "Trans_Params";
    protected Context mContext;
    protected StyleConfig styleConfig;
    protected IMaterialFetcher materialFetcher;
    /**
     * 用于调试
     */
    protected String debugMessage = "";
    protected int themeColorId;
    int mThemeLightColor;

    int mThemeDarkColor;
    /**
     * Selects what updateThemeColor forwards: true sends the light/dark pair, false sends
     * themeColorId.
     */
    boolean mUseDirectColor;
    /**
     * repo
     */
    protected IRepoCreator mRepoCreator;
    protected IGradientRepoCreator mGradientRepoCreator;
    protected TransparencyDegreeAlgorithmDeco mAlgorithmDeco;
    protected IDegreeAlgorithmFactory mFactory;
    /**
     * Last repository returned; style types other than NORMAL and the two glass types leave it
     * unchanged, so they get whatever a previous call or reset left here.
     */
    protected IGradeParamsRepo currentRepo;
    protected StyleType mStyleType;
    protected int mScenes;
    /**
     * Built on the first glass request and reused until reset, so a later call with different
     * scenes still gets the repository made for the first scenes.
     */
    protected IGradeParamsRepo mMaterialParamsRepo = null;

    /**
    * DefaultParamsFactory
    *
    * @param context Context
    */
    public DefaultParamsFactory(Context context) {
        mContext = context;
        GlobalManager.getInstance().initTransparency(mContext);
        mRepoCreator = new RepoCreator(context);
        mGradientRepoCreator = new GradientRepoCreator(context);
    }

    /**
     * Both creators receive the same theme color so plain and gradient repositories agree.
     */
    private void updateThemeColor() {
        if (mUseDirectColor) {
            mRepoCreator.withThemeColor(mThemeLightColor,mThemeDarkColor);
            mGradientRepoCreator.withThemeColor(mThemeLightColor,mThemeDarkColor);
        } else {
            mRepoCreator.withThemeColorId(themeColorId);
            mGradientRepoCreator.withThemeColorId(themeColorId);
        }
    }

    @Override
    public void bindStyleConfig(StyleConfig config) {
        this.styleConfig = config;
        // The config must be non-null because its fetcher is read at once; a creator registered
        // afterwards does not receive this fetcher.
        materialFetcher = styleConfig.getMaterialFetcher();
        mRepoCreator.setMaterialFetcher(materialFetcher);
        mGradientRepoCreator.setMaterialFetcher(materialFetcher);
    }

    @Override
    public void debugMessage(String message) {
        this.debugMessage = message;
    }

    @Override
    public IGradeParamsRepo getGradeParamsRepo(StyleType styleType, int scenes) {
        // NORMAL returns null straight away, skipping the algorithm and the log and leaving
        // currentRepo untouched.
        if (styleType == StyleType.NORMAL) {
            return null;
        }

        switch (styleType) {
            case LIQUID_GLASS_TRANSPARENT:
            case FROSTED_GLASS_TRANSPARENCY:
                currentRepo = getMaterialRepo(scenes);
                break;
            default:
                break;
        }
        // 一切准备就绪，进入算法调节参数
        if (mAlgorithmDeco != null && currentRepo != null) {
            mAlgorithmDeco.effect(currentRepo, styleType, scenes);
        }
        if (currentRepo == null) {
            HnLogger.info(TAG, debugMessage + ", getGradeParamsRepo null repo due to normal");
        }
        return currentRepo;
    }

    protected IGradeParamsRepo getMaterialRepo(int scenes) {
        if (mMaterialParamsRepo == null) {
            // Scenes flagged uniform, gradient blur or no blur get a gradient group built from the
            // gradient creator; every other scene gets the grade group from the plain creator.
            if (SceneType.isUniform(scenes) || SceneType.isGradientBlur(scenes) || SceneType.isNoBlur(scenes)) {
                mMaterialParamsRepo = new BaseGradientParamGroupRepo(mGradientRepoCreator, scenes, mContext);
            } else {
                mMaterialParamsRepo = new BaseGradeParamGroupRepo(mRepoCreator, scenes, mContext);
            }
        }
        return mMaterialParamsRepo;
    }


    @Override
    public void initAlgorithm(StyleConfig config, StyleType styleType, int scenes) {
        // Each call replaces the decorator but keeps the cached repository; the fetcher read here
        // is stored and not forwarded to the creators.
        mFactory = config.getDegreeAlgorithmFactory();
        mScenes = scenes;
        mStyleType = styleType;
        materialFetcher = config.getMaterialFetcher();
        mAlgorithmDeco = new TransparencyDegreeAlgorithmDeco(mContext, config, scenes);

    }

    @Override
    public boolean onConfigurationChanged(Configuration newConfig, StyleType styleType) {
        // A changed style rebuilds the decorator from the config given to bindStyleConfig, so that
        // must have run first.
        if (styleType != mStyleType) {
            initAlgorithm(styleConfig, styleType, mScenes);
        }
        mStyleType = styleType;
        if(mAlgorithmDeco != null) {
            return mAlgorithmDeco.onConfigurationChanged(newConfig, styleType);
        }
        return false;
    }

    @Override
    public void registerRepoCreator(IBaseRepoCreator repoCreator) {
        if(repoCreator != null) {
            // IRepoCreator is tested first, so an object implementing both replaces only the plain
            // creator; a cached repository keeps its old creator until reset.
            if(repoCreator instanceof IRepoCreator) {
                mRepoCreator = (IRepoCreator) repoCreator;
            } else if(repoCreator instanceof IGradientRepoCreator) {
                mGradientRepoCreator = (IGradientRepoCreator) repoCreator;
            }
        }
    }

    @Override
    public void reset() {
        // The next glass request then builds a fresh group from the current creators and scenes.
        currentRepo = null;
        mMaterialParamsRepo = null;
        if(mAlgorithmDeco != null) {
            mAlgorithmDeco.reset();
        }
    }

    @Override
    public void withThemeColor(int lightColor, int darkColor) {
        mUseDirectColor = true;
        mThemeLightColor = lightColor;
        mThemeDarkColor = darkColor;
        updateThemeColor();
    }

    @Override
    public void withThemeColorId(int themeColorId) {
        mUseDirectColor = false;
        this.themeColorId = themeColorId;
        updateThemeColor();
    }
}
