/*
 * A Parcelable rectangle given by its top-left corner and its size in pixels, passed across the
 * vision service binder. The four ints travel in the fixed order left, top, width, height.
 */
package com.hihonor.mcs.intelligence.visionkit.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An axis-aligned box in an image: its top-left corner and its size, in pixels.
 */
public class BoundingBox implements Parcelable {
    public static final Creator<BoundingBox> CREATOR = new Creator<BoundingBox>() {
        @Override
        public BoundingBox createFromParcel(Parcel in) {
            return new BoundingBox(in);
        }

        @Override
        public BoundingBox[] newArray(int size) {
            return new BoundingBox[size];
        }
    };

    private int left;
    private int top;
    private int width;
    private int height;

    /**
     * No checks are made: negative or zero sizes are stored as given.
     */
    public BoundingBox(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    /**
     * Reads the ints in the order writeToParcel writes them; changing one side without the other
     * swaps fields, e.g. left and top.
     */
    protected BoundingBox(Parcel in) {
        left = in.readInt();
        top = in.readInt();
        width = in.readInt();
        height = in.readInt();
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public int describeContents() {
        // Zero because the box holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(left);
        dest.writeInt(top);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public String toString() {
        return "BoundingBox{left=" + left + ", top=" + top + ", width=" + width + ", height=" + height + "}";
    }
}
