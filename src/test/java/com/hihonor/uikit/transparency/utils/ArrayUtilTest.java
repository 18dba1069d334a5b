package com.hihonor.uikit.transparency.utils;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class ArrayUtilTest {
    @Test
    public void colorsDifferingInLowBitsAreNotTheSame() {
        // Both round to 2130706432.0f as floats; as ints they differ.
        assertFalse(ArrayUtil.isSameIntArray(new int[] {0x7F000001}, new int[] {0x7F000002}));
    }
}
