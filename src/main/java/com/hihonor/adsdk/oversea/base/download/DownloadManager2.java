/*
 * Contract for a manager of AdDownloadInfo tasks, added or removed singly or in batches. It
 * reports install events to InstallCallback2 listeners, can be started and stopped, and offers
 * empty and busy checks and a tag.
 */
package com.hihonor.adsdk.oversea.base.download;

import java.util.List;

public interface DownloadManager2 {
    int getTaskCount();
    void start();
    void stop();
    String getTag();
    void pauseTask(AdDownloadInfo adDownloadInfo);
    void updateTask(AdDownloadInfo adDownloadInfo);
    void addTask(AdDownloadInfo adDownloadInfo);
    void addTasks(List<AdDownloadInfo> adDownloadInfoList);
    void removeTask(AdDownloadInfo adDownloadInfo);
    void removeTasks(List<AdDownloadInfo> adDownloadInfoList);
    void addListener(InstallCallback2 installCallback2);
    boolean isEmpty();
    boolean isBusy();
    void setTaskExtra(String s, StatusListener statusListener);
}
