// Stand-in for the vendor framework's TraceEx (com.hihonor.android.os): system trace sections through the
// hidden android.os.Trace tag API.
package com.hihonor.android.os;

import android.os.Trace;

public final class TraceEx {
    private TraceEx() {
    }

    public static long getTraceTagView() {
        return Trace.TRACE_TAG_VIEW;
    }

    public static void traceBegin(long tag, String name) {
        Trace.traceBegin(tag, name);
    }

    public static void traceEnd(long tag) {
        Trace.traceEnd(tag);
    }
}
