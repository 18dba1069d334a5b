/*
 * Gson model pairing a version string, read from the JSON key protoVersion, with a resource URL;
 * toString prints both in quotes.
 */
package com.wx.desktop.core.httpapi.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class WebVersion {
    @SerializedName("protoVersion")
    public String version;
    @SerializedName("resUrl")
    public String resUrl;

    @NonNull
    @Override
    public String toString() {
        return "WebVersion{" +
                "version='" + version + '\'' +
                ", resUrl='" + resUrl + '\'' +
                '}';
    }
}
