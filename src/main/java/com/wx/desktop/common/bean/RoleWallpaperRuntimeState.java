/*
 * Holds the runtime wallpaper state for one role: which wallpaper and figure ids are in effect,
 * which videos may play, per-video and per-scene playback flags, and whether configuration has
 * arrived. It is Serializable, so instances can be written with Java object serialization.
 * Collections start empty rather than null, and the setters for the figure-id list and both maps
 * replace null with an empty collection. The wallpaper-id and video-name setters store null as
 * given. The getters return the live collections, so a caller that modifies one changes this
 * object.
 */
package com.wx.desktop.common.bean;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 角色壁纸运行时状态信息
 */
public class RoleWallpaperRuntimeState implements Serializable {

    /**
     * 角色ID
     */
    private int roleId;

    /**
     * 当前生效的壁纸ID列表
     */
    private List<Integer> effectiveWallpaperIds = new ArrayList<>();

    /**
     * 允许播放的视频文件名列表
     */
    private List<String> allowedVideoNames = new ArrayList<>();

    /**
     * 视频播放权限映射表
     * key: 视频名称，value: 是否允许播放
     */
    private Map<String, Boolean> videoPlaybackAllowedMap = new HashMap<>();

    /**
     * 视频场景播放权限映射表
     * key: 视频名称
     */
    private Map<String, Boolean> videoScenePlaybackAllowedMap = new HashMap<>();

    /**
     * 当前生效的形象ID
     */
    @Nullable
    private Integer effectiveFigureId;

    /**
     * 是否已收到配置
     */
    private boolean configReceived;
    /**
     * 所有有效形象ID列表
     */
    private List<Integer> effectiveFigureIds = new ArrayList<>();

    /**
     * Keeps the empty lists and maps from the field initializers, a null figure id and
     * configReceived as false.
     */
    public RoleWallpaperRuntimeState() {
        super();
    }

    /**
     * 构造函数
     *
     * @param roleId                角色ID
     * @param effectiveWallpaperIds 当前生效的壁纸ID列表
     * @param allowedVideoNames     允许播放的视频文件名列表
     * @param effectiveFigureId     当前生效的形象ID
     */
    public RoleWallpaperRuntimeState(int roleId,
                                     List<Integer> effectiveWallpaperIds,
                                     List<String> allowedVideoNames,
                                     @Nullable Integer effectiveFigureId) {
        // Null lists are ignored, so the empty lists from the initializers remain; non-null lists
        // are stored by reference, not copied. The figure-id list and both maps are not parameters
        // and stay empty.
        this.roleId = roleId;
        if (null != effectiveWallpaperIds) {
            this.effectiveWallpaperIds = effectiveWallpaperIds;
        }
        if (null != allowedVideoNames) {
            this.allowedVideoNames = allowedVideoNames;
        }
        this.effectiveFigureId = effectiveFigureId;
    }

    public List<String> getAllowedVideoNames() {
        return allowedVideoNames;
    }

    @Nullable
    public Integer getEffectiveFigureId() {
        return effectiveFigureId;
    }

    public List<Integer> getEffectiveFigureIds() {
        // Java deserialization does not run field initializers, so this field can be null after
        // reading a stream that did not set it. The getter then installs an empty list, and later
        // calls return that same instance.
        if (effectiveFigureIds == null) {
            effectiveFigureIds = new ArrayList<>();
        }
        return effectiveFigureIds;
    }

    public List<Integer> getEffectiveWallpaperIds() {
        return effectiveWallpaperIds;
    }

    public int getRoleId() {
        return roleId;
    }

    public Map<String, Boolean> getVideoPlaybackAllowedMap() {
        return videoPlaybackAllowedMap;
    }

    public boolean isConfigReceived() {
        return configReceived;
    }

    public void setAllowedVideoNames(List<String> allowedVideoNames) {
        this.allowedVideoNames = allowedVideoNames;
    }

    public void setConfigReceived(boolean configReceived) {
        this.configReceived = configReceived;
    }

    public void setEffectiveFigureId(@Nullable Integer effectiveFigureId) {
        this.effectiveFigureId = effectiveFigureId;
    }

    public void setEffectiveFigureIds(List<Integer> effectiveFigureIds) {
        this.effectiveFigureIds = effectiveFigureIds != null ? effectiveFigureIds : new ArrayList<>();
    }

    public void setEffectiveWallpaperIds(List<Integer> effectiveWallpaperIds) {
        this.effectiveWallpaperIds = effectiveWallpaperIds;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public void setVideoPlaybackAllowedMap(Map<String, Boolean> videoPlaybackAllowedMap) {
        this.videoPlaybackAllowedMap = videoPlaybackAllowedMap != null ? videoPlaybackAllowedMap : new HashMap<>();
    }

    public Map<String, Boolean> getVideoScenePlaybackAllowedMap() {
        return videoScenePlaybackAllowedMap;
    }

    public void setVideoScenePlaybackAllowedMap(Map<String, Boolean> videoScenePlaybackAllowedMap) {
        this.videoScenePlaybackAllowedMap = videoScenePlaybackAllowedMap != null ? videoScenePlaybackAllowedMap : new HashMap<>();
    }

    @Override
    public String toString() {
        return "RoleWallpaperRuntimeState{" +
                "roleId=" + roleId +
                ", effectiveWallpaperIds=" + effectiveWallpaperIds +
                ", allowedVideoNames=" + allowedVideoNames +
                ", videoPlaybackAllowedMap=" + videoPlaybackAllowedMap +
                ", videoScenePlaybackAllowedMap=" + videoScenePlaybackAllowedMap +
                ", effectiveFigureId=" + effectiveFigureId +
                ", effectiveFigureIds=" + effectiveFigureIds +
                ", configReceived=" + configReceived +
                '}';
    }
}
