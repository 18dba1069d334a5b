/*
 * Holds the single grade repo that a creator returns for a scene, together with the creator's
 * animator repo, and exposes them through the grade getters. The constructor sorts the returned
 * repo into the high, low or compat field by its runtime type and leaves the other two null.
 * Callers must therefore expect null from every grade getter except the one that matched. Scene
 * changes reach every repo that is set, while animator state reaches only the high and low repos.
 * The no-argument constructor leaves every field null.
 */
package com.hihonor.uikit.transparency.data.repo.group;

import android.content.Context;

import com.hihonor.uikit.transparency.data.repo.IGradeParamsRepo;
import com.hihonor.uikit.transparency.data.repo.IParamsRepo;
import com.hihonor.uikit.transparency.data.repo.compat.BaseCompatGradeMaterialRepo;
import com.hihonor.uikit.transparency.data.repo.creators.IRepoCreator;
import com.hihonor.uikit.transparency.data.repo.highgrade.BaseHighGradeMaterialRepo;
import com.hihonor.uikit.transparency.data.repo.highgrade.animator.BaseAnimatorParamsRepo;
import com.hihonor.uikit.transparency.data.repo.lowgrade.BaseLowGradeMaterialRepo;

/**
 * 组合/整合子Repo，实现无手机等级 透明多材质 业务逻辑，包含初始化，屏幕状态监听，获取各等级Repo
 */
public class BaseGradeParamGroupRepo implements IGradeParamsRepo {
    /**
     * The parameterized constructor sets at most one of the three grade fields; they are protected
     * so subclasses can fill them in.
     */
    protected BaseHighGradeMaterialRepo mHighGradeRepo;
    protected BaseLowGradeMaterialRepo mLowGradeRepo;
    protected BaseCompatGradeMaterialRepo mCompatGradeRepo;
    protected BaseAnimatorParamsRepo mAnimatorRepo;

    public BaseGradeParamGroupRepo(){}

    /**
     * 分级材质流管理类
     *
     * @param creator 自定义创建流对象
     */
    public BaseGradeParamGroupRepo(IRepoCreator creator, int scenes, Context context) {
        // The type tests run in order, and a repo that is none of the three types leaves all grade
        // fields null.
        IParamsRepo repo = creator.getParamsRepo(scenes);
        if (repo instanceof BaseHighGradeMaterialRepo) {
            mHighGradeRepo = (BaseHighGradeMaterialRepo) repo;
        } else if (repo instanceof BaseLowGradeMaterialRepo) {
            mLowGradeRepo = (BaseLowGradeMaterialRepo) repo;
        } else if (repo instanceof BaseCompatGradeMaterialRepo) {
            mCompatGradeRepo = (BaseCompatGradeMaterialRepo) repo;
        }
        // The animator repo is requested whatever grade was returned, so it may be set even when
        // no grade field is.
        mAnimatorRepo = creator.getAnimatorRepo(scenes);
    }

    /**
     * 获取兼容材质参数
     *
     * @return CompatMaterialRepo
     */
    @Override
    public BaseCompatGradeMaterialRepo getCompatGradeMaterialRepo() {
        return mCompatGradeRepo;
    }

    /**
     * 获取高等级透明材质参数
     *
     * @return HighGradeBlurRepo
     */
    @Override
    public BaseHighGradeMaterialRepo getHighGradeMaterialRepo() {
        return mHighGradeRepo;
    }

    /**
     * 获取低等级透明材质参数
     *
     * @return LowGradeBlurRepo
     */
    @Override
    public BaseLowGradeMaterialRepo getLowGradeMaterialRepo() {
        return mLowGradeRepo;
    }

    /**
     * 获取中等级透明材质参数
     *
     * @return MidGradeBlurRepo
     */
    @Override
    public BaseHighGradeMaterialRepo getMidGradeMaterialRepo() {
        // There is no separate mid repo here: mid-grade callers get the high repo, which is null
        // unless the creator returned a high repo.
        return mHighGradeRepo;
    }

    /**
     * 获取动效参数
     *
     * @return AnimatorParamsRepo
     */
    @Override
    public BaseAnimatorParamsRepo getAnimatorParamsRepo() {
        return mAnimatorRepo;
    }

    /**
     * 设置场景类型值
     * @param scene 场景类型
     */
    @Override
    public void setScenes(int scene) {
        // Each call is guarded because, after construction, only the repo that matched its type is
        // non-null.
        if (mHighGradeRepo != null) {
            mHighGradeRepo.setScenes(scene);
        }
        if (mLowGradeRepo != null) {
            mLowGradeRepo.setScenes(scene);
        }
        if (mCompatGradeRepo != null) {
            mCompatGradeRepo.setScenes(scene);
        }
        if (mAnimatorRepo != null) {
            mAnimatorRepo.setScenes(scene);
        }
    }

    /**
     * 更新动效状态
     *
     * @param isAnimator 是否动效
     */
    @Override
    public void updateAnimatorState(boolean isAnimator) {
        // Only the high and low repos are told; the compat and animator repos are left unchanged.
        if (mHighGradeRepo != null) {
            mHighGradeRepo.updateAnimatorState(isAnimator);
        }
        if (mLowGradeRepo != null) {
            mLowGradeRepo.updateAnimatorState(isAnimator);
        }
    }
}
