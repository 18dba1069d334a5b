/*
 * Rebuilds OnlineQueryEnv from a Parcel through its protected Parcel constructor, reachable from
 * this same-package class, and sizes arrays for parcelled arrays.
 */
package com.hihonor.android.thememanager.cloud.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class OnlineQueryEnvCreator implements Parcelable.Creator<OnlineQueryEnv> {
    @Override
    public OnlineQueryEnv createFromParcel(Parcel in) {
        return new OnlineQueryEnv(in);
    }

    @Override
    public OnlineQueryEnv[] newArray(int size) {
        return new OnlineQueryEnv[size];
    }
}
