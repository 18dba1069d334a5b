// Stand-in for the networkbench (TingYun) APM agent, which no registry serves: it measures nothing.
package com.networkbench.agent.impl.instrumentation;

/** Per-object hook the instrumented classes hold in a field; it records nothing. */
public class NBSRunnableInspect {
    public NBSRunnableInspect() {
    }
}
