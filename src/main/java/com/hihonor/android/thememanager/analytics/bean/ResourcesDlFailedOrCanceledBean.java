/*
 * Adds a download progress and an error code to the download success fields by extending
 * ResourcesDlSuccessBean, whose constructor chain copies the shared values from the params.
 */
package com.hihonor.android.thememanager.analytics.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.hihonor.android.arch.room.mate.ResDownloadEventParams;

@Keep
public class ResourcesDlFailedOrCanceledBean extends ResourcesDlSuccessBean {
    private String dlProgress;
    private String errorCode;

    /**
     * ResourcesDlFailedOrCanceledBean
     *
     * @param params ResDownloadEventParams
     */
    public ResourcesDlFailedOrCanceledBean(@NonNull ResDownloadEventParams params) {
        // dlProgress and errorCode are not read from params; they stay null until their setters
        // run.
        super(params);
    }

    public String getDlProgress() {
        return dlProgress;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setDlProgress(String dlProgress) {
        this.dlProgress = dlProgress;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
}
