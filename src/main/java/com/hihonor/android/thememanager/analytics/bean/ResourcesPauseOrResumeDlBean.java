/*
 * Extends ResourcesStartDownloadBean with a pause-or-resume value and a reason, both read from the
 * same params object as the base fields.
 */
package com.hihonor.android.thememanager.analytics.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.hihonor.android.arch.room.mate.ResDownloadEventParams;

@Keep
public class ResourcesPauseOrResumeDlBean extends ResourcesStartDownloadBean {
    private String dlPauseOrResume;
    private String reason;

    /**
     * ResourcesPauseOrResumeDlBean
     *
     * @param params ResDownloadEventParams
     */
    public ResourcesPauseOrResumeDlBean(@NonNull ResDownloadEventParams params) {
        super(params);
        // These two run after super(params), so the base fields are already filled; both are
        // stored exactly as the params return them.
        this.dlPauseOrResume = params.getDlPauseOrResume();
        this.reason = params.getReason();
    }

    public String getDlPauseOrResume() {
        return dlPauseOrResume;
    }

    public String getReason() {
        return reason;
    }

    public void setDlPauseOrResume(String dlPauseOrResume) {
        this.dlPauseOrResume = dlPauseOrResume;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
