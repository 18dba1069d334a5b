/*
 * Holds the extra style settings of a video card: a category name, a free-text requirement and a
 * flag for whether music is added. It only stores what its setters or a deserializer put in, with
 * no checks.
 */
package com.hihonor.mcs.intelligence.visionkit.data.videogenerate.template;

/**
 * 视频风格化信息表
 */
public class CardExtraConfig {
    /**
     * 视频风格分类
     */
    private String categoryName;

    /**
     * 音乐要求
     * audio 是否要加音乐
     */
    private boolean audio;
    /**
     * 文本要求
     */
    private String requirement;

    public String getCategoryName() {
        return categoryName;
    }

    public String getRequirement() {
        return requirement;
    }

    /**
     * Returns false until set, since a primitive boolean field starts as false.
     */
    public boolean isAudio() {
        return audio;
    }

    public void setAudio(boolean audio) {
        this.audio = audio;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setRequirement(String requirement) {
        this.requirement = requirement;
    }
}
