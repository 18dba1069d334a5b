package com.hihonor.uikit.transparency.data.repo.compat;

import com.hihonor.uikit.transparency.data.material.FillParam;
import com.hihonor.uikit.transparency.data.material.GradientParam;
import com.hihonor.uikit.transparency.data.material.StrokeParam;
import com.hihonor.uikit.transparency.data.repo.IParamsRepo;

/**
 * Compatible material parameter warehouse.
 *
 */
public interface ICompatMaterialRepo extends IParamsRepo{

    /**
     * 设置当前场景
     * @param scenes
     */
    void setScenes(int scenes);

    /**
     * fill parameter
     *
     * @return fill parameter
     */
    FillParam getFloatParam();

    /**
     * StrokeParam
     *
     * @return StrokeParam
     */
    StrokeParam getStrokeParam();

    /**
     * GradientParam
     *
     * @return GradientParam
     */
    GradientParam getGradientParam();

}
