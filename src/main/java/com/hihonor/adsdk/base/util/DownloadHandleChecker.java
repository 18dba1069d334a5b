package com.hihonor.adsdk.base.util;

import com.hihonor.adsdk.base.bean.BaseAdInfo;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Whether a failed download of an ad has already been handled, so that one failure is handled
 * (e.g. told to the page) once only.
 */
public final class DownloadHandleChecker {
    private static final Set<String> HANDLED = Collections.newSetFromMap(new ConcurrentHashMap<>());

    private DownloadHandleChecker() {
    }

    /**
     * True when the ad's failure was handled before; the first call for an ad marks it handled and
     * answers false. A null info counts as handled.
     */
    public static boolean isAlreadyHandled(BaseAdInfo baseAdInfo) {
        if (baseAdInfo == null) {
            return true;
        }
        return !HANDLED.add(AdUtils.getUniqueId(baseAdInfo));
    }
}
