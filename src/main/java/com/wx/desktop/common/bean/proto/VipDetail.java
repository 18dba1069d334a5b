/*
 * Carries three package-private fields tagged 1 to 3 for protostuff, with no accessors or methods.
 */
package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;

import io.protostuff.Tag;

import java.io.Serializable;

@Keep
public class VipDetail implements Serializable {
    @Tag(1)
    int level;
    @Tag(2)
    int state;
    @Tag(3)
    boolean isFirst;
}
