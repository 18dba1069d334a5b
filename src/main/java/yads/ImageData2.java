/*
 * Holds an image URL together with its bitmap, with equality, hashing and text form all based on
 * both fields.
 */
package yads;

import android.graphics.Bitmap;

import kotlin.jvm.internal.Intrinsics;

public final class ImageData2 {

    public final String url;

    public final Bitmap bitmap;

    public ImageData2(String imageUrl, Bitmap bitmap) {
        this.url = imageUrl;
        this.bitmap = bitmap;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ImageData2)) {
            return false;
        }
        ImageData2 imageData = (ImageData2) o;
        // Intrinsics.areEqual accepts nulls, so two instances whose URLs are both null still
        // compare equal on this field.
        if (!Intrinsics.areEqual(this.url, imageData.url)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bitmap, imageData.bitmap)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Calls hashCode on both fields directly, so both must be non-null here. The url hash is
        // multiplied by 31 before the bitmap hash is added.
        return this.bitmap.hashCode() + (this.url.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "ImageData(url=" + this.url + ", bitmap=" + this.bitmap + ")";
    }
}
