/*
 * Pairs the ads under filtering with a growing list of drop records. The source list is held by
 * reference and can be swapped with setSourceData, while the results only grow through
 * addResultsData.
 */
package com.hihonor.adsdk.oversea.base.callback.filter;

import androidx.annotation.Keep;

import com.hihonor.adsdk.oversea.base.bean.BaseAdInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The ads handed to FilterChain.filterBean, and a FilterAd for each one the chain drops.
 */
@Keep
public class ResFilterBean {
    private List<BaseAdInfo> sourceData;

    /**
     * Created empty and final, so getResultsData never returns null, even before any ad is
     * dropped.
     */
    private final List<FilterAd> resultsData = new ArrayList<>();

    public ResFilterBean(List<BaseAdInfo> sourceData) {
        this.sourceData = sourceData;
    }

    public List<BaseAdInfo> getSourceData() {
        return sourceData;
    }

    public void setSourceData(List<BaseAdInfo> sourceData) {
        this.sourceData = sourceData;
    }

    public List<FilterAd> getResultsData() {
        return resultsData;
    }

    public void addResultsData(FilterAd filterAd) {
        if (filterAd != null) {
            resultsData.add(filterAd);
        }
    }
}
