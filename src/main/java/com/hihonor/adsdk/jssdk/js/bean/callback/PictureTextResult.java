package com.hihonor.adsdk.jssdk.js.bean.callback;

import androidx.annotation.Keep;

import com.hihonor.adsdk.base.bean.AdUnitConfig;
import com.hihonor.adsdk.base.bean.BaseAdInfo;

import java.util.List;

/**
 * 图文广告返回数据信息
 */
@Keep
public class PictureTextResult {
    /**
     * 广告位配置信息
     */
    private AdUnitConfig unitConfigs;

    /**
     * 广告对象集合
     */
    private List<BaseAdInfo> list;

    /**
     * 获取 广告对象集合
     *
     * @return 广告对象集合
     */
    public List<BaseAdInfo> getList() {
        // Returns null when setList was never called.
        return list;
    }

    /**
     * 获取 广告位配置信息
     *
     * @return 广告位配置信息
     */
    public AdUnitConfig getUnitConfigs() {
        return unitConfigs;
    }

    /**
     * 设置 广告对象集合
     *
     * @param list 广告对象集合
     */
    public void setList(List<BaseAdInfo> list) {
        // Keeps the caller's list by reference, so later changes the caller makes to that list
        // show here.
        this.list = list;
    }

    /**
     * 设置 广告位配置信息
     *
     * @param unitConfigs 广告位配置信息
     */
    public void setUnitConfigs(AdUnitConfig unitConfigs) {
        this.unitConfigs = unitConfigs;
    }
}
