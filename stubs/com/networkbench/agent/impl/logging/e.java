// Stand-in for the networkbench (TingYun) APM agent, which no registry serves: it measures nothing.
// The agent's (minified) logging class; a caller imports it and calls nothing of it.
package com.networkbench.agent.impl.logging;

public final class e {
    private e() {
    }
}
