/*
 * Returns the text CommonHelper.appendExceptionMessage builds from the exception and builder.
 */
package com.hihonor.adsdk.oversea.base.api;

import unnamed.CommonHelper;

public final class ExceptionFormatter {
    public static String formatException(Exception ex, StringBuilder sb) {
        return CommonHelper.appendExceptionMessage(ex, sb);
    }
}
