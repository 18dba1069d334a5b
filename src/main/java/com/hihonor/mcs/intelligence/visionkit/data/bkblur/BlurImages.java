package com.hihonor.mcs.intelligence.visionkit.data.bkblur;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.Base64;

/**
 * One blurred image of the cloud answer: the Base64 image text and, once decoded, its bitmap.
 */
public class BlurImages {
    /**
     * Base64 text of the image as the service returns it
     */
    public String image;

    /**
     * decoded image; not part of the answer
     */
    public transient Bitmap bitmap;

    /**
     * Decodes the image text into bitmap. Empty text leaves bitmap as it is.
     */
    public void transImageStr2Bitmap() {
        if (image != null && !image.isEmpty()) {
            byte[] bytes = Base64.getDecoder().decode(image);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
    }
}
