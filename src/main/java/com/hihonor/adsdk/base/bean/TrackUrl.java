package com.hihonor.adsdk.base.bean;

import java.util.List;

/**
 * Track urls of an ad: the urls called for every event, on a deeplink that opened, and on the
 * feed video's events (started by the user or by itself, paused, played to its end), and the
 * reservation urls of a game reservation ad.
 */
public class TrackUrl {
    private List<String> commons;

    private List<String> dpSuccess;

    /**
     * The urls called when the deeplink (or trial game) could not be started.
     */
    private List<String> dpFail;

    private List<String> feedPlay;

    private List<String> feedAutoPlay;

    private List<String> feedBreak;

    private List<String> feedOver;

    /**
     * The urls of a reservation ad that reserve its game (the first one is called).
     */
    private List<String> reservations;

    public List<String> getCommons() {
        return commons;
    }

    public List<String> getDpSuccess() {
        return dpSuccess;
    }

    public List<String> getDpFail() {
        return dpFail;
    }

    public List<String> getFeedPlay() {
        return feedPlay;
    }

    public List<String> getFeedAutoPlay() {
        return feedAutoPlay;
    }

    public List<String> getFeedBreak() {
        return feedBreak;
    }

    public List<String> getFeedOver() {
        return feedOver;
    }

    public List<String> getReservations() {
        return reservations;
    }

    public void setCommons(List<String> commons) {
        this.commons = commons;
    }

    public void setDpSuccess(List<String> dpSuccess) {
        this.dpSuccess = dpSuccess;
    }
}
