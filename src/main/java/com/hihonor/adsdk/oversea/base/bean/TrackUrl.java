package com.hihonor.adsdk.oversea.base.bean;

import java.util.List;

/**
 * Track urls of an ad: the urls called for every event, on impressions and on clicks.
 */
public class TrackUrl {
    private List<String> commons;

    private List<String> impressions;

    private List<String> clicks;

    public List<String> getCommons() {
        return commons;
    }

    public List<String> getImpressions() {
        return impressions;
    }

    public List<String> getClicks() {
        return clicks;
    }

    public void setCommons(List<String> commons) {
        this.commons = commons;
    }

    public void setImpressions(List<String> impressions) {
        this.impressions = impressions;
    }

    public void setClicks(List<String> clicks) {
        this.clicks = clicks;
    }
}
