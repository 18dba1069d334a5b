/*
 * An immutable query request that looks up a video task by its id, carrying an app id and a user
 * id as well. It is built through the nested self-typed Builder, which also inherits the session
 * id and timeout setters from the base builder.
 */
package com.hihonor.mcs.intelligence.visionkit.data.videogenerate;

import android.text.TextUtils;

public class VideoQueryParamter extends VideoBaseParameter {
    /**
     * 任务 id
     */
    private String taskId;
    /**
     * 应用 ID
     */
    private String appId;

    /**
     * 用户编号
     */
    private String userId;

    private VideoQueryParamter(VideoQueryParamter.Builder builder) {
        super(builder);
        this.taskId = builder.taskId;
        this.appId = builder.appId;
        this.userId = builder.userId;
    }

    public static class Builder extends VideoBaseParameter.Builder<Builder> {
        private String taskId;
        private String appId;
        private String userId;

        /**
         * appId starts as a placeholder string, so it is non-empty unless overwritten.
         */
        public Builder() {
            this.appId = "YOUR_APP_ID";
        }

        @Override
        protected Builder self() {
            return this;
        }

        @Override
        public VideoQueryParamter build() {
            return new VideoQueryParamter(this);
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return self();
        }

        public Builder setTaskId(String taskId) {
            this.taskId = taskId;
            return self();
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return self();
        }
    }

    public String getAppId() {
        return appId;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Only taskId must be non-empty. An empty appId or userId still counts as valid.
     */
    @Override
    public boolean isInputValid() {
        return !TextUtils.isEmpty(taskId);
    }

}
