/*
 * Describes one video style card: who provides it (cpId and cpName), what it costs (costId), how
 * long generation is expected to take, the images and prompt used, the template identity, and a
 * nested CardExtraConfig. Gson fills it from JSON. The two provider fields use SerializedName
 * alternates, so either key spelling in the incoming JSON lands in the same field.
 */
package com.hihonor.mcs.intelligence.visionkit.data.videogenerate.template;

import com.google.gson.annotations.SerializedName;

/**
 * 视频风格信息
 * 卡片信息
 */
public class VideoCardInfo {
    /**
     * 卡片额外配置
     */
    private CardExtraConfig cardExtraConfig;
    /**
     * 费用id
     */
    private String costId;
    /**
     * 开发者ID
     */
    @SerializedName(value = "cpId", alternate = "developerId")
    private String cpId;
    /**
     * 开发者名称
     */
    @SerializedName(value = "cpName", alternate = "developerName")
    private String cpName;
    /**
     * 预期生成时间
     */
    private double expectedExecutTime;
    /**
     * 高质量图片
     */
    private String highQualityimage;
    /**
     * 图片描述
     */
    private String imageDesc;
    /**
     * 提示词
     */
    private String prompt;
    /**
     * 模板Id
     */
    private String templateId;
    /**
     * 模板名称
     */
    private String templateName;
    /**
     * 模板缩略图
     */
    private String templateThumbnail;

    /**
     * Unlike the other readers, this one has no get prefix, so callers read the value stored by
     * setCostId through costId().
     */
    public String costId() {
        return costId;
    }

    /**
     * Returns the nested config as stored, which may be null when the JSON has no such object.
     */
    public CardExtraConfig getCardExtraConfig() {
        return cardExtraConfig;
    }

    /**
     * Gson fills this from the JSON key "cpId" or, failing that, "developerId", as set by the
     * field's SerializedName alternate. When the object is written back to JSON, the key is always
     * "cpId".
     */
    public String getCpId() {
        return cpId;
    }

    /**
     * Follows the same rule as the provider id: Gson reads "cpName" or "developerName" and writes
     * "cpName".
     */
    public String getCpName() {
        return cpName;
    }

    /**
     * Returns 0.0 until set or parsed, because the field is a primitive double. A missing JSON key
     * therefore looks the same as an expected time of zero.
     */
    public double getExpectedExecutTime() {
        return expectedExecutTime;
    }

    public String getHighQualityimage() {
        return highQualityimage;
    }

    public String getImageDesc() {
        return imageDesc;
    }

    public String getPrompt() {
        return prompt;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public String getTemplateThumbnail() {
        return templateThumbnail;
    }

    public void setCardExtraConfig(CardExtraConfig cardExtraConfig) {
        this.cardExtraConfig = cardExtraConfig;
    }

    public void setCostId(String costId) {
        this.costId = costId;
    }

    public void setCpId(String cpId) {
        this.cpId = cpId;
    }

    public void setCpName(String cpName) {
        this.cpName = cpName;
    }

    public void setExpectedExecutTime(double expectedExecutTime) {
        this.expectedExecutTime = expectedExecutTime;
    }

    public void setHighQualityimage(String highQualityimage) {
        this.highQualityimage = highQualityimage;
    }

    public void setImageDesc(String imageDesc) {
        this.imageDesc = imageDesc;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public void setTemplateThumbnail(String templateThumbnail) {
        this.templateThumbnail = templateThumbnail;
    }
}
