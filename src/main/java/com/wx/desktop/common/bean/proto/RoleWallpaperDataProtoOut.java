/*
 * Message carrying wallpaper and figure data. Per the field notes, roleID selects what the lists
 * mean. Plain lists of wallpaper ids and types and a list of FigureDate entries sit beside two
 * apply-state lists: WallpaperApplyData per wallpaper and FigureApplyData per figure. The nested
 * classes are plain Serializable holders with accessors. Nothing here initialises the lists, so
 * any list left unset stays null. Tag numbers jump from 4 to 10, and only those numbers, not
 * declaration order, bind each field in the serialized form.
 */
package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;

import io.protostuff.Tag;

import java.io.Serializable;
import java.util.List;

@Keep
public class RoleWallpaperDataProtoOut implements Serializable {
    /**
     * RoleID = -1的时候，是获得的是玩家解锁的所有壁纸
     * roleID = 0 获得的是所有角色的壁纸
     * roleID = -2 只获取所有的装扮装扮（壁纸、立牌、相框等
     */
    @Tag(1)
    private int roleID;

    /**
     * 1代表装扮未解锁  2代表装扮已解锁
     * 壁纸ID，对应壁纸表（RoleID = -2，通过这个接口下发给客户端，其实通过这个字段代表的是玩家所有的拥有的装扮）
     */
    @Tag(2)
    private List<Integer> newWallpaperData;

    /**
     * 状态值(0 未拥有  废弃 1 已拥有 是 2 ----- Number:1 已拥有 2 未拥有)  ， 与 roleId 对应（RoleID = -2，通过这个接口下发给客户端，其实通过这个字段代表的是玩家所有的拥有的装扮）
     * Info:角色立牌ID
     */
    @Tag(3)
    private List<FigureDate> figureDate;
    /**
     * 壁纸类型静态动态
     */
    @Tag(4)
    private List<Integer> newWallpaperType;
    /**
     * 所有的壁纸装扮已应用状态 角色
     */
    @Tag(10)
    private List<WallpaperApplyData> wallpaperApplyData;

    /**
     * 所有的人物（无论是否拥有）应用状态
     */
    @Tag(11)
    private List<FigureApplyData> figureApplyData;

    /**
     * Getters return the stored list itself, so changes a caller makes show up in this object.
     * Each getter can return null if its field was never set.
     */
    public List<FigureApplyData> getFigureApplyData() {
        return figureApplyData;
    }

    public List<FigureDate> getFigureDate() {
        return figureDate;
    }

    public List<Integer> getNewWallpaperData() {
        return newWallpaperData;
    }

    public List<Integer> getNewWallpaperType() {
        return newWallpaperType;
    }

    public int getRoleID() {
        return roleID;
    }

    public List<WallpaperApplyData> getWallpaperApplyData() {
        return wallpaperApplyData;
    }

    /**
     * Setters keep the caller's list by reference rather than copying it, so later changes to that
     * list are visible here.
     */
    public void setFigureApplyData(List<FigureApplyData> figureApplyData) {
        this.figureApplyData = figureApplyData;
    }

    public void setFigureDate(List<FigureDate> figureDate) {
        this.figureDate = figureDate;
    }

    public void setNewWallpaperData(List<Integer> newWallpaperData) {
        this.newWallpaperData = newWallpaperData;
    }

    public void setNewWallpaperType(List<Integer> newWallpaperType) {
        this.newWallpaperType = newWallpaperType;
    }

    /**
     * roleID decides how the lists are read (see the field notes), so set it together with the
     * lists it describes.
     */
    public void setRoleID(int roleID) {
        this.roleID = roleID;
    }

    public void setWallpaperApplyData(List<WallpaperApplyData> wallpaperApplyData) {
        this.wallpaperApplyData = wallpaperApplyData;
    }

    @Override
    public String toString() {
        // Lists are appended through their own toString, so a null list prints as null and entries
        // print through the nested classes' toString.
        final StringBuilder sb = new StringBuilder("RoleWallpaperDataProtoOut{");
        sb.append("roleID=").append(roleID);
        sb.append(", newWallpaperData=").append(newWallpaperData);
        sb.append(", figureDate=").append(figureDate);
        sb.append(", newWallpaperType=").append(newWallpaperType);
        sb.append(", wallpaperApplyData=").append(wallpaperApplyData);
        sb.append(", figureApplyData=").append(figureApplyData);
        sb.append('}');
        return sb.toString();
    }

    /**
     * State of one figure as two ints next to its id. No range checks are made, so any received
     * value, including ones outside the documented 0 to 4, is stored as is.
     */
    @Keep
    public static class FigureApplyData implements Serializable {

        /**
         * 人物ID
         */
        @Tag(1)
        private int figureId;
        /**
         * 应用平台状态 值为 4 在为档期 不为4 不在为档期
         * "0 未应用
         * 1 前台
         * 2 后台
         * 3 前后台 "
         */
        @Tag(2)
        private int applyState;
        /**
         * 0 直接返回applyState就行
         * 从不显示变为显示时,才 更新此字段为1
         */
        @Tag(3)
        private int effectiveState;

        /**
         * Plain accessors with no validation; getEffectiveState returns the raw code, and choosing
         * between it and applyState is left to the caller.
         */
        public int getApplyState() {
            return applyState;
        }

        public int getEffectiveState() {
            return effectiveState;
        }

        public int getFigureId() {
            return figureId;
        }

        public void setApplyState(int applyState) {
            this.applyState = applyState;
        }

        public void setEffectiveState(int effectiveState) {
            this.effectiveState = effectiveState;
        }

        public void setFigureId(int figureId) {
            this.figureId = figureId;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("FigureApplyData{");
            sb.append("figureId=").append(figureId);
            sb.append(", applyState=").append(applyState);
            sb.append(", effectiveState=").append(effectiveState);
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * Apply state of one wallpaper or outfit item, with its name, video name and type. Tags 1 to 3
     * line up with FigureApplyData's id, applyState and effectiveState, and values are likewise
     * stored without range checks.
     */
    @Keep
    public static class WallpaperApplyData implements Serializable {

        /**
         * 装扮ID,对应表：Wallpapers，FigureInfo都有
         */
        @Tag(1)
        private int wallpaperId;
        /**
         * 应用平台状态 值为 4 在性情 不为4 不在
         * 0 无
         * 1 前台
         * 2 后台
         * 3 前后台
         */
        @Tag(2)
        private int applyState;
        /**
         * 0 直接返回applyState就行
         * 3001 ,老板是否在 飘浮动画挂件中
         * 3001, 老板是否在后台选中 水漫金山…… 飘浮动画挂件、皮肤、瑞气祥云、户外威马
         */
        @Tag(3)
        private int effectiveState;
        /**
         * 装扮名称
         */
        @Tag(4)
        private String wallpaperName;

        /**
         * videoName has no field note; the string is stored and returned unchanged.
         */
        @Tag(5)
        private String videoName;
        /**
         * 壁纸类型
         * 1(老板职位): - 文件的类型为3023(boss-职业) 老板所有装扮职业
         * 2(老板档期): - 文件的类型为600 老板所有装扮详情,都属于同一个档期
         * 3(老板皮肤): - 文件的类型为3023 老板所有装扮皮肤 (开场，关场，衬衫，西装)
         * 4(老板装点): - 文件的类型为3023 静态临时文件(职业自带装点，奖励装点，碎片装点)
         */
        @Tag(6)
        private int wallpaperType;

        public int getApplyState() {
            return applyState;
        }

        public int getEffectiveState() {
            return effectiveState;
        }

        public String getVideoName() {
            return videoName;
        }

        public int getWallpaperId() {
            return wallpaperId;
        }

        public String getWallpaperName() {
            return wallpaperName;
        }

        public int getWallpaperType() {
            return wallpaperType;
        }

        public void setApplyState(int applyState) {
            this.applyState = applyState;
        }

        public void setEffectiveState(int effectiveState) {
            this.effectiveState = effectiveState;
        }

        public void setVideoName(String videoName) {
            this.videoName = videoName;
        }

        public void setWallpaperId(int wallpaperId) {
            this.wallpaperId = wallpaperId;
        }

        public void setWallpaperName(String wallpaperName) {
            this.wallpaperName = wallpaperName;
        }

        public void setWallpaperType(int wallpaperType) {
            this.wallpaperType = wallpaperType;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("WallpaperApplyData{");
            sb.append("wallpaperId=").append(wallpaperId);
            sb.append(", applyState=").append(applyState);
            sb.append(", effectiveState=").append(effectiveState);
            sb.append(", wallpaperName='").append(wallpaperName).append('\'');
            sb.append(", videoName='").append(videoName).append('\'');
            // wallpaperType is an int, but like the two names it is printed inside quotes.
            sb.append(", wallpaperType='").append(wallpaperType).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * Element type of the figureDate list. It pairs a figure id with a state int whose values are
     * described on that list's field note.
     */
    @Keep
    public static class FigureDate implements Serializable {
        @Tag(1)
        private int figureID;
        @Tag(2)
        private int state;

        public int getFigureID() {
            return figureID;
        }

        public int getState() {
            return state;
        }

        public void setFigureID(int figureID) {
            this.figureID = figureID;
        }

        public void setState(int state) {
            this.state = state;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("FigureDate{");
            sb.append("figureID=").append(figureID);
            sb.append(", state=").append(state);
            sb.append('}');
            return sb.toString();
        }
    }
}
