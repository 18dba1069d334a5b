// Stand-in for the app-market SDK's ad attribution record (com.hihonor.dlinstall.ability.syncapp, served
// by no registry): the channel info and extra JSON a download task carries to the market. The market
// is not on this host.
package com.hihonor.dlinstall.ability.syncapp;

public class AdAppReport {
    private String channelInfo;
    private String extraJson;

    public void setChannelInfo(String channelInfo) {
        this.channelInfo = channelInfo;
    }

    public void setExtraJson(String extraJson) {
        this.extraJson = extraJson;
    }

    @Override
    public String toString() {
        return "AdAppReport{channelInfo=" + channelInfo + ", extraJson=" + extraJson + "}";
    }
}
