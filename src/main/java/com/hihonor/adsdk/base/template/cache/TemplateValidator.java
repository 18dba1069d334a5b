/*
 * Marks a DynamicTemplateInfo invalid (returns true) when it is null or lacks a template id, a
 * version, or both SDK bounds. The checks run in that order, and only the first failure is logged.
 */
package com.hihonor.adsdk.base.template.cache;

import android.text.TextUtils;

import com.hihonor.adsdk.base.bean.DynamicTemplateInfo;
import com.hihonor.adsdk.common.log.AdLogger;

class TemplateValidator {
    private static final String TAG = "TemplateUtil";

    public static boolean isInvalid(DynamicTemplateInfo dynamicTemplateInfo) {
        if (dynamicTemplateInfo == null) {
            AdLogger.error(TAG, "DynamicTemplateInfo is null");
            return true;
        }
        if (TextUtils.isEmpty(dynamicTemplateInfo.getTemplateId())) {
            AdLogger.error(TAG, "TemplateId is null");
            return true;
        }
        if (TextUtils.isEmpty(dynamicTemplateInfo.getVersion())) {
            AdLogger.error(TAG, "Template version is null: " + dynamicTemplateInfo.getTemplateId());
            return true;
        }
        // Fails only when both bounds are empty. One bound is enough to pass, and this check does
        // not test whether the current SDK lies within the range.
        if (TextUtils.isEmpty(dynamicTemplateInfo.getMinSdkVersion()) && TextUtils.isEmpty(dynamicTemplateInfo.getMaxSdkVersion())) {
            AdLogger.error(TAG, "Template version not supported for current SDK: " + dynamicTemplateInfo.getTemplateId());
            return true;
        }
        return false;
    }
}
