package com.hihonor.uikit.transparency.data.repo;

import com.hihonor.uikit.transparency.data.repo.compat.ICompatMaterialRepo;
import com.hihonor.uikit.transparency.data.repo.highgrade.IHighGradeMaterialRepo;
import com.hihonor.uikit.transparency.data.repo.highgrade.animator.BaseAnimatorParamsRepo;
import com.hihonor.uikit.transparency.data.repo.lowgrade.ILowGradeMaterialRepo;

/**
 * Base class of high performance parameter warehouse (factory).
 *
 */
public interface IGradeParamsRepo {

    /**
     * 设置当前场景
     * @param scenes
     */
    void setScenes(int scenes);

    /**
     * Obtain the low performance parameter library of this material.
     * 若返回null，属于normal
     *
     * @return low performance parameter library（factory）
     */
    ILowGradeMaterialRepo getLowGradeMaterialRepo();

    /**
     * Obtain the mid performance parameter library of this material.
     * 若返回null，属于normal
     *
     * @return mid performance parameter library（factory）
     * @see IHighGradeMaterialRepo
     */
    IHighGradeMaterialRepo getMidGradeMaterialRepo();

    /**
     * Obtain the high performance parameter library of this material.
     * 若返回null，属于normal
     *
     * @return high performance parameter library（factory）
     * @see IHighGradeMaterialRepo
     */
    IHighGradeMaterialRepo getHighGradeMaterialRepo();

    /**
     * Obtain the compatible performance (also low performance) parameter library of this material.
     * 若返回null，属于normal
     *
     * @return compatible performance（also low performance） parameter library（factory）
     */
    ICompatMaterialRepo getCompatGradeMaterialRepo();

    /**
     * Obtain the parameter library of high-performance (i.e. high-intensity) animation.
     * 若返回空，说明没有动效，可直接修改material区段的参数
     *
     * @return Repository of parametric materials for high-performance animation（factory）
     */
    BaseAnimatorParamsRepo getAnimatorParamsRepo();

    /**
     * 有外部动效触发，开始做动效
     * 如果是钝化材质，此时需要取消钝化，恢复到原始材质
     * @param passivated
     */
    void updateAnimatorState(boolean passivated);
}
