/*
 * Describes one sky edit template, adding a name, icon URL and prompt to the fields inherited from
 * TemplateItem. Instances come either from the Builder, which also fills the inherited fields, or
 * from convertToVisionResult. That method parses a JSON list of templates carried in a Bundle and
 * wraps it in a VisionResult, with code 0 on success or 101 when parsing yields nothing.
 */
package com.hihonor.mcs.intelligence.visionkit.data.imagesky;

import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.imagestylize.TemplateItem;
import com.hihonor.mcs.intelligence.visionkit.utils.GsonUtil;

import java.util.List;
import java.util.Optional;

import unnamed.CommonHelper;

public class SkyEditTemplate extends TemplateItem {
    private static final String TAG = "SkyEditTemplate";
    /**
     * Bundle key whose string value holds the JSON array of templates.
     */
    private static final String TEMPLATE_DATA = "template_data";
    private String name;
    private String iconUrl;
    private String prompt;

    public SkyEditTemplate() {

    }

    /**
     * Copies the builder's values, including the inherited TemplateItem fields; originalImage
     * receives whatever was passed to setOriginImage.
     */
    public SkyEditTemplate(Builder builder) {
        this.iconUrl = builder.iconUrl;
        this.name = builder.name;
        this.prompt = builder.prompt;
        this.materialId = builder.materialId;
        this.onlineDate = builder.onlineDate;
        this.newTags = builder.newTags;
        this.extraConfig = builder.extraConfig;
        this.templateClickCount = builder.templateClickCount;
        this.originalImage = builder.originalImage;
        this.tagInfos = builder.tagInfos;
        this.cpId = builder.cpId;
    }

    /**
     * Neither reads nor changes this instance, so any instance, even one with no fields set, can
     * act as the converter. The Bundle must be non-null; a missing or null template_data value is
     * read as the empty string and still handed to the parser.
     */
    public VisionResult<List<SkyEditTemplate>> convertToVisionResult(Bundle data) {
        Optional<List<SkyEditTemplate>> jsonResult = GsonUtil.fromJson(
                data.getString(TEMPLATE_DATA, ""), new TypeToken<List<SkyEditTemplate>>() {
                }.getType());
        // An empty Optional from GsonUtil.fromJson means no list was produced; the caller then
        // gets the error result CommonHelper builds with code 101 and no data.
        if (!jsonResult.isPresent()) {
            return CommonHelper.errorResult(TAG, "convertToVisionResult: fromJson is null",
                    101, null);
        }

        // Code 0 marks success, and the parsed list is passed on as returned by the parser.
        return new VisionResult<>(0, jsonResult.get());
    }

    public String getCpId() {
        return cpId;
    }

    public String getExtraConfig() {
        return extraConfig;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }

    public String getNewTags() {
        return newTags;
    }

    public String getOnlineDate() {
        return onlineDate;
    }

    public String getPrompt() {
        return prompt;
    }

    public int getTemplateClickCount() {
        return templateClickCount;
    }

    public static class Builder {
        private String iconUrl;
        private String name;
        private String prompt;
        private String materialId;
        private String onlineDate;
        private String newTags;
        private String extraConfig;
        private int templateClickCount;
        private String originalImage;
        private List<TemplateItem.TagInfos> tagInfos;

        private String cpId;

        public Builder setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setCpId(String cpId) {
            this.cpId = cpId;
            return this;
        }

        public Builder setPrompt(String prompt) {
            this.prompt = prompt;
            return this;
        }

        public Builder setMaterialId(String materialId) {
            this.materialId = materialId;
            return this;
        }

        public Builder setOnlineDate(String onlineDate) {
            this.onlineDate = onlineDate;
            return this;
        }

        public Builder setNewTags(String newTags) {
            this.newTags = newTags;
            return this;
        }

        public Builder setExtraConfig(String extraConfig) {
            this.extraConfig = extraConfig;
            return this;
        }

        public Builder setTemplateClickCount(int templateClickCount) {
            this.templateClickCount = templateClickCount;
            return this;
        }

        /**
         * Fills originalImage despite the shorter setter name.
         */
        public Builder setOriginImage(String originImage) {
            this.originalImage = originImage;
            return this;
        }

        public Builder setTagInfos(List<TagInfos> tagInfos) {
            this.tagInfos = tagInfos;
            return this;
        }

        public SkyEditTemplate build() {
            return new SkyEditTemplate(this);
        }
    }
}
