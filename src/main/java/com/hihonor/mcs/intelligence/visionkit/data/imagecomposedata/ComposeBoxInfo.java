/*
 * Holds one composition result: bound box, aspect ratio, composition type and enhanced image as
 * strings, plus a super-resolution flag, each with a plain getter and setter.
 */
package com.hihonor.mcs.intelligence.visionkit.data.imagecomposedata;

import com.hihonor.mcs.intelligence.visionkit.data.CheckAble;

public class ComposeBoxInfo implements CheckAble {
    /**
     * 主体框
     */
    private String boundBox;

    /**
     * 宽高比
     */
    private String aspectRatio;

    /**
     * 构图类型
     */
    private String composeType;

    /**
     * 是否超分辨率
     */
    private boolean hasSuperResolution;

    /**
     * 增强图片
     */
    private String enhancedImage;

    public String getAspectRatio() {
        return aspectRatio;
    }

    public String getBoundBox() {
        return boundBox;
    }

    public String getComposeType() {
        return composeType;
    }

    public String getEnhancedImage() {
        return enhancedImage;
    }

    public boolean isHasSuperResolution() {
        return hasSuperResolution;
    }

    public void setAspectRatio(String aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void setBoundBox(String boundBox) {
        this.boundBox = boundBox;
    }

    public void setComposeType(String composeType) {
        this.composeType = composeType;
    }

    public void setEnhancedImage(String enhancedImage) {
        this.enhancedImage = enhancedImage;
    }

    public void setHasSuperResolution(boolean hasSuperResolution) {
        this.hasSuperResolution = hasSuperResolution;
    }

    /**
     * Accepts any state because no field is checked, so even a fresh instance with all fields null
     * passes.
     */
    @Override
    public boolean isInputValid() {
        return true;
    }

    /**
     * enhancedImage is left out, and null fields print as the text null; a fresh instance gives
     * {boundBox='null', aspectRatio='null', composeType='null', hasSuperResolution=false}.
     */
    @Override
    public String toString() {
        return "{" + "boundBox='" + boundBox + '\'' + ", aspectRatio='" + aspectRatio + '\'' + ", composeType='"
            + composeType + '\'' + ", hasSuperResolution=" + hasSuperResolution + '}';
    }
}
