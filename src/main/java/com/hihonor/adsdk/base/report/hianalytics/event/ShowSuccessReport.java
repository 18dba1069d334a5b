/*
 * Builds the show success report for one ad. It reads position, expiry, cache, contract and
 * interaction limits from the BaseAd and adds the per-slot action config from
 * AdUnitActionConfigManager. Shake or rotation settings are added only when the ad's action type
 * calls for them. Numeric and boolean values are converted to strings, while values the ad already
 * supplies as text go in unchanged.
 */
package com.hihonor.adsdk.base.report.hianalytics.event;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.AdUnitActionConfig;
import com.hihonor.adsdk.base.config.AdUnitActionConfigManager;
import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;
import com.hihonor.adsdk.base.report.hianalytics.factory.ReportParamsMapper;
import com.hihonor.adsdk.base.util.AdUtils;
import com.hihonor.adsdk.base.widget.action.ActionTypes;
import com.hihonor.adsdk.common.log.AdLogger;

public class ShowSuccessReport extends BaseReport {

    public ShowSuccessReport(@NonNull BaseAd baseAd, String slotId, @NonNull ReportParams reportParams) {
        super(slotId, reportParams);

        // A null ad is logged and the constructor returns early, leaving only the base parameters
        // in the report.
        if (baseAd == null) {
            AdLogger.error("AdEventShowSuccess", "BaseAd is null");
            return;
        }

        params.put("item_pos", String.valueOf(baseAd.getSequence()));
        params.put("index", String.valueOf(baseAd.getItemPosition()));
        params.put("ad_expiration_time", String.valueOf(baseAd.getExpirationTime()));
        // AdUtils judges expiry from the same expiration time, so the report carries both the raw
        // time and its "true" or "false" result.
        params.put("is_ad_expired", String.valueOf(AdUtils.isExpired(baseAd.getExpirationTime())));
        params.put("fold_status", ReportParamsMapper.toFlag());
        params.put("is_cache", String.valueOf(baseAd.isCachedData()));
        params.put("is_contract", String.valueOf(baseAd.isContract()));
        params.put("interact_exposure_limit", String.valueOf(baseAd.getExposureLimit()));
        params.put("interact_display_interval_limit", String.valueOf(baseAd.getDisplayInterval()));
        // The config is looked up by slot id; when there is no config, exposure times and display
        // interval are both reported as 0.
        AdUnitActionConfig adUnitActionConfig = AdUnitActionConfigManager.getInstance().getAdUnitActionConfig(slotId);
        params.put("interact_exposure_times", String.valueOf(
                adUnitActionConfig == null ? 0 : adUnitActionConfig.getExposureTimes()));
        params.put("interact_display_interval", String.valueOf(
                adUnitActionConfig == null ? 0 : adUnitActionConfig.getDisplayInterval()));
        // The action type is stored as returned, with no conversion, and it also drives the two
        // checks below.
        params.put("action_type", baseAd.getActionType());
        params.put("ad_special", String.valueOf(baseAd.getSpecialAd()));
        params.put("quick_app_type", String.valueOf(baseAd.getQuickAppType()));
        params.put("rpk_package", baseAd.getRpkPackage());
        params.put("app_id", baseAd.getAppId());

        // The shake and rotation checks are independent, so an action type matching both adds both
        // sets of keys, and one matching neither adds none.
        if (ActionTypes.isShakeType(baseAd.getActionType())) {
            params.put("shake_angle", String.valueOf(baseAd.getShakeAngle()));
            params.put("shake_acc", String.valueOf(baseAd.getShakeAcc()));
            params.put("shake_duration", String.valueOf(baseAd.getShakeDuration()));
        }

        if (ActionTypes.isRotationType(baseAd.getActionType())) {
            params.put("axis_angle_x", String.valueOf(baseAd.getAxisAngleX()));
            params.put("axis_angle_y", String.valueOf(baseAd.getAxisAngleY()));
            params.put("axis_angle_z", String.valueOf(baseAd.getAxisAngleZ()));
        }

        addParam("ad_dynamic_template_id", AdUtils.getDynamicTemplateId(baseAd));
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
