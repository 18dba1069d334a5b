/*
 * Holds a country string and an integer envStatus through plain accessors; country starts null and
 * envStatus stays 0 until it is set.
 */
package com.hihonor.iap.sdk.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class IsEnvReadyResult implements Serializable {
    private static final long serialVersionUID = -6976308178636960972L;

    private String country;

    private int envStatus;

    public String getCountry() {
        return country;
    }

    public int getEnvStatus() {
        return envStatus;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setEnvStatus(int envStatus) {
        this.envStatus = envStatus;
    }

    @Override
    public String toString() {
        // Prints only country; envStatus is left out of the output.
        return "IsEnvReadyResult{" + "country='" + country + '\'' + '}';
    }
}
