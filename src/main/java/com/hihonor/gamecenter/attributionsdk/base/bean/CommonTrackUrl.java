/*
 * Serializable holder for three tracking URL strings whose getters never return null, giving an
 * empty string for a missing value.
 */
package com.hihonor.gamecenter.attributionsdk.base.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class CommonTrackUrl implements Serializable {
    private String clickTrackUrl;
    private String impTrackUrl;
    private String trackUrl;

    public String getClickTrackUrl() {
        // The click and impression getters write "" back into the field, so after one call the
        // field itself is no longer null.
        if (this.clickTrackUrl == null) {
            this.clickTrackUrl = "";
        }
        return this.clickTrackUrl;
    }

    public String getImpTrackUrl() {
        if (this.impTrackUrl == null) {
            this.impTrackUrl = "";
        }
        return this.impTrackUrl;
    }

    public String getTrackUrl() {
        // Here the field is left unchanged and "" is returned only locally; this class has no
        // setter for trackUrl.
        String trackUrl = this.trackUrl;
        if (trackUrl == null) {
            trackUrl = "";
        }
        return trackUrl;
    }

    public void setClickTrackUrl(String clickTrackUrl) {
        this.clickTrackUrl = clickTrackUrl;
    }

    public void setImpTrackUrl(String impTrackUrl) {
        this.impTrackUrl = impTrackUrl;
    }
}
