/*
 * Describes one input image by index, format, byte size, original dimensions and an extra info
 * string, all public and set by the constructor.
 */
package com.hihonor.mcs.intelligence.visionkit.data.imageenhance;

public class InputEnhanceInfo {
    public String index;
    public int format;
    public long size;
    public int originalHeight;
    public int originalWidth;
    public String extraInfo;

    public InputEnhanceInfo(String index, int format, long size, int originalWidth, int originalHeight, String extraInfo) {
        this.index = index;
        this.format = format;
        this.size = size;
        this.originalWidth = originalWidth;
        this.originalHeight = originalHeight;
        this.extraInfo = extraInfo;
    }

    @Override
    public String toString() {
        // Labels the index field as name, and prints height before width, the reverse of the
        // constructor's parameter order.
        return "InputEnhanceInfo{"
                + "name='" + index + '\''
                + ", format=" + format
                + ", size=" + size
                + ", originalHeight=" + originalHeight
                + ", originalWidth=" + originalWidth
                + ", extraInfo='" + extraInfo + '\''
                + '}';
    }
}
