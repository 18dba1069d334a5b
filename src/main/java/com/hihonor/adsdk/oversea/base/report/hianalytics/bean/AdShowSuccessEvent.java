/*
 * Builds the show-success analytics event for a displayed ad: its position, expiry, fold state,
 * cache flag and, depending on the ad's action type, shake or rotation readings. The base
 * constructor runs first with the page-view id and template, then this constructor adds per-ad
 * keys to the inherited params map. The event code, type and channel are fixed by the overrides
 * below.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.bean;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.util.ReportParamsFactory;
import com.hihonor.adsdk.oversea.base.utils.BaseAdInfoUtils;
import com.hihonor.adsdk.oversea.base.widget.action.ActionTypeChecks;
import com.hihonor.adsdk.oversea.common.log.Logger2;

public class AdShowSuccessEvent extends BaseHiAnalyticsEvent {

    public AdShowSuccessEvent(@NonNull BaseAd baseAdWrapper, String pvId, @NonNull ReportEvent templateEvent) {
        super(pvId, templateEvent);

        // The parameter is annotated NonNull but is still checked at runtime. On null the error is
        // logged and the event keeps only what the base constructor put in, with no per-ad keys.
        if (baseAdWrapper == null) {
            Logger2.logError("AdEventShowSuccess", "BaseAd is null");
            return;
        }
        this.params.put("item_pos", String.valueOf(baseAdWrapper.getSequence()));

        // index
        this.params.put("index", String.valueOf(baseAdWrapper.getItemPosition()));

        // 过期时间
        this.params.put("ad_expiration_time", String.valueOf(baseAdWrapper.getExpirationTime()));

        // 广告是否已过期
        this.params.put("is_ad_expired", String.valueOf(BaseAdInfoUtils.isExpired(baseAdWrapper.getExpirationTime())));

        // 折叠状态
        this.params.put("fold_status", ReportParamsFactory.getFoldFlag());

        // The shake and twist checks are separate ifs, so each block runs whenever its own check
        // on the action type passes. An ad matching neither check carries none of these six keys.
        if (ActionTypeChecks.isShakeType(baseAdWrapper.getActionType())) {
            // 角度
            this.params.put("shake_angle", String.valueOf(baseAdWrapper.getShakeAngle()));
            // 加速度
            this.params.put("shake_acc", String.valueOf(baseAdWrapper.getShakeAcc()));
            // 摇一摇时间
            this.params.put("shake_duration", String.valueOf(baseAdWrapper.getShakeDuration()));
        }

        if (ActionTypeChecks.isTwistType(baseAdWrapper.getActionType())) {
            // 绕X轴的旋转角度
            this.params.put("axis_angle_x", String.valueOf(baseAdWrapper.getAxisAngleX()));
            // 绕Y轴的旋转角度
            this.params.put("axis_angle_y", String.valueOf(baseAdWrapper.getAxisAngleY()));
            // 绕Z轴的旋转角度
            this.params.put("axis_angle_z", String.valueOf(baseAdWrapper.getAxisAngleZ()));
        }

        // 是否是缓存数据
        this.params.put("is_cache", String.valueOf(templateEvent.getCached()));

    }

    @Override
    public String getEventCode() {
        return "8817000005";
    }

    @Override
    public int getEventType() {
        return 0;
    }

    @Override
    public int getChannelType() {
        return 1;
    }
}
