package com.hihonor.adsdk.oversea.base.widget.adapter;

/**
 * 数据观察者.
 */
public interface DataObserver {
    /**
     * 通知.
     */
    void onChanged();
}
