/*
 * Result holder for a sky edit with a list of URLs and a list of bitmaps, kept by reference as
 * given; the no-argument constructor leaves both null until the setters run.
 */
package com.hihonor.mcs.intelligence.visionkit.data.imagesky;

import android.graphics.Bitmap;

import java.util.List;

public class ImageSkyResult {
    private List<Bitmap> bitmap;
    private List<String> url;

    public ImageSkyResult() {

    }

    public ImageSkyResult(List<String> url, List<Bitmap> bitmap) {
        this.url = url;
        this.bitmap = bitmap;
    }

    public List<Bitmap> getBitmap() {
        return bitmap;
    }

    public List<String> getUrl() {
        return url;
    }

    public void setBitmap(List<Bitmap> bitmap) {
        this.bitmap = bitmap;
    }

    public void setUrl(List<String> url) {
        this.url = url;
    }

}
