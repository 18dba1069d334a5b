// Stand-in for the vendor security kit's device risk detector
// (com.hihonor.cloudservice.usm.skit.detect.RiskDetector; no registry serves it). Plain stand-in:
// it detects nothing (no debugger, proxy, root, hook or tampering), so every check answers code 0.
package com.hihonor.cloudservice.usm.skit.detect;

import android.content.Context;

public final class RiskDetector {
    private static final Result NONE = new Result(0);

    private RiskDetector() {
    }

    /** Debugger attached. */
    public static Result isDG() {
        return NONE;
    }

    /** Proxy in use: 1 when one is, else 0. */
    public static int isPY(Context context) {
        return 0;
    }

    /** Root, with its kinds (basic root, root service process, hook). */
    public static Result isRT() {
        return NONE;
    }

    /** System tampered. */
    public static Result isSMT() {
        return NONE;
    }

    /** The answer of one check: a code above 0 means the risk was found. */
    public static final class Result {
        private final int code;

        Result(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public boolean isBasicRootInfo() {
            return code > 0;
        }

        public boolean isRootSPInfo() {
            return code > 0;
        }

        public boolean isHookInfo() {
            return code > 0;
        }
    }
}
