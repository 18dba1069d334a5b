package com.hihonor.adsdk.base.report.hianalytics.event;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;

/**
 * A click on the ad: where it stands (item_pos from its sequence, index from its position), the
 * click type and the clicked area.
 */
public class ClickReport extends BaseReport {
    public ClickReport(@NonNull BaseAd baseAd, String slotId, @NonNull ReportParams reportParams,
            int clickType, int clickSubType) {
        super(slotId, reportParams);
        params.put("item_pos", String.valueOf(baseAd.getSequence()));
        params.put("click_type", String.valueOf(clickType));
        params.put("click_sub_type", String.valueOf(clickSubType));
        params.put("index", String.valueOf(baseAd.getItemPosition()));
    }

    /**
     * A click whose type (and deeplink) the caller sets after: index from the ad's position.
     */
    public ClickReport(int itemPosition, String slotId, @NonNull ReportParams reportParams) {
        super(slotId, reportParams);
        params.put("index", String.valueOf(itemPosition));
    }

    public ClickReport setClickType(int clickType) {
        params.put("click_type", String.valueOf(clickType));
        return this;
    }

    public ClickReport setDeeplinkUrl(String deeplinkUrl) {
        params.put("deeplink_url", deeplinkUrl);
        return this;
    }

    @Override
    public String getEventId() {
        return "8817000006";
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
