/*
 * Builds a permission state report that is tied to no slot. It passes an empty slot id and an
 * empty event from PrimaryEventFactory to the base, then records the location permission, install
 * list permission and limit states as strings.
 */
package com.hihonor.adsdk.base.report.hianalytics.event;

import com.hihonor.adsdk.base.report.hianalytics.factory.PrimaryEventFactory;

/**
 * 权限上报
 */
public class PermissionReport extends BaseReport {
    public PermissionReport(int locationPermission, int installListPermission, int limitState) {
        super("", PrimaryEventFactory.emptyEvent());
        params.put("location_permission", String.valueOf(locationPermission));
        params.put("install_list_permission", String.valueOf(installListPermission));
        params.put("hn_oaid_limit", String.valueOf(limitState));
    }

    @Override
    public String getEventId() {
        return "8817000036";
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public int getMode() {
        return 0;
    }
    @Override
    public boolean isEnabled() {
        return false;
    }
}
