/*
 * Template entry for image stylization that adds style, icon and description text fields to the
 * inherited TemplateItem fields.
 */
package com.hihonor.mcs.intelligence.visionkit.data.imagestylize;

public class ImageStyleTemplateItem extends TemplateItem {
    public String textEn;

    // 风格化模板风格
    public String styleId;

    // 风格化模板icon链接
    public String imgUrl;

    // 风格化描述
    public String text;

    public String imageDesc;

    public String highQualityimage;

    public String supportDof;
}
