/*
 * Gson model of a template list response, holding removed template IDs and template entries. @Keep
 * stops shrinking from renaming the annotated fields.
 */
package com.hihonor.adsdk.base.template.cache;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hihonor.adsdk.base.bean.DynamicTemplateInfo;

import java.util.List;

@Keep
public class TemplateListResp {
    /**
     * Each list stays null when its key is missing from the JSON, so callers must check before
     * iterating.
     */
    @SerializedName("removedTemplateIds")

    @Expose
    private List<String> removedTemplateIds;
    @SerializedName("templates")

    @Expose
    private List<DynamicTemplateInfo> templates;

    public List<String> getRemovedTemplateIds() {
        return removedTemplateIds;
    }

    public List<DynamicTemplateInfo> getTemplates() {
        return templates;
    }

    public void setRemovedTemplateIds(List<String> removedTemplateIds){
        this.removedTemplateIds = removedTemplateIds;
    }

    public void setTemplates(List<DynamicTemplateInfo> templates){
        this.templates = templates;
    }
}
