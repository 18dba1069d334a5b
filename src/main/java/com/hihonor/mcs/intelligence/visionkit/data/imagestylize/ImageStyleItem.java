/*
 * One image style template, combining its own name, style ID, icon URL, English text and category
 * name with the fields inherited from TemplateItem. Items cross process boundaries through Parcel.
 * convertToCollection groups a list of them by category name into an ImageStyleCollection of
 * ImageStyleCategory objects.
 */
package com.hihonor.mcs.intelligence.visionkit.data.imagestylize;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

public class ImageStyleItem extends TemplateItem implements Parcelable {
    public static final Parcelable.Creator<ImageStyleItem> CREATOR =
            new Parcelable.Creator<ImageStyleItem>() {
                @Override
                public ImageStyleItem createFromParcel(Parcel parcel) {
                    return new ImageStyleItem(parcel);
                }

                @Override
                public ImageStyleItem[] newArray(int size) {
                    return new ImageStyleItem[size];
                }
            };

    /**
     * Read by the grouping in convertToCollection and by getCategoryName; it is not written to the
     * Parcel, so an item rebuilt from a Parcel has it null.
     */
    public String categoryName;

    private String iconUrl;

    private String name;

    private String styleId;

    private String textEn;

    public ImageStyleItem(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public ImageStyleItem(String name, String styleId, String iconUrl) {
        this.name = name;
        this.styleId = styleId;
        this.iconUrl = iconUrl;
    }

    /**
     * Reads the fields in the order writeToParcel writes them, so any change to one method needs
     * the same change at the same position in the other.
     */
    protected ImageStyleItem(Parcel parcel) {
        this.name = parcel.readString();
        this.styleId = parcel.readString();
        this.iconUrl = parcel.readString();
        this.textEn = parcel.readString();
        this.materialId = parcel.readString();
        this.onlineDate = parcel.readString();
        this.newTags = parcel.readString();
        this.extraConfig = parcel.readString();
        this.templateClickCount = parcel.readInt();
        this.originalImage = parcel.readString();
        // A fresh list is assigned before readList adds to it, so tagInfos is non-null after
        // unparcelling. Elements are rebuilt with the TagInfos class loader, so TagInfos must be a
        // type Parcel.writeValue can write.
        this.tagInfos = new ArrayList<>();
        parcel.readList(this.tagInfos, TagInfos.class.getClassLoader());
    }

    public static ImageStyleCollection convertToCollection(
            LinkedList<ImageStyleItem> imageStyleItems) {
        // A null or empty input gives a collection whose category list was never set, so
        // getCategory returns null rather than an empty list.
        if (imageStyleItems == null || imageStyleItems.isEmpty()) {
            return new ImageStyleCollection();
        }
        // Every item needs a non-null categoryName, since groupingBy throws NullPointerException
        // on a null key. For example, items in categories A, B, A become category A holding the
        // first and third items in input order and category B holding the second. The order of the
        // categories follows the HashMap built by groupingBy, not the input order.
        List<ImageStyleCategory> categorys = imageStyleItems.stream()
                .collect(Collectors.groupingBy(item -> item.categoryName))
                .entrySet().stream().map(
                        entry -> new ImageStyleCategory(entry.getKey(), entry.getValue()))
                .collect(Collectors.toList());
        ImageStyleCollection collection = new ImageStyleCollection();
        collection.setCategory(new ArrayList<>(categorys));

        return collection;
    }

    public static String getCategoryName(ImageStyleItem item) {
        return item.categoryName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getMaterialId() {
        return materialId;
    }

    public String getName() {
        return name;
    }

    public String getStyleId() {
        return styleId;
    }

    public String getTextEn() {
        return textEn;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    public void setTextEn(String textEn) {
        this.textEn = textEn;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        parcel.writeString(this.name);
        parcel.writeString(this.styleId);
        parcel.writeString(this.iconUrl);
        parcel.writeString(this.textEn);
        parcel.writeString(this.materialId);
        parcel.writeString(this.onlineDate);
        parcel.writeString(this.newTags);
        parcel.writeString(this.extraConfig);
        parcel.writeInt(this.templateClickCount);
        parcel.writeString(this.originalImage);
        parcel.writeList(this.tagInfos);
    }
}
