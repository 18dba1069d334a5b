// Stand-in for the networkbench (TingYun) APM agent, which no registry serves: it measures nothing;
// the fragment's own lifecycle code runs unchanged.
package com.networkbench.agent.impl.instrumentation;

import android.view.ViewGroup;

public final class NBSFragmentSession {
    private NBSFragmentSession() {
    }

    public static void fragmentOnCreateViewBegin(Object fragment, ViewGroup container) {
    }

    public static void fragmentOnCreateViewEnd(Object fragment) {
    }

    public static void fragmentStartBegin(Object fragment) {
    }

    public static void fragmentStartEnd(Object fragment) {
    }

    public static void fragmentResumeBegin(Object fragment) {
    }

    public static void fragmentResumeEnd(Object fragment) {
    }
}
