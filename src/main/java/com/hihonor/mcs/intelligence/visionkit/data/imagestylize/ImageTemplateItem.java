package com.hihonor.mcs.intelligence.visionkit.data.imagestylize;

/**
 * 图像模板资源:ImageTemplateItem
 *
 */
public class ImageTemplateItem extends TemplateItem {
    /**
     * 模板缩略图url
     */
    public String templateThumbnail;
    /**
     * 清晰原图url
     */
    public String highQualityimage;
    /**
     * 模板名称
     */
    public String templateName;
    /**
     * 模板提示词
     */
    public String prompt;
}
