/*
 * Describes a request for several resources at once, with shared render, load, template and jump
 * settings plus the list of single Resource entries.
 */
package com.hihonor.gamecenter.attributionsdk.base;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.hihonor.gamecenter.attributionsdk.base.api.BaseResource;

import java.util.List;

/**
 * 多链资源类，包含多个资源及其渲染、加载和跳转类型
 */
@Keep
public class MultiResource extends BaseResource {

    private List<Resource> resources;

    public MultiResource(Builder builder) {
        renderType = builder.renderType;
        loadType = builder.loadType;
        templateType = builder.templateType;
        jumpType = builder.jumpType;
        // The builder default is empty, so unless a non-empty media type was set the global config
        // supplies it; HnGW must be initialized first, since getCfg() is null until init.
        mediaType = !TextUtils.isEmpty(builder.mediaType)
                ? builder.mediaType : HnGW.get().getCfg().getMediaType();
        resources = builder.resources;
    }

    public List<Resource> getResources() {
        return resources;
    }

    /**
     * MultiResource构造器
     */
    @Keep
    public static final class Builder {
        /**
         * Defaults: render and load type 0, jump type 1, and an empty media type so the config
         * value is used.
         */
        private int renderType = 0;
        private int loadType = 0;
        private String templateType;
        private List<Resource> resources;
        private int jumpType = 1;
        private String mediaType = "";

        public Builder() {
        }

        public MultiResource build() {
            return new MultiResource(this);
        }

        public Builder setJumpType(int jumpType) {
            this.jumpType = jumpType;
            return this;
        }

        public Builder setLoadType(int loadType) {
            this.loadType = loadType;
            return this;
        }

        public Builder setMediaType(String mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public Builder setRenderType(int renderType) {
            this.renderType = renderType;
            return this;
        }

        public Builder setResources(Resource... resources) {
            // List.of makes an unmodifiable list and throws NullPointerException on a null array
            // or null element; no arguments give an empty list, and if this is never called
            // resources stays null.
            this.resources = List.of(resources);
            return this;
        }

        public Builder setTemplateType(String templateType) {
            this.templateType = templateType;
            return this;
        }
    }
}
