/*
 * Holds two flags from the environment query, hasNet and isSign, which Gson can fill by field
 * name. The type can travel between processes as a Parcelable and be copied with clone.
 * writeToParcel and the Parcel constructor must keep the same order, hasNet then isSign. CREATOR
 * delegates to OnlineQueryEnvCreator, which calls that constructor.
 */
package com.hihonor.android.thememanager.cloud.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class OnlineQueryEnv implements Cloneable, Parcelable {
    public OnlineQueryEnv(boolean hasNet, boolean isSign) {
        this.hasNet = hasNet;
        this.isSign = isSign;
    }
    @NonNull
    @Override
    public OnlineQueryEnv clone() throws CloneNotSupportedException {
        try {
            Object object = super.clone();
            if (object instanceof OnlineQueryEnv) {
                return (OnlineQueryEnv) object;
            }
        } catch (CloneNotSupportedException e) {
            // if failed, the exception will be assigned to the caller
            throw e;
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OnlineQueryEnv> CREATOR = new OnlineQueryEnvCreator();

    public boolean hasNet;

    public boolean isSign;

    /**
     * Reads in the exact order writeToParcel writes; changing one side without the other misreads
     * the flags.
     */
    protected OnlineQueryEnv(Parcel in) {
        hasNet = in.readBoolean();
        isSign = in.readBoolean();
    }

    public boolean isHasNet() {
        return hasNet;
    }

    public boolean isSign() {
        return isSign;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeBoolean(hasNet);
        dest.writeBoolean(isSign);
    }
}
