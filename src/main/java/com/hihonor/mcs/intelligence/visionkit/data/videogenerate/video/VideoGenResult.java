/*
 * Reports the state of one video generation task: its id, status, creation and update times, a
 * failure reason, and the videos produced. All scalar fields are plain Strings, stored as given.
 * No status values or time formats are checked or parsed here.
 */
package com.hihonor.mcs.intelligence.visionkit.data.videogenerate.video;

import java.util.List;

/**
 * 视频生成结果：描述生成的视频的列表
 */
public class VideoGenResult {
    /**
     * 任务创建时间
     */
    private String createTime;

    /**
     * 任务失败原因
     */
    private String failedReason;

    /**
     * 任务状态
     */
    private String status;

    /**
     * 任务ID
     */
    private String taskId;

    /**
     * 任务更新时间
     */
    private String updateTime;

    /**
     * 生成视频列表
     */
    private List<VideoItem> videos;

    public String getCreateTime() {
        return createTime;
    }

    /**
     * Returns whatever reason was stored. A null value says nothing about whether the task
     * succeeded, so check the status instead.
     */
    public String getFailedReason() {
        return failedReason;
    }

    /**
     * Returns the status as raw text. Callers compare it with the values their service sends,
     * since no enum limits it here.
     */
    public String getStatus() {
        return status;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * Returns the stored list itself. It is null if never set, and may be empty while a task has
     * produced nothing.
     */
    public List<VideoItem> getVideos() {
        return videos;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFailedReason(String failedReason) {
        this.failedReason = failedReason;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setVideos(List<VideoItem> videos) {
        this.videos = videos;
    }
}
