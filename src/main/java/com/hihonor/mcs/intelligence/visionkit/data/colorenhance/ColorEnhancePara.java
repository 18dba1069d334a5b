/*
 * Holds the business name sent with color enhancement parameters.
 */
package com.hihonor.mcs.intelligence.visionkit.data.colorenhance;

public class ColorEnhancePara {
    public String businessName;
}
