/*
 * Storage contract for AdDownloadInfo tasks with both removeTask and deleteTask. isTaskRunning
 * judges a status code rather than a task.
 */
package com.hihonor.adsdk.oversea.base.download;

import java.util.List;

public interface TaskRepository {
    void addTask(AdDownloadInfo adDownloadInfo);

    void addTasks(List<AdDownloadInfo> adDownloadInfos);

    void removeTask(AdDownloadInfo adDownloadInfo);

    void updateTask(AdDownloadInfo adDownloadInfo);

    void deleteTask(AdDownloadInfo adDownloadInfo);

    boolean isTaskRunning(int status);
}
