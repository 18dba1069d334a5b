/*
 * Lists the document-scan filters, each with a fixed integer code from 0 to 3. The static
 * getFilterType(int) turns a code back into a constant, so getFilterType(f.getFilterType())
 * returns f for every constant.
 */
package com.hihonor.mcs.intelligence.visionkit.data.docscan;

/**
 * 处理类型
 */
public enum DocScanFilter {
    /**
     * 增强色彩
     */
    COLOR_ENHANCEMENT(0),

    /**
     * 黑白
     */
    BLACK_AND_WHITE(1),

    /**
     * 灰度
     */
    GRAYSCALE(2),

    /**
     * 去屏摩尔
     */
    REMOVE_SCREEN_LINES(3);

    private final int filterType;

    DocScanFilter(int filterType) {
        this.filterType = filterType;
    }

    /**
     * 获取处理类型
     *
     * @return 处理类型
     */
    public int getFilterType() {
        return filterType;
    }

    /**
     * 根据类型值获取处理类型，未知值返回增强色彩
     *
     * @param docType 类型值
     * @return 处理类型
     */
    public static DocScanFilter getFilterType(int docType) {
        // Only 1, 2 and 3 are matched explicitly; 0 and any other value, such as 7 or -1, fall to
        // COLOR_ENHANCEMENT.
        switch (docType) {
            case 1: {
                return  DocScanFilter.BLACK_AND_WHITE;
            }
            case 2: {
                return  DocScanFilter.GRAYSCALE;
            }
            case 3: {
                return  DocScanFilter.REMOVE_SCREEN_LINES;
            }
            default: {
                return  DocScanFilter.COLOR_ENHANCEMENT;
            }
        }
    }
}
