/*
 * Serializable base bean for a game entry with package, version, developer, icon and timing
 * fields, all public with snake_case names and matching accessors. Subclasses must supply
 * getGameType, the only abstract method, while all other state lives in the fields that the
 * accessors read and write directly.
 */
package com.hihonor.gamecenter.attributionsdk.base.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public abstract class BasePlayedGameItem implements Serializable {
    public String briefDesc;
    public String developer;
    public String icon_url;
    public long install_time;
    public long last_open_time;
    public String package_name;
    /**
     * Set to 0 explicitly; install_time and last_open_time also read 0 until set, as long fields.
     */
    public long play_time = 0;
    public int version_code;
    public String version_name;

    public String getBriefDesc() {
        return this.briefDesc;
    }

    public String getDeveloper() {
        return this.developer;
    }

    /**
     * Each concrete subclass returns its own type code. There is no field or setter for it here,
     * so the value comes from the subclass rather than stored state.
     */
    public abstract int getGameType();

    public String getIcon_url() {
        return this.icon_url;
    }

    public long getInstall_time() {
        return this.install_time;
    }

    public long getLast_open_time() {
        return this.last_open_time;
    }

    public String getPackage_name() {
        return this.package_name;
    }

    public long getPlay_time() {
        return this.play_time;
    }

    public int getVersion_code() {
        return this.version_code;
    }

    public String getVersion_name() {
        return this.version_name;
    }

    public void setBriefDesc(String briefDesc) {
        this.briefDesc = briefDesc;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setInstall_time(long install_time) {
        this.install_time = install_time;
    }

    public void setLast_open_time(long last_open_time) {
        this.last_open_time = last_open_time;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setPlay_time(long play_time) {
        this.play_time = play_time;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }
}
