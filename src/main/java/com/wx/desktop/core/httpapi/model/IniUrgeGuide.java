/*
 * Pairs a state type with a condition string, and getState and setState work on stateType. @Keep
 * stops code shrinking from removing or renaming the class.
 */
package com.wx.desktop.core.httpapi.model;

import androidx.annotation.Keep;

@Keep
public class IniUrgeGuide {
    // 类型
    private int stateType;
    // 内容
    private String condition;

    public IniUrgeGuide(int stateType, String condition) {
        this.stateType = stateType;
        this.condition = condition;
    }

    public String getCondition() {
        return condition;
    }

    public int getState() {
        return stateType;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public void setState(int stateType) {
        this.stateType = stateType;
    }
}
