/*
 * Holds the gradient material repos that a gradient creator builds for one scene and exposes them
 * through the grade getters. The constructor asks the creator for the scene's repo and sorts it by
 * runtime type. When that repo is a high one, it asks again for a MID repo, so a high device ends
 * with both high and mid set, while any other grade sets just one field. Fields left unset stay
 * null, the animator getter always returns null, and scene and animator calls are forwarded only
 * to the repos that are set.
 */
package com.hihonor.uikit.transparency.data.repo.group;

import android.content.Context;

import com.hihonor.uikit.transparency.configuration.MachineType;
import com.hihonor.uikit.transparency.data.repo.IGradeParamsRepo;
import com.hihonor.uikit.transparency.data.repo.IParamsRepo;
import com.hihonor.uikit.transparency.data.repo.compat.BaseCompatGradientMaterialRepo;
import com.hihonor.uikit.transparency.data.repo.compat.ICompatMaterialRepo;
import com.hihonor.uikit.transparency.data.repo.creators.IGradientRepoCreator;
import com.hihonor.uikit.transparency.data.repo.highgrade.BaseHighGradientMaterialRepo;
import com.hihonor.uikit.transparency.data.repo.highgrade.IHighGradeMaterialRepo;
import com.hihonor.uikit.transparency.data.repo.highgrade.animator.BaseAnimatorParamsRepo;
import com.hihonor.uikit.transparency.data.repo.lowgrade.BaseLowGradientMaterialRepo;
import com.hihonor.uikit.transparency.data.repo.lowgrade.ILowGradeMaterialRepo;
import com.hihonor.uikit.transparency.data.repo.midgrade.BaseMidGradientMaterialRepo;

/**
 * 组合/整合子Repo，实现有手机等级 渐变色透明 业务逻辑，包含初始化，屏幕状态监听，获取各等级Repo
 */
public class BaseGradientParamGroupRepo implements IGradeParamsRepo {
    /**
     * The parameterized constructor sets either high with an optional mid, or exactly one of mid,
     * low and compat; the rest stay null.
     */
    protected BaseHighGradientMaterialRepo mHighGradeRepo;
    protected BaseMidGradientMaterialRepo mMidGradeRepo;
    protected BaseLowGradientMaterialRepo mLowGradeRepo;
    protected BaseCompatGradientMaterialRepo mCompatGradeRepo;

    /**
     * 构造方法
     */
    public BaseGradientParamGroupRepo(){}

    /**
     * 分级材质流管理类
     *
     * @param creator 自定义创建流对象
     */
    public BaseGradientParamGroupRepo(IGradientRepoCreator creator, int scene, Context context) {
        // The first request passes no machine type, so the creator picks the grade for this
        // device.
        IParamsRepo paramsRepo = creator.getParamsRepo(scene);
        // 获取时repo为父类赋值后返回
        if (paramsRepo instanceof BaseHighGradientMaterialRepo) {
            mHighGradeRepo = (BaseHighGradientMaterialRepo) paramsRepo;

            // The second request is kept only if it really is a mid repo; otherwise high stays set
            // and mid stays null.
            IParamsRepo midRepo = creator.getParamsRepo(scene, MachineType.MID);
            if (midRepo instanceof BaseMidGradientMaterialRepo) {
                mMidGradeRepo = (BaseMidGradientMaterialRepo) midRepo;
            }
        } else if (paramsRepo instanceof BaseMidGradientMaterialRepo) {
            // A creator may also return a mid repo directly, in which case high stays null and
            // only mid is set.
            mMidGradeRepo = (BaseMidGradientMaterialRepo) paramsRepo;
        } else if (paramsRepo instanceof BaseLowGradientMaterialRepo) {
            mLowGradeRepo = (BaseLowGradientMaterialRepo) paramsRepo;
        } else if (paramsRepo instanceof BaseCompatGradientMaterialRepo) {
            mCompatGradeRepo = (BaseCompatGradientMaterialRepo) paramsRepo;
        }
    }

    /**
     * 获取兼容材质参数
     *
     * @return CompatMaterialRepo
     */
    @Override
    public ICompatMaterialRepo getCompatGradeMaterialRepo() {
        return mCompatGradeRepo;
    }

    /**
     * 获取高等级透明材质参数
     *
     * @return HighGradeBlurRepo
     */
    @Override
    public IHighGradeMaterialRepo getHighGradeMaterialRepo() {
        return mHighGradeRepo;
    }

    /**
     * 获取低等级透明材质参数
     *
     * @return LowGradeBlurRepo
     */
    @Override
    public ILowGradeMaterialRepo getLowGradeMaterialRepo() {
        // Non-null only when the creator's first answer was a low repo.
        return mLowGradeRepo;
    }

    /**
     * 获取中等级透明材质参数
     *
     * @return MidGradeBlurRepo
     */
    @Override
    public IHighGradeMaterialRepo getMidGradeMaterialRepo() {
        // Returns the mid repo, whether it was set alone or alongside the high repo; the return
        // type shows the mid repo also serves as a high-grade repo.
        return mMidGradeRepo;
    }

    /**
     * 获取动效参数
     *
     * @return AnimatorParamsRepo
     */
    @Override
    public BaseAnimatorParamsRepo getAnimatorParamsRepo() {
        // This group builds no animator repo, so callers always get null here and must handle it.
        return null;
    }

    /**
     * 设置场景类型值
     *
     * @param scene 场景类型
     */
    @Override
    public void setScenes(int scene) {
        // Every repo that was set is told, so high and mid stay on the same scene when both exist.
        if (mHighGradeRepo != null) {
            mHighGradeRepo.setScenes(scene);
        }
        if (mMidGradeRepo != null) {
            mMidGradeRepo.setScenes(scene);
        }
        if (mLowGradeRepo != null) {
            mLowGradeRepo.setScenes(scene);
        }
        if (mCompatGradeRepo != null) {
            mCompatGradeRepo.setScenes(scene);
        }
    }

    /**
     * 更新动效状态
     *
     * @param isAnimator 是否动效
     */
    @Override
    public void updateAnimatorState(boolean isAnimator) {
        // High, mid and low repos are told; the compat repo does not receive animator state.
        if (mHighGradeRepo != null) {
            mHighGradeRepo.updateAnimatorState(isAnimator);
        }
        if (mMidGradeRepo != null) {
            mMidGradeRepo.updateAnimatorState(isAnimator);
        }
        if (mLowGradeRepo != null) {
            mLowGradeRepo.updateAnimatorState(isAnimator);
        }
    }
}
