// Stand-in for the networkbench (TingYun) APM agent, which no registry serves: it measures nothing;
// the wrapped run() goes on unchanged.
package com.networkbench.agent.impl.instrumentation;

public final class NBSRunnableInstrumentation {
    private NBSRunnableInstrumentation() {
    }

    public static void preRunMethod(Object runnable) {
    }

    public static void sufRunMethod(Object runnable) {
    }
}
