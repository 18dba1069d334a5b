package com.hihonor.adsdk.oversea.common.utils;

import java.io.IOException;

import unnamed.LogHelper;

/**
 *  io exception formatter.
 *
 */
public final class IoExceptionFormatter {

    /**
     * Format message string.
     *
     * @param exception the exception.
     * @param builder   the builder.
     * @return the string.
     */
    public static String formatMessage(IOException exception, StringBuilder builder) {
        // Only delegates; LogHelper builds the whole text, and the builder is passed on as
        // given.
        return LogHelper.formatIoError(exception, builder);
    }
}
