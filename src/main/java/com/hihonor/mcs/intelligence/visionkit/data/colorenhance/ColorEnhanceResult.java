/*
 * Groups a cost-time string with an array of enhanced result entries.
 */
package com.hihonor.mcs.intelligence.visionkit.data.colorenhance;

public class ColorEnhanceResult {
    public String costTime;
    public ColorEnhanceResultData[] colorEnhanceData;
}
