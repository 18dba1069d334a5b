package com.hihonor.adsdk.oversea.base.report.hianalytics.bean;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;

public class PlayerEvent extends BaseHiAnalyticsEvent {
    /**
     * Only item_pos is set here; every other key appears only if its setter is called.
     */
    public PlayerEvent(int itemPos, String adUnitId, @NonNull ReportEvent reportEvent) {
        super(adUnitId, reportEvent);
        this.params.put("item_pos", String.valueOf(itemPos));
    }

    /**
     * Each setter returns this for chaining, and calling one again replaces that key's earlier
     * value.
     */
    public PlayerEvent setDpMethod(int dpMethod) {
        this.params.put("dp_method", String.valueOf(dpMethod));
        return this;
    }

    public PlayerEvent setSupportUnlockFree(int supportUnlockFree) {
        this.params.put("support_unlock_free", String.valueOf(supportUnlockFree));
        return this;
    }

    @Override
    public int getEventType() {
        return 0;
    }

    public PlayerEvent setLoadUrl(String loadUrl) {
        this.params.put("load_url", loadUrl);
        return this;
    }

    @Override
    public String getEventCode() {
        return "8817000062";
    }

    public PlayerEvent setType(int type) {
        this.params.put("type", String.valueOf(type));
        return this;
    }

    public PlayerEvent setStartPictureInPicture(boolean startPictureInPicture) {
        // Stored as "true" or "false".
        this.params.put("start_picture_in_picture", String.valueOf(startPictureInPicture));
        return this;
    }

    @Override
    public int getChannelType() {
        return 1;
    }
}
