/*
 * Unchecked exception for initialization failures, offering the four standard RuntimeException
 * constructor forms for message and cause.
 */
package com.hihonor.adsdk.oversea.base.init;

public class InitException2 extends RuntimeException {
    public InitException2() {
    }

    public InitException2(String message) {
        super(message);
    }

    public InitException2(String message, Throwable cause) {
        super(message, cause);
    }

    public InitException2(Throwable cause) {
        super(cause);
    }
}
