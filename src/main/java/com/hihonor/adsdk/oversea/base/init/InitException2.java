package com.hihonor.adsdk.oversea.base.init;

/**
 * Unchecked, so callers can throw it without declaring it.
 */
public class InitException2 extends RuntimeException {
    public InitException2() {
    }

    public InitException2(String str) {
        super(str);
    }

    public InitException2(String str, Throwable th) {
        super(str, th);
    }

    public InitException2(Throwable th) {
        super(th);
    }
}
