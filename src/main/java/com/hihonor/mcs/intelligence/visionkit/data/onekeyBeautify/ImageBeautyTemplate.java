/*
 * Describes one beautify template by adding public fields for its id, name, category, supplier,
 * prompt, description and thumbnail URL to TemplateItem; it adds no behavior of its own.
 */
package com.hihonor.mcs.intelligence.visionkit.data.onekeyBeautify;

import com.hihonor.mcs.intelligence.visionkit.data.imagestylize.TemplateItem;

/**
 * 图像美化模板类
 */
public class ImageBeautyTemplate extends TemplateItem {

    public String templateId; // 模板ID
    public String templateName; // 模板名称
    public String categoryCode; // 类别编码
    public String cpName; // 模板供应商
    public String prompt; // 模板prompt
    public String templateDesc; // 模板描述
    public String templateThumbnail; // 模板缩略图url

}
