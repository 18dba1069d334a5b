/*
 * Defines the contract for low-grade material repos: getters for shadow, fill, stroke-style
 * highlight and gradient, the scene combo served, animation-state callbacks and scene updates.
 */
package com.hihonor.uikit.transparency.data.repo.lowgrade;

import com.hihonor.uikit.transparency.data.material.ColorUpdateParams;
import com.hihonor.uikit.transparency.data.material.FillParam;
import com.hihonor.uikit.transparency.data.material.GradientParam;
import com.hihonor.uikit.transparency.data.material.ShadowParam;
import com.hihonor.uikit.transparency.data.material.StrokeParam;
import com.hihonor.uikit.transparency.data.repo.IParamsRepo;

public interface ILowGradeMaterialRepo extends IParamsRepo {
    ShadowParam getShadowParam();

    FillParam getFloatParam();

    StrokeParam getHighLightParam();

    /**
     * The low-grade repos shown return null from the getters they do not support, so callers must
     * allow for null.
     */
    GradientParam getGradientParam();

    @Override
    int repoScenes();

    void updateAnimatorState(boolean isAnimating);

    void resetAnimatorParams();

    void setScenes(int currentScene);

    ColorUpdateParams getColorUpdateParams();
}
