/*
 * Declares three shared integer state constants, holding the values one, two and three.
 */
package com.hihonor.adsdk.oversea.common.utils;

/**
 * 状态常量
 */
public interface ResultCodes {
    int stateOne = 1;

    int stateTwo = 2;

    int stateThree = 3;
}
