/*
 * Base for start-app reporters: the constructor stores the ad bean, the setters store the fetched
 * remote config and a start time, and each subclass's report() reads these protected fields.
 */
package com.hihonor.adsdk.base.startapp.report;

import com.hihonor.adsdk.base.deeplink.StartAppBean;
import com.hihonor.adsdk.base.startapp.remote.RemoteConfig;

/**
 * 抽象上报类
 *
 */
public abstract class AbstractReporter {
    /**
     * Null until setRemoteResult is called; the delay reporter skips reporting entirely while it
     * is null.
     */
    protected RemoteConfig remoteResult;

    protected long startTime;

    protected StartAppBean startAppBean;

    /**
     * 设置远端结果.
     *
     * @param remoteResult 远程拉取结果
     */
    public void setRemoteResult(RemoteConfig remoteResult) {
        this.remoteResult = remoteResult;
    }

    /**
     * 设置开始时间.
     *
     * @param startTime 开始时间
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * 抽象方法上报.
     */
    public abstract void report();

    /**
     * 构造.
     *
     * @param startAppBean 广告信息
     */
    public AbstractReporter(StartAppBean startAppBean) {
        this.startAppBean = startAppBean;
    }
}
