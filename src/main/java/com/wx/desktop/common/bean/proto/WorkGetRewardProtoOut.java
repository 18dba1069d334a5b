/*
 * Holds a role ID and a list of WorkDrapDetail entries as public fields tagged 1 and 2, with no
 * methods.
 */
package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;

import io.protostuff.Tag;

import java.io.Serializable;
import java.util.List;

@Keep
public class WorkGetRewardProtoOut implements Serializable {

    @Tag(1)
    public int roleID;

    @Tag(2)
    public List<WorkDrapDetail> items;
}
