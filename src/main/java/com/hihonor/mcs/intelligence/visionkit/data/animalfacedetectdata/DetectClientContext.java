/*
 * Plain mutable holder for an image format code, a size and a detection parameter string, with a
 * toString for logging; nothing here validates them.
 */
package com.hihonor.mcs.intelligence.visionkit.data.animalfacedetectdata;

import android.annotation.SuppressLint;

@SuppressLint("RestrictedApi")
public class DetectClientContext {
    public int format;

    public long size;

    public String detectParam;

    @Override
    public String toString() {
        return "ComposeClientContext{"
            + "format=" + format
            + ", size=" + size
            + ", detectParam=" + detectParam + '}';
    }
}
