/*
 * Holds shared string keys and integer type codes in nested interfaces, whose fields are
 * implicitly public static final constants.
 */
package com.hihonor.adsdk.base.exposure;

/**
 * 点击相关常量.
 */
public interface Constants {

    /**
     * Extra params.
     */
    interface Keys {
        String TYPE_KEY = "type";
        String CLICK_SUB_TYPE_KEY = "clickSubType";
    }

    /**
     * 类型取值.
     */
    interface Code {

        int TYPE_FIRST = 0;

        int TYPE_SECOND = 1;

        int TYPE_THIRD = 2;
    }

}
