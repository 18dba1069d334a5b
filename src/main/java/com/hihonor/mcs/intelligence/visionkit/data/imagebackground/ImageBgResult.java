/*
 * Holds a result as a list of bitmaps and a list of URL strings, passing the list references
 * through getters and setters without copying.
 */
package com.hihonor.mcs.intelligence.visionkit.data.imagebackground;

import android.graphics.Bitmap;

import java.util.List;

public class ImageBgResult {
    private List<Bitmap> bitmap;
    private List<String> url;

    /**
     * Both lists stay null until set, so callers must null-check before iterating.
     */
    public ImageBgResult() {
        this.bitmap = null;
        this.url = null;
    }

    public ImageBgResult(List<String> url, List<Bitmap> bitmap) {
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
