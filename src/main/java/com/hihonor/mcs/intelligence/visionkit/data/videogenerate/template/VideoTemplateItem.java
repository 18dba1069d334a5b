/*
 * Pairs the purchase data (SkuInfo) with the card display data (VideoCardInfo) for one video
 * template. All other template fields come from TemplateItem, which this class extends.
 */
package com.hihonor.mcs.intelligence.visionkit.data.videogenerate.template;

import com.hihonor.mcs.intelligence.visionkit.data.imagestylize.TemplateItem;

/**
 * 单个视频模板信息
 */
public class VideoTemplateItem extends TemplateItem {
    /**
     * skuInfo信息
     */
    private SkuInfo sku;

    /**
     * cardInfo信息
     */
    private VideoCardInfo cardInfo;

    /**
     * 构造函数
     *
     * @param sku      sku信息
     * @param cardInfo card信息
     */
    public VideoTemplateItem(SkuInfo sku, VideoCardInfo cardInfo) {
        // There is no no-argument constructor, so each item is built with both parts at once.
        // Neither argument is checked, and either may be null.
        this.sku = sku;
        this.cardInfo = cardInfo;
    }

    public VideoCardInfo getCardInfo() {
        return cardInfo;
    }

    public SkuInfo getSku() {
        return sku;
    }

    public void setCardInfo(VideoCardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }

    public void setSku(SkuInfo sku) {
        this.sku = sku;
    }
}
