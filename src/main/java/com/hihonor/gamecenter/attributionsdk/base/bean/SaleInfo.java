/*
 * A serializable holder for eight separate lists of IntroductionSaleInfo, one list per field. Each
 * list is exposed by a getter and replaced by a setter. Getters hand back the stored list object
 * itself and setters keep the list passed in, so a caller that changes a list it passed or
 * received also changes this holder. A list that was never set reads as null, not empty, so
 * callers must check for null before iterating.
 */
package com.hihonor.gamecenter.attributionsdk.base.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class SaleInfo implements Serializable {
    /**
     * The horizontal and vertical icon lists are independent: setting one leaves the other
     * untouched.
     */
    private List<IntroductionSaleInfo> horizontalIconSaleInfos;
    private List<IntroductionSaleInfo> verticalIconSaleInfos;
    /**
     * The plain and banner brief-introduction lists are kept apart, so each has its own content.
     */
    private List<IntroductionSaleInfo> briefIntroductionSaleInfos;
    private List<IntroductionSaleInfo> bannerBriefIntroductionSaleInfos;
    /**
     * The list names mark their placement, but nothing in this class limits which entries go into
     * which list.
     */
    private List<IntroductionSaleInfo> horizontalAdditionalSaleInfos;
    private List<IntroductionSaleInfo> bannerTopRightIconSaleInfos;
    private List<IntroductionSaleInfo> horizontalAggregateIconSaleInfos;
    private List<IntroductionSaleInfo> horizontalAggregateAddSaleInfos;

    /**
     * Returns the stored reference, which may be null.
     */
    public List<IntroductionSaleInfo> getBannerBriefIntroductionSaleInfos() {
        return bannerBriefIntroductionSaleInfos;
    }

    public List<IntroductionSaleInfo> getBannerTopRightIconSaleInfos() {
        return bannerTopRightIconSaleInfos;
    }

    public List<IntroductionSaleInfo> getBriefIntroductionSaleInfos() {
        return briefIntroductionSaleInfos;
    }

    public List<IntroductionSaleInfo> getHorizontalAdditionalSaleInfos() {
        return horizontalAdditionalSaleInfos;
    }

    public List<IntroductionSaleInfo> getHorizontalAggregateAddSaleInfos() {
        return horizontalAggregateAddSaleInfos;
    }

    public List<IntroductionSaleInfo> getHorizontalAggregateIconSaleInfos() {
        return horizontalAggregateIconSaleInfos;
    }

    public List<IntroductionSaleInfo> getHorizontalIconSaleInfos() {
        return horizontalIconSaleInfos;
    }

    public List<IntroductionSaleInfo> getVerticalIconSaleInfos() {
        return verticalIconSaleInfos;
    }

    /**
     * Stores the given reference as is, without copying. Passing null clears the list back to
     * null.
     */
    public void setBannerBriefIntroductionSaleInfos(List<IntroductionSaleInfo> bannerBriefIntroductionSaleInfos) {
        this.bannerBriefIntroductionSaleInfos = bannerBriefIntroductionSaleInfos;
    }

    public void setBannerTopRightIconSaleInfos(List<IntroductionSaleInfo> bannerTopRightIconSaleInfos) {
        this.bannerTopRightIconSaleInfos = bannerTopRightIconSaleInfos;
    }

    public void setBriefIntroductionSaleInfos(List<IntroductionSaleInfo> briefIntroductionSaleInfos) {
        this.briefIntroductionSaleInfos = briefIntroductionSaleInfos;
    }

    public void setHorizontalAdditionalSaleInfos(List<IntroductionSaleInfo> horizontalAdditionalSaleInfos) {
        this.horizontalAdditionalSaleInfos = horizontalAdditionalSaleInfos;
    }

    public void setHorizontalAggregateAddSaleInfos(List<IntroductionSaleInfo> horizontalAggregateAddSaleInfos) {
        this.horizontalAggregateAddSaleInfos = horizontalAggregateAddSaleInfos;
    }

    public void setHorizontalAggregateIconSaleInfos(List<IntroductionSaleInfo> horizontalAggregateIconSaleInfos) {
        this.horizontalAggregateIconSaleInfos = horizontalAggregateIconSaleInfos;
    }

    public void setHorizontalIconSaleInfos(List<IntroductionSaleInfo> horizontalIconSaleInfos) {
        this.horizontalIconSaleInfos = horizontalIconSaleInfos;
    }

    public void setVerticalIconSaleInfos(List<IntroductionSaleInfo> verticalIconSaleInfos) {
        this.verticalIconSaleInfos = verticalIconSaleInfos;
    }
}
