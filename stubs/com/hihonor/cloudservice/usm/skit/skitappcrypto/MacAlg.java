// Stand-in for the vendor security kit's (skit app-crypto) MAC algorithm list, which no registry
// serves: each constant carries the javax.crypto.Mac algorithm name.
package com.hihonor.cloudservice.usm.skit.skitappcrypto;

public enum MacAlg {
    HmacSHA256("HmacSHA256"),
    HmacSHA384("HmacSHA384"),
    HmacSHA512("HmacSHA512");

    public final String algorithm;

    MacAlg(String algorithm) {
        this.algorithm = algorithm;
    }
}
