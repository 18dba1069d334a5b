/*
 * Holds a web URL, a version number and a game host and port, mapped by protostuff through tags 1
 * to 4, with plain accessors and a toString of all four.
 */
package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;

import io.protostuff.Tag;

@Keep
public class AddressProtoOut {

    @Tag(1)
    private String webUrl;

    @Tag(2)
    private int version;

    @Tag(3)
    private String gameHost;

    /**
     * Stored as given with no range check, so a negative port or one above 65535 passes through
     * unchanged.
     */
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
        return "AddressProtoOut{" + "webUrl='" + webUrl + '\'' + ", version=" + version + ", gameHost='" + gameHost + '\'' + ", gamePort=" + gamePort + '}';
    }
}
