package com.hihonor.adsdk.oversea.base.report.hianalytics.bean;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;

public class PlayerEvent extends BaseHiAnalyticsEvent {
    /**
     * Only item_pos is set here; every other key appears only if its setter is called.
     */
    public PlayerEvent(int i, String str, @NonNull ReportEvent reportEvent) {
        super(str, reportEvent);
        this.params.put("item_pos", String.valueOf(i));
    }

    /**
     * Each setter returns this for chaining, and calling one again replaces that key's earlier
     * value.
     */
    public PlayerEvent setDpMethod(int i) {
        this.params.put("dp_method", String.valueOf(i));
        return this;
    }

    public PlayerEvent setSupportUnlockFree(int i) {
        this.params.put("support_unlock_free", String.valueOf(i));
        return this;
    }

    @Override
    public int getEventType() {
        return 0;
    }

    public PlayerEvent setLoadUrl(String str) {
        this.params.put("load_url", str);
        return this;
    }

    @Override
    public String getEventCode() {
        return "8817000062";
    }

    public PlayerEvent setType(int i) {
        this.params.put("type", String.valueOf(i));
        return this;
    }

    public PlayerEvent setStartPictureInPicture(boolean z) {
        // Stored as "true" or "false".
        this.params.put("start_picture_in_picture", String.valueOf(z));
        return this;
    }

    @Override
    public int getChannelType() {
        return 1;
    }
}
