/*
 * Receives HTTP DNS events and only logs them: the type and the full map at debug level, and the
 * type's name at info level.
 */
package com.hihonor.adsdk.oversea.base.net.dns;

import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.hm.httpdns.sa.EventType;

import java.util.Map;

import unnamed.HttpDnsEventListener;

/**
 * DnsDataReporter
 */
public class DnsEventReporter implements HttpDnsEventListener {
    private static final String TAG = "HnDnsDataReporter";

    @Override
    public void onEvent(EventType eventType, Map<String, Object> map) {
        // map must be non-null, since toString is called on it.
        Logger2.debug(TAG, (Object) (eventType + ":" + map.toString()));
        Logger2.info(TAG, "eventType: " + eventType.name());
    }
}
