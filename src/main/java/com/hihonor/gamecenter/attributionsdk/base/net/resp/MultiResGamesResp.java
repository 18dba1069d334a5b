/*
 * Groups several per-resource responses under one trackId and one set of ad params; trackId and
 * adParams have setters, while the resource list is only read.
 */
package com.hihonor.gamecenter.attributionsdk.base.net.resp;

import androidx.annotation.Keep;

import com.hihonor.gamecenter.attributionsdk.base.bean.HnParams;

import java.util.List;

/**
 * basic structure when requesting multiple resources
*/
@Keep
public class MultiResGamesResp {

    /**
     * Each entry is a BaseGWInfoResp carrying its own game list and resource id.
     */
    private List<BaseGWInfoResp> resourceGames;

    private String trackId;

    private HnParams adParams;


    public List<BaseGWInfoResp> getResourceGames() {
        return resourceGames;
    }


    public HnParams getAdParams(){
        return adParams;
    }

    public void setAdParams(HnParams adParams){
        this.adParams = adParams;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId){
        this.trackId = trackId;
    }
}
