/*
 * A named group of ImageStyleItem entries from this package that can travel through an Android
 * Parcel. writeToParcel and the Parcel constructor handle the name and then the item list in the
 * same order; changing one without the other would read each value from the wrong position.
 */
package com.hihonor.mcs.intelligence.visionkit.data.imagestyle;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.List;

public class ImageStyleCategory implements Parcelable {
    public static final Parcelable.Creator<ImageStyleCategory> CREATOR =
            new Creator<ImageStyleCategory>() {
        @Override
        public ImageStyleCategory createFromParcel(Parcel in) {
            return new ImageStyleCategory(in);
        }

        @Override
        public ImageStyleCategory[] newArray(int size) {
            return new ImageStyleCategory[size];
        }
    };

    private String name;

    private List<ImageStyleItem> items;

    public ImageStyleCategory() {
    }

    public ImageStyleCategory(String name, List<ImageStyleItem> items) {
        this.name = name;
        this.items = items;
    }

    protected ImageStyleCategory(Parcel in) {
        this.name = in.readString();
        // A null list written by writeTypedList comes back as null here, and each element is
        // rebuilt through ImageStyleItem.CREATOR.
        this.items = in.createTypedArrayList(ImageStyleItem.CREATOR);
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    public List<ImageStyleItem> getItems() {
        return items;
    }

    public String getName() {
        return name;
    }

    public void setItems(List<ImageStyleItem> items) {
        this.items = items;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeTypedList(items);
    }
}
