// Stand-in for the vendor risk-info collect SDK's crypto-parameter exception (minified `d` in its
// proguard package), which no registry serves: a checked exception with a message.
package com.hihonor.cloudservice.usm.skit.riskinfocollect.proguard;

public class CryptoParamException extends Exception {

    public CryptoParamException(String message) {
        super(message);
    }
}
