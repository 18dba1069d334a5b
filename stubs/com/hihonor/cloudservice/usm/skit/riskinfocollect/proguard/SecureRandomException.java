// Stand-in for the vendor risk-info collect SDK's exception for a secure random source that can't be
// made (its proguard package), which no registry serves: a checked exception with a message.
package com.hihonor.cloudservice.usm.skit.riskinfocollect.proguard;

public class SecureRandomException extends Exception {

    public SecureRandomException(String message) {
        super(message);
    }
}
