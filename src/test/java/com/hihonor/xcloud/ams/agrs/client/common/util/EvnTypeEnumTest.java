/*
 * Checks that EvnTypeEnum.getValue finds the key "g_cn"; for this key the value equals the key.
 */
package com.hihonor.xcloud.ams.agrs.client.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EvnTypeEnumTest {
    @Test
    public void getValueFindsKnownKey() {
        assertEquals("g_cn", EvnTypeEnum.getValue("g_cn"));
    }
}
