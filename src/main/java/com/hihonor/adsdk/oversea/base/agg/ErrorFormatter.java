/*
 * Passes the throwable and builder to CompositeCallbacks.appendErrorMessage and returns its
 * string.
 */
package com.hihonor.adsdk.oversea.base.agg;

import unnamed.CompositeCallbacks;

public final class ErrorFormatter {
    public static String formatThrowable(Throwable throwable, StringBuilder builder) {
        return CompositeCallbacks.appendErrorMessage(throwable, builder);
    }
}
