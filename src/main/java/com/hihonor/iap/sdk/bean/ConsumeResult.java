/*
 * Holds three strings, consumeData, consumeDataSig and sigAlgorithm, that are set and read through
 * plain accessors with no checks or links between them; each field starts null.
 */
package com.hihonor.iap.sdk.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ConsumeResult implements Serializable {
    /**
     * A fixed serialVersionUID: changing it makes instances serialized earlier fail to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 7200981283009665553L;

    private String consumeData;

    private String consumeDataSig;

    private String sigAlgorithm;

    public String getConsumeData() {
        return consumeData;
    }

    public String getConsumeDataSig() {
        return consumeDataSig;
    }

    public String getSigAlgorithm() {
        return sigAlgorithm;
    }

    public void setConsumeData(String consumeData) {
        this.consumeData = consumeData;
    }

    public void setConsumeDataSig(String consumeDataSig) {
        this.consumeDataSig = consumeDataSig;
    }

    public void setSigAlgorithm(String sigAlgorithm) {
        this.sigAlgorithm = sigAlgorithm;
    }

    @Override
    public String toString() {
        // Prints all three fields unchanged, with an unset field shown as null.
        return "ConsumeResult{" + "consumeData='" + consumeData + '\'' + ", consumeDataSig='" + consumeDataSig
                + '\'' + ", sigAlgorithm='" + sigAlgorithm + '\'' + '}';
    }
}
