// Stand-in for the vendor security kit's (skit app-crypto) exception, which no registry serves: a
// checked exception with a message and an optional cause.
package com.hihonor.cloudservice.usm.skit.skitappcrypto;

public class CryptoException extends Exception {

    public CryptoException(String message) {
        super(message);
    }

    public CryptoException(String message, Throwable cause) {
        super(message, cause);
    }
}
