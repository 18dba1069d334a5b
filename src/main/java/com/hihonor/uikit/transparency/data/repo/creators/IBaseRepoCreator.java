package com.hihonor.uikit.transparency.data.repo.creators;

import com.hihonor.uikit.transparency.configuration.MachineType;
import com.hihonor.uikit.transparency.data.algorithm.degree.interfaces.IMaterialFetcher;
import com.hihonor.uikit.transparency.data.repo.IParamsRepo;

/**
 * 透明度构造器基类
 * 定义创建器的相关方法。
 *
 */
public interface IBaseRepoCreator {
    /**
     * 获取场景仓库
     *
     * @param combo 场景
     * @return 返回的仓库基类。
     */
    public IParamsRepo getParamsRepo(int combo);

    /**
     * 获取对应场景，相关机型的仓库
     *
     * @param combo 场景
     * @param type 机型
     * @return 返回参数仓库
     */
    public IParamsRepo getParamsRepo(int combo, MachineType type);

    /**
     * 设置主题色
     *
     * @param themeColor 主题色
     * @param opacity 透明度
     */
    public void withThemeColor(int themeColor, int opacity);

    /**
     * 通过主题色资源id注册主题色
     *
     * @param themeColorId 主题色资源id
     */
    public void withThemeColorId(int themeColorId);

    /**
     * 设置材料数值计算接口
     *
     * @param fetcher 材料数值计算接口
     */
    public void setMaterialFetcher(IMaterialFetcher fetcher);
}
