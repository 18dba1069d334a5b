/*
 * Returns three strings held encoded in the source and decoded through StringDecoder on every
 * call, with no caching.
 */
package com.hihonor.adsdk.oversea.base.utils;

import com.hihonor.adsdk.oversea.common.utils.StringDecoder;

public class SystemKeys {

    public static String getFirstKey() {
        return StringDecoder.decode("aHVhd2Vp");
    }

    public static String getSecondKey() {
        return StringDecoder.decode("ZW11aQ");
    }

    public static String getThirdKey() {
        return StringDecoder.decode("RW11aQ");
    }
}
