/*
 * Callback raised with the task details when an install finishes successfully.
 */
package com.hihonor.gamecenter.attributionsdk.base.callback;

import androidx.annotation.Keep;

import com.hihonor.gamecenter.attributionsdk.base.download.TaskInfo;

@Keep
public interface InstallStateListener {
    void onInstallSuccess(TaskInfo taskInfo);
}
