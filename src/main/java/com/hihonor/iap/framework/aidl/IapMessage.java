/*
 * Carries one IAP event across a Binder boundary as a Parcelable: an event type string, optional
 * header and body Bundles, and an int API level. The public constructor works out the API level
 * from the event type through APILevel. The Parcel constructor instead restores the value that was
 * written, so a received message keeps the sender's level. writeToParcel and the Parcel
 * constructor must handle the fields in the same order: string, header, body, then int.
 */
package com.hihonor.iap.framework.aidl;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.hihonor.iap.framework.data.APILevel;
import com.hihonor.iap.framework.data.MsgType;

public class IapMessage implements Parcelable {
    /**
     * Android uses this to rebuild messages from a Parcel and to allocate typed arrays of them.
     */
    public static final Creator<IapMessage> CREATOR = new Creator<IapMessage>() {
        @Override
        public IapMessage createFromParcel(Parcel in) {
            return new IapMessage(in);
        }

        @Override
        public IapMessage[] newArray(int size) {
            return new IapMessage[size];
        }
    };
    @MsgType
    private String eventType;
    @Nullable
    private Bundle header;
    @Nullable
    private Bundle body;
    private int requireApiLevel;

    public IapMessage(@MsgType String eventType,
                      @Nullable Bundle header, @Nullable Bundle body) {
        this.eventType = eventType;
        // The level is worked out only here; setEventType does not recompute it, so changing the
        // type afterwards keeps the old level unless setrequireApiLevel is also called.
        this.requireApiLevel = APILevel.getRequireApiLevel(eventType);
        this.header = header;
        this.body = body;
    }

    public IapMessage(Parcel in) {
        eventType = in.readString();
        // Both Bundles are read with this class's loader, so Parcelable values stored inside
        // header or body can be resolved when unparcelled.
        header = in.readBundle(getClass().getClassLoader());
        body = in.readBundle(getClass().getClassLoader());
        requireApiLevel = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Nullable
    public Bundle getBody() {
        return body;
    }

    @MsgType
    public String getEventType() {
        return eventType;
    }

    @Nullable
    public Bundle getHeader() {
        return header;
    }

    public int getRequireApiLevel() {
        return requireApiLevel;
    }

    public void setBody(@Nullable Bundle body) {
        this.body = body;
    }

    public void setEventType(@MsgType String eventType) {
        this.eventType = eventType;
    }

    public void setHeader(@Nullable Bundle header) {
        this.header = header;
    }

    public void setrequireApiLevel(int apiLevel) {
        this.requireApiLevel = apiLevel;
    }

    @Override
    public String toString() {
        return "IapMessage{" + "eventType='" + eventType + '\'' + ", header=" + header + ", body=" + body + '}';
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order here must match the read order in IapMessage(Parcel); swapping any two
        // writes would mismatch the data on the receiving side.
        out.writeString(eventType);
        out.writeBundle(header);
        out.writeBundle(body);
        out.writeInt(requireApiLevel);
    }
}
