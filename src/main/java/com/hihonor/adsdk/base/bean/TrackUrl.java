package com.hihonor.adsdk.base.bean;

import java.util.List;

/**
 * Track urls of an ad: the urls called for every event, and on a deeplink that opened.
 */
public class TrackUrl {
    private List<String> commons;

    private List<String> dpSuccess;

    public List<String> getCommons() {
        return commons;
    }

    public List<String> getDpSuccess() {
        return dpSuccess;
    }

    public void setCommons(List<String> commons) {
        this.commons = commons;
    }

    public void setDpSuccess(List<String> dpSuccess) {
        this.dpSuccess = dpSuccess;
    }
}
