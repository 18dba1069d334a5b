package com.hihonor.uikit.transparency.data.repo.creators;

import com.hihonor.uikit.transparency.data.repo.compat.BaseCompatGradientMaterialRepo;
import com.hihonor.uikit.transparency.data.repo.highgrade.BaseHighGradientMaterialRepo;
import com.hihonor.uikit.transparency.data.repo.lowgrade.BaseLowGradientMaterialRepo;
import com.hihonor.uikit.transparency.data.repo.midgrade.BaseMidGradientMaterialRepo;

/**
 * 渐变色仓库创建器
 */
public interface IGradientRepoCreator extends IBaseRepoCreator {
    /**
     * 获取高清仓库
     *
     * @param combo 场景
     * @return 返回仓库基类
     */
    BaseHighGradientMaterialRepo getHighRepo(int combo);

    /**
     * 获取低清仓库
     *
     * @param combo 场景
     * @return 返回仓库基类
     */
    BaseLowGradientMaterialRepo getLowRepo(int combo);

    /**
     * 获取中清场景仓库
     *
     * @param combo 场景
     * @return 返回仓库基类
     */
    BaseMidGradientMaterialRepo getMidRepo(int combo);

    /**
     * 获取兼容场景仓库
     *
     * @param combo 场景
     * @return 返回仓库基类
     */
    BaseCompatGradientMaterialRepo getCompatRepo(int combo);
}
