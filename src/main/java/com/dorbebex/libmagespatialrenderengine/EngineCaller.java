/*
 * Lists three engine callers, each carrying a fixed integer code 0, 1 or 2.
 */
package com.dorbebex.libmagespatialrenderengine;

public enum EngineCaller {
    WallpaperEditor(0),
    ThemePlugin(1),
    Gallery(2);

    private int value;

    EngineCaller(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
