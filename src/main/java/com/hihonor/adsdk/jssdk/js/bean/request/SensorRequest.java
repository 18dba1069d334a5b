/*
 * Holds the parameters of one sensor request for an ad. Default values mark what was never set:
 * the position starts at -1, registration at false and the code at 1.
 */
package com.hihonor.adsdk.jssdk.js.bean.request;

import androidx.annotation.Keep;

import com.hihonor.adsdk.base.bean.BaseAdInfo;

/**
 * 传感器 请求参数对象
 */
@Keep
public class SensorRequest {
    /**
     * 广告位置，默认 -1
     */
    private int slotPosition = -1;

    /**
     * Null until setBaseAdInfo is called, and the getter returns it unchanged.
     */
    private BaseAdInfo baseAdInfo;

    /**
     * False by default, so a request built without setRegister reports false from isRegister.
     */
    private boolean isRegister = false;

    /**
     * 状态码，默认 1
     */
    private int code = 1;

    public BaseAdInfo getBaseAdInfo() {
        return baseAdInfo;
    }

    /**
     * Returns 1 when setCode was never called.
     */
    public int getCode() {
        return code;
    }

    /**
     * 获取广告位置
     *
     * @return 返回广告位置
     */
    public int getSlotPosition() {
        return slotPosition;
    }

    public boolean isRegister() {
        return isRegister;
    }

    /**
     * 设置广告信息对象
     *
     * @param baseAdInfo 广告信息对象
     */
    public void setBaseAdInfo(BaseAdInfo baseAdInfo) {
        this.baseAdInfo = baseAdInfo;
    }

    /**
     * 设置状态码
     *
     * @param code 状态码
     */
    public void setCode(int code) {
        this.code = code;
    }

    /**
     * 设置是否注册
     *
     * @param register 是否注册
     */
    public void setRegister(boolean register) {
        isRegister = register;
    }

    /**
     * 设置广告位置
     *
     * @param slotPosition 广告位置
     */
    public void setSlotPosition(int slotPosition) {
        this.slotPosition = slotPosition;
    }
}
