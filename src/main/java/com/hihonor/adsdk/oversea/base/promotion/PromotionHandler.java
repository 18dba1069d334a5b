package com.hihonor.adsdk.oversea.base.promotion;

import com.hihonor.adsdk.oversea.base.api.BaseAd;

/**
 * PromotionHandler
 *
 */
public interface PromotionHandler {

    /**
     * 返回处理类的名字
     *
     * @return 处理类的名字
     */
    String getName();

    /**
     * 设置广告对象
     */
    void setAd(BaseAd ad);

    /**
     * 设置是否开启
     */
    void setEnabled(boolean enable);

    /**
     * 启动
     */
    void start();

    /**
     * 释放资源
     */
    void release();

    /**
     * 设置超时时间
     *
     * @param timeout 超时时间
     */
    void setTimeout(long timeout);


    /**
     * Takes a delay as a long; the interface leaves its unit open.
     */
    void setDelay(long delay);

    /**
     * The shown subclasses also return a fixed number from getPriority().
     */
    void setPriority(int priority);
}
