/*
 * Holds one key/value pair of the server's global config as a protostuff message; Serializable
 * lets the pair also pass through Java serialization.
 */
package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;

import io.protostuff.Tag;

import java.io.Serializable;

/**
 * One entry of the server's global config (GlobalConfigProtoOut): a key and its value.
 */
@Keep
public class ConfigDetail implements Serializable {
    /**
     * The tag numbers tie each field to its protostuff field number, key 1 and value 2, so they
     * must match the server's message.
     */
    @Tag(1)
    private String key;

    @Tag(2)
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "ConfigDetail{" + "key='" + key + '\'' + ", value='" + value + '\'' + '}';
    }
}
