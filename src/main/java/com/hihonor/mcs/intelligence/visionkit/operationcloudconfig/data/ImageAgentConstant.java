/*
 * Holds the string key names for image-agent cloud configuration, from the general config name and
 * its config entries down to per-entry fields; the last four keys match the field names of
 * ImageAgentConfigInfo.
 */
package com.hihonor.mcs.intelligence.visionkit.operationcloudconfig.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ImageAgentConstant {
    /**
     * SOURCE retention drops the annotation at compile time, so Key only groups its constants, and
     * as compile-time constants they are inlined where they are used.
     */
    @Retention(RetentionPolicy.SOURCE)
    public static @interface Key {
        public static final String IMAGE_AGENT_GENERAL_CONFIG = "ImageAgentGeneralConfig";
        public static final String CHIPS_SUPPORT = "chipsSupport";
        public static final String CONFIGS = "configs";
        public static final String DEVICE_MODEL = "deviceModel";
        public static final String CONFIG_KEY = "configKey";
        public static final String CONFIG_VALUE = "configValue";
        public static final String FIRST_LEVEL = "firstLevel";
        public static final String DEVICE_MODELS = "deviceModels";
        public static final String IS_AGENT_SUPPORT = "isAgentSupport";
        public static final String EXTRA_DATA = "extraData";
    }
}
