package com.hihonor.uikit.transparency.data.repo.creators;

import com.hihonor.uikit.transparency.data.repo.compat.BaseCompatGradeMaterialRepo;
import com.hihonor.uikit.transparency.data.repo.highgrade.BaseHighGradeMaterialRepo;
import com.hihonor.uikit.transparency.data.repo.highgrade.animator.BaseAnimatorParamsRepo;
import com.hihonor.uikit.transparency.data.repo.lowgrade.BaseLowGradeMaterialRepo;

/**
 * 透明度仓库构造器
 *
 */
public interface IRepoCreator extends IBaseRepoCreator {
    /**
     * 获取动画材料场景仓库
     *
     * @param combo 场景
     * @return 返回动画材料参数仓库基类
     */
    public BaseAnimatorParamsRepo getAnimatorRepo(int combo);

    /**
     * 获取高清场景仓库
     *
     * @param combo 场景
     * @return 返回仓库基类
     */
    public BaseHighGradeMaterialRepo getHighMaterialRepo(int combo);

    /**
     * 获取低清场景仓库
     *
     * @param combo 场景
     * @return 返回仓库基类
     */
    public BaseLowGradeMaterialRepo getLowMaterialRepo(int combo);

    /**
     * 获取兼容场景仓库
     *
     * @param combo 场景
     * @return 返回仓库基类
     */
    public BaseCompatGradeMaterialRepo getCompatMaterialRepo(int combo);
}
