// Stand-in for the networkbench (TingYun) APM agent, which no registry serves: it measures nothing;
// the activity's own lifecycle code runs unchanged.
package com.networkbench.agent.impl.instrumentation;

public final class NBSAppInstrumentation {
    private NBSAppInstrumentation() {
    }

    public static void activityCreateBeginIns(Object activity) {
    }

    public static void activityCreateEndIns() {
    }

    public static void activityRestartBeginIns(Object activity) {
    }

    public static void activityRestartEndIns() {
    }

    public static void activityStartBeginIns(Object activity) {
    }

    public static void activityStartEndIns() {
    }

    public static void activityResumeBeginIns(Object activity) {
    }

    public static void activityResumeEndIns() {
    }

    public static void activityStop(Object activity) {
    }
}
