/*
 * Keeps lists of ThemeItem under string keys in a ConcurrentHashMap and flattens them into a
 * Parcel. The layout is the entry count, then for each entry its key followed by its list written
 * with writeTypedList. createFromParcel reads that same sequence, rebuilds each list with
 * ThemeItem.CREATOR, and presizes the new map with the count.
 */
package com.hihonor.android.thememanager.cloud.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OnlineThemeDataMap implements Parcelable {
    public static final Parcelable.Creator<OnlineThemeDataMap> CREATOR = new Parcelable.Creator<OnlineThemeDataMap>() {
        @Override
        public OnlineThemeDataMap createFromParcel(Parcel in) {
            OnlineThemeDataMap dataMap = new OnlineThemeDataMap();
            int size = in.readInt();
            // The map is created before the loop, so a count of 0 still yields an empty map rather
            // than null.
            dataMap.mThemeDataMap = new ConcurrentHashMap<>(size);
            for (int i = 0; i < size; i++) {
                String key = in.readString();
                List<ThemeItem> value = in.createTypedArrayList(ThemeItem.CREATOR);
                dataMap.mThemeDataMap.put(key, value);
            }

            return dataMap;
        }

        @Override
        public OnlineThemeDataMap[] newArray(int size) {
            return new OnlineThemeDataMap[size];
        }
    };

    public ConcurrentHashMap<String, List<ThemeItem>> mThemeDataMap;

    public OnlineThemeDataMap(ConcurrentHashMap<String, List<ThemeItem>> themeDataMap) {
        // A null argument becomes an empty map, so writeToParcel can always call size() on objects
        // built through this constructor.
        this.mThemeDataMap = (themeDataMap == null) ? new ConcurrentHashMap<>() : themeDataMap;
    }

    public OnlineThemeDataMap() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The count goes first so the reader knows how many key and list pairs follow.
        dest.writeInt(mThemeDataMap.size());

        for (Map.Entry<String, List<ThemeItem>> item : mThemeDataMap.entrySet()) {
            dest.writeString(item.getKey());
            dest.writeTypedList(item.getValue());
        }
    }
}
