package com.hihonor.adsdk.base.report.hianalytics.event;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.AdUnitActionConfig;
import com.hihonor.adsdk.base.config.AdUnitActionConfigManager;
import com.hihonor.adsdk.base.report.hianalytics.event.EventParams.ReportParams;
import com.hihonor.adsdk.base.report.hianalytics.factory.ReportParamsMapper;
import com.hihonor.adsdk.base.util.AdUtils;
import com.hihonor.adsdk.base.widget.action.ActionTypes;
import com.hihonor.adsdk.common.log.AdLogger;

public class ShowSuccessReport extends BaseReport {

    public ShowSuccessReport(@NonNull BaseAd baseAd, String slotId, @NonNull ReportParams reportParams) {
        super(slotId, reportParams);

        // The parameter is marked @NonNull, but null is still guarded. In that case the report
        // keeps only the base fields and construction still completes.
        if (baseAd == null) {
            AdLogger.error("AdEventShowSuccess", "BaseAd is null");
            return;
        }

        // item_pos takes the ad's sequence, while index takes its item position. The two keys are
        // not interchangeable.
        fields.put("item_pos", String.valueOf(baseAd.getSequence()));
        fields.put("index", String.valueOf(baseAd.getItemPosition()));
        fields.put("ad_expiration_time", String.valueOf(baseAd.getExpirationTime()));
        // Expiry is evaluated when the report is built, not when it is sent.
        fields.put("is_ad_expired", String.valueOf(AdUtils.isExpired(baseAd.getExpirationTime())));
        fields.put("fold_status", ReportParamsMapper.toFlag());
        fields.put("is_cache", String.valueOf(baseAd.isCachedData()));
        fields.put("is_contract", String.valueOf(baseAd.isContract()));
        fields.put("interact_exposure_limit", String.valueOf(baseAd.getExposureLimit()));
        fields.put("interact_display_interval_limit", String.valueOf(baseAd.getDisplayInterval()));
        // With no action config for this slot, both interact counters are reported as 0.
        AdUnitActionConfig adUnitActionConfig = AdUnitActionConfigManager.getInstance().getConfig(slotId);
        fields.put("interact_exposure_times", String.valueOf(
                adUnitActionConfig == null ? 0 : adUnitActionConfig.getExposureTimes()));
        fields.put("interact_display_interval", String.valueOf(
                adUnitActionConfig == null ? 0 : adUnitActionConfig.getDisplayInterval()));
        fields.put("action_type", baseAd.getActionType());
        fields.put("ad_special", String.valueOf(baseAd.getSpecialAd()));
        fields.put("quick_app_type", String.valueOf(baseAd.getQuickAppType()));
        fields.put("rpk_package", baseAd.getRpkPackage());
        fields.put("app_id", baseAd.getAppId());

        // Shake and rotation keys are added only for matching action types. An ad matching both
        // gets both sets.
        if (ActionTypes.isShakeType(baseAd.getActionType())) {
            fields.put("shake_angle", String.valueOf(baseAd.getShakeAngle()));
            fields.put("shake_acc", String.valueOf(baseAd.getShakeAcc()));
            fields.put("shake_duration", String.valueOf(baseAd.getShakeDuration()));
        }

        if (ActionTypes.isRotationType(baseAd.getActionType())) {
            fields.put("axis_angle_x", String.valueOf(baseAd.getAxisAngleX()));
            fields.put("axis_angle_y", String.valueOf(baseAd.getAxisAngleY()));
            fields.put("axis_angle_z", String.valueOf(baseAd.getAxisAngleZ()));
        }

        putField("ad_dynamic_template_id", AdUtils.getDynamicTemplateId(baseAd));
    }

    @Override
    public String getEventId() {
        return "8817000005";
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public int getMode() {
        return 1;
    }
}
