/*
 * Wraps android.util.Log so every tag gets the "Vision_" prefix and an empty message becomes "",
 * returning Log's result or 0 when nothing is written. Debug output, and stack traces on the
 * three-argument error, appear only when the system property read once at class load equals 3.
 */
package com.hihonor.mcs.intelligence.visionkit.log;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RestrictTo;

import com.hihonor.android.os.SystemPropertiesEx;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class VisionLog {
    private static final boolean DEBUGGABLE = 3 == SystemPropertiesEx.getInt("ro.logsystem.usertype", 0);

    private static final String PREFIX = "Vision_";

    private VisionLog() {
    }

    public static int debug(String tag, String msg) {
        return debug(tag, msg, null);
    }

    public static int error(String tag, String msg, Throwable tr) {
        if (TextUtils.isEmpty(msg)) {
            msg = "";
        }
        // The throwable is attached only when DEBUGGABLE is set. Unlike the other overloads, this
        // one still logs when the tag is empty.
        if (DEBUGGABLE && null != tr) {
            return Log.e(PREFIX + tag, msg, tr);
        }
        return Log.e(PREFIX + tag, msg);
    }

    public static int debug(String tag, String msg, Throwable tr) {
        // A non-debug property value or an empty tag each suppress output and return 0.
        if (!DEBUGGABLE) {
            return 0;
        }
        if (TextUtils.isEmpty(tag)) {
            return 0;
        }
        if (TextUtils.isEmpty(msg)) {
            msg = "";
        }
        if (null != tr) {
            return Log.d(PREFIX + tag, msg, tr);
        }
        return Log.d(PREFIX + tag, msg);
    }

    public static int error(String tag, String msg) {
        if (TextUtils.isEmpty(msg)) {
            msg = "";
        }
        if (TextUtils.isEmpty(tag)) {
            return 0;
        }
        return Log.e(PREFIX + tag, msg);
    }

    public static int info(String tag, String msg) {
        if (TextUtils.isEmpty(msg)) {
            msg = "";
        }
        if (TextUtils.isEmpty(tag)) {
            return 0;
        }
        return Log.i(PREFIX + tag, msg);
    }

    public static int warn(String tag, String msg) {
        if (TextUtils.isEmpty(msg)) {
            msg = "";
        }
        if (TextUtils.isEmpty(tag)) {
            return 0;
        }
        return Log.w(PREFIX + tag, msg);
    }
}
