/*
 * Event message with a flag string and a payload, given either as JSON text or as any object. As a
 * Parcelable, it writes only eventFlag and then jsonData. So a copy read back from a Parcel always
 * has a null eventData.
 */
package com.wx.desktop.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class EventActionBean implements Parcelable {
    public String jsonData; // json格式数据
    public Object eventData; // 其它类型数据
    public String eventFlag; // 事件标记

    public EventActionBean() {
    }

    public EventActionBean(String eventFlag) {
        this.eventFlag = eventFlag;
    }

    public EventActionBean(String eventFlag, Object data) {
        this.eventFlag = eventFlag;
        eventData = data;
    }

    /**
     * Fields must be read in the same order writeToParcel writes them: eventFlag first, then
     * jsonData.
     */
    protected EventActionBean(Parcel in) {
        eventFlag = in.readString();
        jsonData = in.readString();
    }

    /**
     * Used by Android to rebuild instances from a Parcel, through the protected constructor.
     */
    public static final Creator<EventActionBean> CREATOR = new Creator<EventActionBean>() {
        @Override
        public EventActionBean createFromParcel(Parcel in) {
            return new EventActionBean(in);
        }

        @Override
        public EventActionBean[] newArray(int size) {
            return new EventActionBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @NonNull
    @Override
    public String toString() {
        return "EventActionBean:flag=" + eventFlag + ", eventData=" + eventData + ", jsonData=" + jsonData;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(eventFlag);
        dest.writeString(jsonData);
    }
}
