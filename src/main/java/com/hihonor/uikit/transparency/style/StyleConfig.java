/*
 * Collects the dependencies that view styles are built from: a params factory, a material fetcher,
 * a degree-algorithm factory, an optional material interceptor, repo creator, theme colours and a
 * visual-effect strategy. The constructor installs defaults and calls build() once. The with*
 * setters only record values, so a change reaches the params factory or algorithm factory only
 * when build() is called again, as ViewStyleMediator does after swapping the params factory.
 */
package com.hihonor.uikit.transparency.style;

import android.content.Context;

import com.hihonor.uikit.transparency.data.algorithm.degree.factory.DefaultMaterialFetcher;
import com.hihonor.uikit.transparency.data.algorithm.degree.factory.DegreeAlgorithmFactory;
import com.hihonor.uikit.transparency.data.algorithm.degree.interfaces.IMaterialFetcher;
import com.hihonor.uikit.transparency.data.repo.DefaultParamsFactory;
import com.hihonor.uikit.transparency.data.repo.IParamsFactory;
import com.hihonor.uikit.transparency.data.repo.creators.IBaseRepoCreator;
import com.hihonor.uikit.transparency.effect.intercepts.MaterialEffectInterceptor;
import com.hihonor.uikit.transparency.effect.material.strategy.IVisualEffectStrategy;
import com.hihonor.uikit.transparency.manager.GlobalManager;

public class StyleConfig {
    IBaseRepoCreator mRepoCreator;

    int mThemeLightColor;

    int mThemeDarkColor;

    /**
     * Zero means no theme colour id was set; build() skips forwarding it in that case.
     */
    int mThemeColorId;

    /**
     * Decides which theme source build() forwards; withThemeColor and withThemeColorId each
     * overwrite it, so the later of the two calls wins.
     */
    boolean mUseDirectColor;

    IParamsFactory paramsFactory;

    MaterialEffectInterceptor mMaterialInterceptor;

    IMaterialFetcher mMaterialFetcher;

    DegreeAlgorithmFactory algorithmFactory;

    private IVisualEffectStrategy effectStrategy;

    /**
     * Global transparency is initialised before the default factories are created, and build()
     * runs at the end so the defaults are bound to this config even if the caller never calls
     * build().
     */
    public StyleConfig(Context context) {
        GlobalManager.getInstance().initTransparency(context);

        paramsFactory = new DefaultParamsFactory(context);
        algorithmFactory = new DegreeAlgorithmFactory();
        mMaterialFetcher = new DefaultMaterialFetcher(context);
        build();
    }

    /**
     * Accepts null unlike the other setters; build() then skips every params-factory step.
     */
    public StyleConfig withParamsFactory(IParamsFactory factory) {
        paramsFactory = factory;
        return this;
    }

    /**
     * A null interceptor leaves any earlier one in place.
     */
    public StyleConfig withMaterialEffectInterceptor(MaterialEffectInterceptor interceptor) {
        if (interceptor != null) {
            this.mMaterialInterceptor = interceptor;
        }
        return this;
    }

    public StyleConfig withMaterialFetcher(IMaterialFetcher materialFetcher) {
        if (materialFetcher != null) {
            this.mMaterialFetcher = materialFetcher;
        }
        return this;
    }

    public StyleConfig withRepoCreator(IBaseRepoCreator repoCreator) {
        this.mRepoCreator = repoCreator;
        return this;
    }

    public StyleConfig withDegreeFactory(DegreeAlgorithmFactory factory) {
        this.algorithmFactory = factory;
        return this;
    }

    public StyleConfig withThemeColor(int lightColor, int darkColor) {
        this.mThemeLightColor = lightColor;
        this.mThemeDarkColor = darkColor;
        this.mUseDirectColor = true;
        return this;
    }

    public StyleConfig withThemeColorId(int themeColorId) {
        this.mThemeColorId = themeColorId;
        this.mUseDirectColor = false;
        return this;
    }

    public DegreeAlgorithmFactory getDegreeAlgorithmFactory() {
        return algorithmFactory;
    }

    public IMaterialFetcher getMaterialFetcher() {
        return this.mMaterialFetcher;
    }

    /**
     * Pushes the recorded settings into the collaborators: the repo creator, then either the
     * direct light/dark colours or a non-zero colour id, then binds this config to the params
     * factory. The interceptor is added only when both it and the algorithm factory are present.
     */
    public StyleConfig build() {
        if (paramsFactory != null) {
            if (mRepoCreator != null) {
                paramsFactory.registerRepoCreator(mRepoCreator);
            }

            if (mUseDirectColor) {
                paramsFactory.withThemeColor(mThemeLightColor, mThemeDarkColor);
            } else if (mThemeColorId != 0) {
                paramsFactory.withThemeColorId(mThemeColorId);
            }
            paramsFactory.bindStyleConfig(this);
        }
        if (algorithmFactory != null && mMaterialInterceptor != null) {
            algorithmFactory.addInterceptor(mMaterialInterceptor);
        }
        return this;
    }

    public StyleConfig withStrategy(IVisualEffectStrategy strategy) {
        this.effectStrategy = strategy;
        return this;
    }

    /**
     * Both arguments are ignored; the strategy set by withStrategy is returned, or null if none
     * was set.
     */
    public IVisualEffectStrategy getVisualEffectStrategy(Context context, StyleType type) {
        return effectStrategy;
    }
}
