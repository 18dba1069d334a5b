package com.hihonor.adsdk.common.video;

/** Width and height of a video, or of the view that shows it, in pixels. */
public class AdVideoSize {
    private final int width;
    private final int height;

    public AdVideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
