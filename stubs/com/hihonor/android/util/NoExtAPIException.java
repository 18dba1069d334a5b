// Stand-in for the vendor framework's NoExtAPIException (com.hihonor.android.util): thrown when a
// vendor extension API is not available on the device.
package com.hihonor.android.util;

public class NoExtAPIException extends RuntimeException {
    public NoExtAPIException() {
        super();
    }

    public NoExtAPIException(String message) {
        super(message);
    }
}
