/*
 * Carries only a task ID, written as protostuff field 1.
 */
package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;

import io.protostuff.Tag;

@Keep
public class TaskWallRewardProtoIn {
    @Tag(1)
    public int taskID;
}
