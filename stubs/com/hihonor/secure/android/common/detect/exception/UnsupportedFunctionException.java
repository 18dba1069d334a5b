// Stand-in for the vendor security lib's UnsupportedFunctionException
// (com.hihonor.secure.android.common.detect.exception): a check cannot run on this device.
package com.hihonor.secure.android.common.detect.exception;

public class UnsupportedFunctionException extends Exception {
    public UnsupportedFunctionException(String message) {
        super(message);
    }
}
