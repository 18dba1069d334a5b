/*
 * Describes one fence event passed to a FenceEventListener: the fence's key, type and parameters,
 * a content string and an extras Bundle. It is built from an AwarenessFence and its current
 * FenceState, or rebuilt from a Parcel. writeToParcel and the Parcel constructor share the field
 * order key, type, parameters, content, extras, and the listener's Binder call sends it in that
 * form.
 */
package com.hihonor.awareness.client.serviceInterface;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import unnamed.CompositeCallbacks;

public class FenceEvent implements Parcelable {
    public static final Creator<FenceEvent> CREATOR = new Creator<FenceEvent>() {
        public FenceEvent createFromParcel(Parcel parcel) {
            return new FenceEvent(parcel);
        }

        public FenceEvent[] newArray(int size) {
            return new FenceEvent[size];
        }
    };
    /**
     * Text form of the event; when built from a fence it is the extras Bundle's toString, or null
     * if there are no extras.
     */
    private String content = null;

    private Bundle extras = null;

    private String key = null;

    private Bundle parameters = null;

    private String type = null;

    /**
     * Read order must stay in step with writeToParcel, or fields would land in the wrong members.
     */
    public FenceEvent(Parcel parcel) {
        this.key = parcel.readString();
        this.type = parcel.readString();
        this.parameters = parcel.readBundle();
        this.content = parcel.readString();
        this.extras = parcel.readBundle();
    }

    public int describeContents() {
        return 0;
    }

    public String getContent() {
        return this.content;
    }

    /**
     * Returns the stored Bundle itself, so changes to it change this event.
     */
    public Bundle getExtras() {
        return this.extras;
    }

    public String getKey() {
        return this.key;
    }

    public Bundle getParameters() {
        return this.parameters;
    }

    public String getType() {
        return this.type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("FenceEvent{");
        sb.append("key='");
        sb.append(this.key);
        sb.append('\'');
        sb.append(", type='");
        sb.append(this.type);
        sb.append('\'');
        sb.append(", parameters=");
        sb.append(this.parameters);
        sb.append(", extras=");
        sb.append(this.extras);
        sb.append(", content='");
        // appends the content and the closing text, then returns the built string
        return CompositeCallbacks.appendStrings(sb, this.content, "'}");
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.key);
        parcel.writeString(this.type);
        parcel.writeBundle(this.parameters);
        parcel.writeString(this.content);
        parcel.writeBundle(this.extras);
    }

    /**
     * Takes key, type and parameters from the fence and extras from its state; the Bundles are
     * shared, not copied.
     */
    public FenceEvent(AwarenessFence awarenessFence) {
        this.key = awarenessFence.getKey();
        this.type = awarenessFence.getType();
        this.parameters = awarenessFence.getParameters();
        FenceState state = awarenessFence.getState();
        this.extras = state.getExtras();
        Bundle bundle = this.extras;
        // Without extras, content stays null rather than holding text.
        if (bundle != null) {
            this.content = bundle.toString();
        }
    }
}
