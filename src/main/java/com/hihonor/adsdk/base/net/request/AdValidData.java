/*
 * A plain holder of one ad's id together with its contract flag and data source, filled through
 * its setters or by the JSON adapter the annotation names; @Keep lets the field names survive code
 * shrinking.
 */
package com.hihonor.adsdk.base.net.request;

import androidx.annotation.Keep;

import com.hihonor.adsdk.aptprocess.GsonTypeAdapter;

/**
 * One ad entry. Until set, contract is false and dataSource is 0.
 */
@GsonTypeAdapter
@Keep
public class AdValidData {

    @Keep
    private String adId;

    @Keep
    private boolean contract;

    @Keep
    private int dataSource;

    public String getAdId() {
        return adId;
    }

    public int getDataSource() {
        return dataSource;
    }

    public boolean isContract() {
        return contract;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setContract(boolean contract) {
        this.contract = contract;
    }

    public void setDataSource(int dataSource) {
        this.dataSource = dataSource;
    }
}
