/*
 * Serializable detail object nested in RedUpdateProtoOut as its red field. It holds a flag plus
 * two type/parameter pairs, one for showing and one for acting, each read and written through
 * plain accessors.
 */
package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;

import io.protostuff.Tag;

import java.io.Serializable;

/**
 * 老板界面左下角气泡
 */
@Keep
public class RedDetail implements Serializable {
    @Tag(1)
    private boolean isRed;
    @Tag(2)
    private int redShowType;
    @Tag(3)
    private String redShowParam;
    @Tag(4)
    private int redActionType;
    @Tag(5)
    private int redActionParam;

    public int getRedActionParam() {
        return redActionParam;
    }

    public int getRedActionType() {
        return redActionType;
    }

    public String getRedShowParam() {
        return redShowParam;
    }

    public int getRedShowType() {
        return redShowType;
    }

    public boolean isRed() {
        return isRed;
    }

    /**
     * The setter is named setRed even though the field is isRed; the getter isRed follows the
     * boolean accessor convention.
     */
    public void setRed(boolean red) {
        isRed = red;
    }

    public void setRedActionParam(int redActionParam) {
        this.redActionParam = redActionParam;
    }

    public void setRedActionType(int redActionType) {
        this.redActionType = redActionType;
    }

    public void setRedShowParam(String redShowParam) {
        this.redShowParam = redShowParam;
    }

    public void setRedShowType(int redShowType) {
        this.redShowType = redShowType;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("RedDetail{");
        sb.append("isRed=").append(isRed);
        sb.append(", redShowType=").append(redShowType);
        // Only the string field is wrapped in quotes, so a null redShowParam prints as 'null'.
        sb.append(", redShowParam='").append(redShowParam).append('\'');
        sb.append(", redActionType=").append(redActionType);
        sb.append(", redActionParam=").append(redActionParam);
        sb.append('}');
        return sb.toString();
    }
}
