/*
 * A parcelable group of image style items with a display name, a category code and a tag name. The
 * Parcel constructor reads name, categoryCode, tagName and the item list in exactly the order
 * writeToParcel writes them, so a field added to one side must be added to the other at the same
 * position. ImageStyleItem.convertToCollection builds these through the two-argument constructor.
 */
package com.hihonor.mcs.intelligence.visionkit.data.imagestylize;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ImageStyleCategory implements Parcelable {
    public static final Parcelable.Creator<ImageStyleCategory> CREATOR =
            new Parcelable.Creator<ImageStyleCategory>() {
                @Override
                public ImageStyleCategory createFromParcel(Parcel parcel) {
                    return new ImageStyleCategory(parcel);
                }

                @Override
                public ImageStyleCategory[] newArray(int size) {
                    return new ImageStyleCategory[size];
                }
            };

    private String name;

    private String categoryCode;

    private String tagName;

    /**
     * Starts as an empty list, so a default-constructed category returns a non-null list from
     * getItems; the two-argument constructor, setItems, or unparcelling a null list can still
     * leave it null.
     */
    private List<ImageStyleItem> items = new ArrayList<>();

    public ImageStyleCategory() {
    }

    /**
     * Leaves categoryCode and tagName null.
     */
    public ImageStyleCategory(String name, List<ImageStyleItem> items) {
        this.name = name;
        this.items = items;
    }

    protected ImageStyleCategory(Parcel parcel) {
        this.name = parcel.readString();
        this.categoryCode = parcel.readString();
        this.tagName = parcel.readString();
        // Elements are rebuilt through ImageStyleItem.CREATOR, and a list written as null comes
        // back null.
        this.items = parcel.createTypedArrayList(ImageStyleItem.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public List<ImageStyleItem> getItems() {
        return items;
    }

    public String getName() {
        return name;
    }

    public String getTagName() {
        return tagName;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setItems(List<ImageStyleItem> items) {
        this.items = items;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.categoryCode);
        dest.writeString(this.tagName);
        dest.writeTypedList(this.items);
    }
}
