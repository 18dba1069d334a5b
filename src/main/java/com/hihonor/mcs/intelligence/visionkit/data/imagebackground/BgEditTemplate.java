/*
 * Describes one background-edit template and turns Bundle data into a list of them. prompt, name
 * and iconUrl are declared here, while materialId, onlineDate, newTags, extraConfig,
 * templateClickCount, tagInfos, originalImage and cpId are inherited from TemplateItem. Builder
 * collects all of them, and build hands the builder to the constructor, which copies each value
 * across. convertToVisionResult reads a JSON string from a Bundle and has Gson build the list. It
 * wraps the list in a VisionResult with code 0, or returns an error result with code 101 when
 * parsing yields nothing.
 */
package com.hihonor.mcs.intelligence.visionkit.data.imagebackground;

import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.imagestylize.TemplateItem;
import com.hihonor.mcs.intelligence.visionkit.utils.GsonUtil;

import java.util.List;
import java.util.Optional;

import unnamed.CommonHelper;

public class BgEditTemplate extends TemplateItem {
    private static final String TAG = "BgEditTemplate";
    /**
     * Bundle key whose string value is parsed as a JSON array of templates.
     */
    private static final String TEMPLATE_DATA = "template_data";
    private String prompt;
    private String name;
    private String iconUrl;

    /**
     * No-arg constructor, so Gson can create instances when it fills the list in
     * convertToVisionResult.
     */
    public BgEditTemplate() {
        super();
    }

    /**
     * Copies every builder field, inherited ones included; anything never set on the builder stays
     * null, or 0 for the click count.
     */
    public BgEditTemplate(Builder builder) {
        super();
        this.iconUrl = builder.iconUrl;
        this.name = builder.name;
        this.prompt = builder.prompt;
        this.materialId = builder.materialId;
        this.onlineDate = builder.onlineDate;
        this.newTags = builder.newTags;
        this.extraConfig = builder.extraConfig;
        this.templateClickCount = builder.templateClickCount;
        this.tagInfos = builder.tagInfos;
        this.originalImage = builder.originalImage;
        this.cpId = builder.cpId;
    }

    /**
     * Setters only store values and return the builder for chaining; nothing is validated, and
     * build can be called repeatedly, each call creating a new template from the current values.
     */
    public static class Builder {
        private String prompt;
        private String name;
        private String iconUrl;
        private String materialId;
        private String onlineDate;
        private String newTags;
        private String extraConfig;
        /**
         * Starts at 0, so a template built without setTemplateClickCount reports a count of 0.
         */
        private int templateClickCount;
        private String originalImage;
        private List<TagInfos> tagInfos;
        private String cpId;

        public Builder setCpId(String cpId) {
            this.cpId = cpId;
            return this;
        }
        /**
         * set image prompt
         *
         * @param prompt prompt
         * @return this
         */
        public Builder setPrompt(String prompt) {
            this.prompt = prompt;
            return this;
        }

        /**
         * set image name
         *
         * @param name name
         * @return this
         */
        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        /**
         * set template icon url
         *
         * @param iconUrl iconUrl
         * @return this
         */
        public Builder setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
            return this;
        }

        /**
         * set material id
         *
         * @param materialId material id
         * @return this
         */
        public Builder setMaterialId(String materialId) {
            this.materialId = materialId;
            return this;
        }

        /**
         * set online date
         *
         * @param onlineDate online date
         * @return this
         */
        public Builder setOnlineDate(String onlineDate) {
            this.onlineDate = onlineDate;
            return this;
        }

        /**
         * set new tags
         *
         * @param newTags new tags
         * @return this
         */
        public Builder setNewTags(String newTags) {
            this.newTags = newTags;
            return this;
        }

        /**
         * set extra config
         *
         * @param extraConfig extra config
         * @return this
         */
        public Builder setExtraConfig(String extraConfig) {
            this.extraConfig = extraConfig;
            return this;
        }

        /**
         * set template click count
         *
         * @param templateClickCount template click count
         * @return this
         */
        public Builder setTemplateClickCount(int templateClickCount) {
            this.templateClickCount = templateClickCount;
            return this;
        }

        /**
         * set original image
         *
         * @param originalImage original image
         * @return this
         */
        public Builder setOriginImage(String originalImage) {
            this.originalImage = originalImage;
            return this;
        }


        /**
         * set tag info
         *
         * @param tagInfos tagInfos
         * @return this
         */
        public Builder setTagInfos(List<TagInfos> tagInfos) {
            // The list reference is stored as given, so later changes to the caller's list are
            // visible in every template built from this builder.
            this.tagInfos = tagInfos;
            return this;
        }


        /**
         * build
         *
         * @return BgEditTemplate
         */
        public BgEditTemplate build() {
            return new BgEditTemplate(this);
        }
    }

    /**
     * Uses no state of this instance; the result depends only on the Bundle's string.
     */
    public VisionResult<List<BgEditTemplate>> convertToVisionResult(Bundle bundle) {
        // A missing key falls back to an empty string rather than null before it is handed to
        // GsonUtil.
        Optional<List<BgEditTemplate>> optional = GsonUtil.fromJson(bundle.getString(TEMPLATE_DATA, ""),
            new TypeToken<List<BgEditTemplate>>() {
            }.getType());
        // An empty Optional becomes CommonHelper's error result, built from the tag, this message,
        // code 101 and null data.
        if (!optional.isPresent()) {
            return CommonHelper.errorResult(TAG, "convertToVisionResult: fromJson is null",
                101, null);
        }
        // Success always carries code 0 together with the parsed list.
        return new VisionResult<>(0, optional.get());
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
}
