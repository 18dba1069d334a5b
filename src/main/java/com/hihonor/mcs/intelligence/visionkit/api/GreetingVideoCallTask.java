/*
 * Wraps one call to the greeting video generator as a callable task, holding the generator, an
 * argument, a params map and a kind that picks the static entry point call() forwards to.
 */
package com.hihonor.mcs.intelligence.visionkit.api;

import com.hihonor.mcs.intelligence.visionkit.data.greetingvideo.GenVideoParam;

import java.util.Map;

/**
 * Define call task to call the generator.
 */
public final class GreetingVideoCallTask implements GreetingVideoGenerator.Callable {
    public final int kind;

    public final GreetingVideoGenerator generator;

    public final Object argument;

    public final Map params;

    public GreetingVideoCallTask(GreetingVideoGenerator generator, Object argument, Map map,
        int kind) {
        this.kind = kind;
        this.generator = generator;
        this.argument = argument;
        this.params = map;
    }

    @Override
    public final Object call() {
        // Kind 0 treats the argument as a String; any other kind casts it to GenVideoParam, so a
        // mismatched argument fails with ClassCastException.
        switch (kind) {
            case 0:
                return GreetingVideoGenerator.callWithString(generator, (String) argument, params);
            default:
                return GreetingVideoGenerator.callWithGenVideoParam(generator, (GenVideoParam) argument, params);
        }
    }
}
