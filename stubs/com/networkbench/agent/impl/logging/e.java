// Stand-in for the networkbench (TingYun) APM agent, which no registry serves: it measures nothing.
// The agent's (minified) logging class: its log calls (a, d, e) write nothing.
package com.networkbench.agent.impl.logging;

public final class e {
    private e() {
    }

    public void a(String msg) {
    }

    public void d(String msg) {
    }

    public void e(String msg) {
    }
}
