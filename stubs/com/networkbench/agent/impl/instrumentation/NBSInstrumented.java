// Stand-in for the networkbench (TingYun) APM agent, which no registry serves: it measures nothing.
package com.networkbench.agent.impl.instrumentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks code the agent's build plugin instrumented (classes, methods, fields); nothing reads it here. */
@Retention(RetentionPolicy.CLASS)
public @interface NBSInstrumented {
}
