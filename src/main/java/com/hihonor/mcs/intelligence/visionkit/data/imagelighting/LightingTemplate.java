/*
 * Describes one lighting template, a TemplateItem with an id, name, description, two icon URLs and
 * a prompt. convertToVisionResult turns a service Bundle carrying a JSON array of such templates
 * into a VisionResult. The getters and setters serve callers that read or build templates by hand.
 */
package com.hihonor.mcs.intelligence.visionkit.data.imagelighting;

import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.imagestylize.TemplateItem;
import com.hihonor.mcs.intelligence.visionkit.utils.GsonUtil;

import java.util.List;
import java.util.Optional;

import unnamed.CommonHelper;

/**
 * 模板查询结果实体类
 *
 *
 */
@SuppressWarnings("unused")
public class LightingTemplate extends TemplateItem {
    private static final String TAG = "LightingTemplate";
    /**
     * Bundle key whose string value is the JSON text of the template list.
     */
    private static final String TEMPLATE_DATA = "template_data";
    private String templateId;
    private String templateName;
    private String templateDesc;
    private String templateIcon;
    private String templateBigIcon;
    private String prompt;

    /**
     * Reads the JSON stored under template_data, using an empty string when the key is absent, and
     * parses it as a list of LightingTemplate. It uses no field of the receiver, so any instance
     * can act as the converter. data must not be null, since getString is called on it directly.
     */
    public VisionResult<List<LightingTemplate>> convertToVisionResult(Bundle data) {
        // The anonymous TypeToken subclass keeps the generic element type, which a plain
        // List.class could not carry.
        Optional<List<LightingTemplate>> listOptional =
                GsonUtil.fromJson(data.getString(TEMPLATE_DATA, ""),
                        new TypeToken<List<LightingTemplate>>() {}.getType());
        // When the parser gives an empty Optional, CommonHelper builds an error result with code
        // 2119 and no list is returned.
        if (!listOptional.isPresent()) {
            return CommonHelper.errorResult(TAG,
                    "convertToVisionResult: fromJson is null", 2119, null);
        }
        // Success is reported with code 0 and the parsed list, passed on as parsed with no check
        // of its length.
        return new VisionResult<>(0, listOptional.get());
    }

    /**
     * 获取模板cp信息的id
     *
     *
     * @return {@link String}
     */
    public String getCpId() {
        // cpId is not declared in this class, so this getter and setCpId use the field inherited
        // from TemplateItem.
        return cpId;
    }

    /**
     * 获取模板生图提示词
     *
     *
     * @return {@link String}
     */
    public String getPrompt() {
        return prompt;
    }

    /**
     * 获取大尺寸图片icon url
     *
     *
     * @return {@link String}
     */
    public String getTemplateBigIcon() {
        return templateBigIcon;
    }

    /**
     * 获取模板描述
     *
     *
     * @return {@link String}
     */
    public String getTemplateDesc() {
        return templateDesc;
    }

    /**
     * 获取图片url
     *
     *
     * @return {@link String}
     */
    public String getTemplateIcon() {
        return templateIcon;
    }

    /**
     * 获取模板id
     *
     *
     * @return {@link String}
     */
    public String getTemplateId() {
        return templateId;
    }

    /**
     * 获取模板名称
     *
     *
     * @return {@link String}
     */
    public String getTemplateName() {
        return templateName;
    }

    /**
     * 设置模板cp信息的id
     *
     *
     * @param cpId 模板cp信息的id
     */
    public void setCpId(String cpId) {
        this.cpId = cpId;
    }

    /**
     * 设置模板的提示词
     *
     *
     * @param prompt 模板生图提示词
     */
    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    /**
     * 设置大尺寸图片icon url
     *
     *
     * @param templateBigIcon 大尺寸图片icon url
     */
    public void setTemplateBigIcon(String templateBigIcon) {
        this.templateBigIcon = templateBigIcon;
    }

    /**
     * 设置模板描述
     *
     *
     * @param templateDesc 模板描述
     */
    public void setTemplateDesc(String templateDesc) {
        this.templateDesc = templateDesc;
    }

    /**
     * 设置图片url
     *
     *
     * @param templateIcon 图片url
     */
    public void setTemplateIcon(String templateIcon) {
        this.templateIcon = templateIcon;
    }

    /**
     * 设置模板id
     *
     *
     * @param templateId 模板id
     */
    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    /**
     * 设置模板名称
     *
     *
     * @param templateName 模板名称
     */
    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }
}
