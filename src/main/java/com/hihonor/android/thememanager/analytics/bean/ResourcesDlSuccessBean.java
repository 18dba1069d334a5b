/*
 * Extends ResourcesStartDownloadBean with three more String fields. The constructor passes params
 * up the chain, and ResourcesDlFailedOrCanceledBean builds on this class in turn.
 */
package com.hihonor.android.thememanager.analytics.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.hihonor.android.arch.room.mate.ResDownloadEventParams;

@Keep
public class ResourcesDlSuccessBean extends ResourcesStartDownloadBean {
    private String dlDownloadSpeed;
    private String dlPauseForWaitingTime;
    private String dlTotalTime;

    /**
     * ResourcesDlSuccessBean
     *
     * @param params ResDownloadEventParams
     */
    public ResourcesDlSuccessBean(@NonNull ResDownloadEventParams params) {
        // Only the base fields come from params; dlDownloadSpeed, dlPauseForWaitingTime and
        // dlTotalTime stay null until set.
        super(params);
    }

    public String getDlDownloadSpeed() {
        return dlDownloadSpeed;
    }

    public String getDlPauseForWaitingTime() {
        return dlPauseForWaitingTime;
    }

    public String getDlTotalTime() {
        return dlTotalTime;
    }

    public void setDlDownloadSpeed(String dlDownloadSpeed) {
        this.dlDownloadSpeed = dlDownloadSpeed;
    }

    public void setDlPauseForWaitingTime(String dlPauseForWaitingTime) {
        this.dlPauseForWaitingTime = dlPauseForWaitingTime;
    }

    public void setDlTotalTime(String dlTotalTime) {
        this.dlTotalTime = dlTotalTime;
    }
}
