/*
 * Describes one outfit-change template delivered from the cloud, adding a name, prompt, reference
 * image URL and thumbnail URL to the fields of TemplateItem.
 */
package com.hihonor.mcs.intelligence.visionkit.data.outfitchange;

import com.hihonor.mcs.intelligence.visionkit.data.imagestylize.TemplateItem;

public class OutfitChangeCloudParamItem extends TemplateItem {

    /**
     *              模板名称
     */
    public String name;

    /**
     *              提示词
     */
    public String prompt;

    /**
     *              参考图，URL
     */
    public String refImgUrl;

    /**
     *              缩略图，URL
     */
    public String iconImgUrl;
}
