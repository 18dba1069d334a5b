/*
 * Holds a version number, a web URL and a game host and port that protostuff maps by tag number;
 * each field has a plain getter and setter, and toString prints all four values.
 */
package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;

import io.protostuff.Tag;

@Keep
public class ActivityServerUpdateProtoOut {

    /**
     * A tag number is the field's identity in the encoded bytes, so changing one breaks decoding
     * against the other side; AddressProtoOut has the same four fields under a different tag
     * order.
     */
    @Tag(1)
    private int version;

    @Tag(2)
    private String webUrl;

    @Tag(3)
    private String gameHost;

    @Tag(4)
    private int gamePort;

    public String getGameHost() {
        return gameHost;
    }

    public int getGamePort() {
        return gamePort;
    }

    public int getVersion() {
        return version;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setGameHost(String gameHost) {
        this.gameHost = gameHost;
    }

    public void setGamePort(int gamePort) {
        this.gamePort = gamePort;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    @Override
    public String toString() {
        return "ActivityServerUpdateProtoOut{" + "version=" + version + ", webUrl='" + webUrl + '\'' + ", gameHost='" + gameHost + '\'' + ", gamePort=" + gamePort + '}';
    }
}
