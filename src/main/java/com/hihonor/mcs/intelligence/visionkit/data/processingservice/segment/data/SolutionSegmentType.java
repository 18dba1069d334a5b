package com.hihonor.mcs.intelligence.visionkit.data.processingservice.segment.data;

/**
 * How the segment engine picks what to cut out: by itself (the main subject) or from the given
 * points.
 */
public final class SolutionSegmentType {
    public static final int SEGMENT_AUTO = 0;
    public static final int SEGMENT_INTERACTIVE = 1;

    private SolutionSegmentType() {
    }
}
