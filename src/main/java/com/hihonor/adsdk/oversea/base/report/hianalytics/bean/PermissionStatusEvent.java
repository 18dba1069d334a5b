/*
 * Records three permission or limit status integers as strings, using an empty page-view id and
 * the default template from MainEventFactory. The event also opts out of platform info.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.bean;

import com.hihonor.adsdk.oversea.base.report.hianalytics.util.MainEventFactory;

public class PermissionStatusEvent extends BaseHiAnalyticsEvent{
    /**
     * Each int is stored through String.valueOf with no range check, so a value such as -1 is
     * reported as "-1".
     */
    public PermissionStatusEvent(int locationPermission, int installListPermission, int hnOaidLimit){
        super("", MainEventFactory.buildDefaultEvent());
        params.put("location_permission", String.valueOf(locationPermission));
        params.put("install_list_permission", String.valueOf(installListPermission));
        params.put("hn_oaid_limit", String.valueOf(hnOaidLimit));
    }

    @Override
    public String getEventCode() {
        return "8817000036";
    }

    @Override
    public boolean shouldAddPlatformInfo() {
        return false;
    }

    @Override
    public int getEventType() {
        return 1;
    }

    @Override
    public int getChannelType() {
        return 0;
    }
}
