/*
 * Response type for live wallpaper items, parameterised by LiveWallpaperBean. LiveWallpaperBean
 * builds on GetWallpaperRspBean.StaticWallpaperBean and adds engine-related strings and an int
 * sound value, each bound by a Gson key. Like the other item beans, it has an empty constructor
 * for Gson and a constructor that takes a MultiResourceBean.
 */
package com.hihonor.android.thememanager.hitop.entity.res;

import com.google.gson.annotations.SerializedName;

/**
 * GetLiveWallpaperRspBean.
 */
public class GetLiveWallpaperRspBean extends ResBaseRspBean<GetLiveWallpaperRspBean.LiveWallpaperBean> {
    public static class LiveWallpaperBean extends GetWallpaperRspBean.StaticWallpaperBean {
        @SerializedName("engineId")
        private String engineId;

        @SerializedName("engineUrl")
        private String engineUrl;

        @SerializedName("liveEngineMinVer")
        private String liveEngineMinVer;

        @SerializedName("liveEngineName")
        private String liveEngineName;

        @SerializedName("liveEnginePackageName")
        private String liveEnginePackageName;

        /**
         * sound is an int, so when the JSON has no sound key Gson leaves it at 0.
         */
        @SerializedName("sound")
        private int sound;

        public LiveWallpaperBean() {
        }

        /**
         * Hands result to the StaticWallpaperBean constructor first, then copies the six
         * live-wallpaper fields from the same bean. result is dereferenced here, so passing null
         * throws NullPointerException.
         */
        public LiveWallpaperBean(GetMultiResourceRspBean.MultiResourceBean result) {
            super(result);
            this.sound = result.getSound();
            this.engineId = result.getEngineId();
            this.engineUrl = result.getEngineUrl();
            this.liveEngineName = result.getLiveEngineName();
            this.liveEngineMinVer = result.getLiveEngineMinVer();
            this.liveEnginePackageName = result.getLiveEnginePackageName();
        }

        /**
         * Accessors are plain reads and writes of the fields; no value is checked or trimmed.
         */
        public String getEngineId() {
            return engineId;
        }

        public String getEngineUrl() {
            return engineUrl;
        }

        public String getLiveEngineMinVer() {
            return liveEngineMinVer;
        }

        public String getLiveEngineName() {
            return liveEngineName;
        }

        public String getLiveEnginePackageName() {
            return liveEnginePackageName;
        }

        public int getSound() {
            return sound;
        }

        public void setEngineId(String engineId) {
            this.engineId = engineId;
        }

        public void setEngineUrl(String engineUrl) {
            this.engineUrl = engineUrl;
        }

        public void setLiveEngineMinVer(String liveEngineMinVer) {
            this.liveEngineMinVer = liveEngineMinVer;
        }

        public void setLiveEngineName(String liveEngineName) {
            this.liveEngineName = liveEngineName;
        }

        public void setLiveEnginePackageName(String liveEnginePackageName) {
            this.liveEnginePackageName = liveEnginePackageName;
        }

        public void setSound(int sound) {
            this.sound = sound;
        }

    }
}
