package com.hihonor.mcs.intelligence.visionkit.data.processingservice.segment.data;

/**
 * The segment engine's precision: fast or high (slower, finer edges).
 */
public final class SolutionSegmentPrecision {
    public static final int NORMAL_PRECISION = 0;
    public static final int HIGH_PRECISION = 1;

    private SolutionSegmentPrecision() {
    }
}
