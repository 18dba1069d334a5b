/*
 * Holds one resource's share of a gateway response: its game entries, template type and info,
 * resource id, position number and track placeholder. It also holds a cached-data flag and a
 * response time in milliseconds, which, unlike the template fields, have setters and can be
 * changed after the object is built.
 */
package com.hihonor.gamecenter.attributionsdk.base.net.resp;

import androidx.annotation.Keep;

import com.hihonor.gamecenter.attributionsdk.base.bean.BaseHnInfo;
import com.hihonor.gamecenter.attributionsdk.base.bean.TrackUrlPlaceholder;

import java.util.List;

@Keep
public class BaseGWInfoResp {
    private List<BaseHnInfo> gameList;

    // 返回的模板类型
    private String templateType;

    // 返回的模板信息
    private String templateInfo;

    private Long resourceId;

    private int posNum;

    /**
     * track placeholder
     */
    private TrackUrlPlaceholder trackUrlPlaceholder;

    /**
     * defines whether the return data is cached data
     */
    private boolean isCachedData;

    /**
     * response timestamp in milliseconds
     */
    private long responseTimeMillis;

    public List<BaseHnInfo> getGameList() {
        return gameList;
    }

    public void setGameList(List<BaseHnInfo> gameList) {
        this.gameList = gameList;
    }

    public String getTemplateType() {
        return templateType;
    }

    public String getTemplateInfo() {
        return templateInfo;
    }

    /**
     * resourceId is a boxed Long, so String.valueOf takes the Object overload: 42L gives "42", and
     * a null id gives the four-letter string "null" rather than throwing.
     */
    public String getResourceId() {
        return String.valueOf(resourceId);
    }

    public int getPosNum(){
        return posNum;
    }

    public void setPosNum(int posNum){
        this.posNum = posNum;
    }

    public TrackUrlPlaceholder getTrackUrlPlaceholder() {
        return trackUrlPlaceholder;
    }

    public boolean isCachedData() {
        return isCachedData;
    }

    public void setCachedData(boolean cachedData) {
        isCachedData = cachedData;
    }

    public long getResponseTimeMillis() {
        return responseTimeMillis;
    }

    public void setResponseTimeMillis(long responseTimeMillis) {
        this.responseTimeMillis = responseTimeMillis;
    }
}
