/*
 * Holds the immutable settings of one segment request, assembled through the nested Builder and
 * written into a Bundle by putToBundle under five fixed keys. Builder setters can be chained in
 * any order; build copies the builder's current values into a new instance.
 */
package com.hihonor.mcs.intelligence.visionkit.data.processingservice.segment.data;

import android.graphics.Point;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Parameters of one segment request: the region's points, the kind of result, the segment type,
 * the precision and the post-processing, as the engine reads them from its input bundle.
 */
public class SolutionExtraParameter {
    /**
     * Typed as ArrayList because Bundle.putParcelableArrayList accepts only an ArrayList;
     * getPointList hands back this same list, not a copy.
     */
    private final ArrayList<Point> pointList;
    private final int segmentResultType;
    private final int segmentType;
    private final int segmentPrecision;
    private final int postProcType;

    private SolutionExtraParameter(Builder builder) {
        this.pointList = builder.pointList;
        this.segmentResultType = builder.segmentResultType;
        this.segmentType = builder.segmentType;
        this.segmentPrecision = builder.segmentPrecision;
        this.postProcType = builder.postProcType;
    }

    public List<Point> getPointList() {
        return pointList;
    }

    public int getSegmentResultType() {
        return segmentResultType;
    }

    public int getSegmentType() {
        return segmentType;
    }

    public int getSegmentPrecision() {
        return segmentPrecision;
    }

    public int getPostProcType() {
        return postProcType;
    }

    public void putToBundle(Bundle bundle) {
        // The list is never null here, since the builder only ever holds a list it created itself.
        bundle.putParcelableArrayList("point_list", pointList);
        bundle.putInt("segment_result_type", segmentResultType);
        bundle.putInt("segment_type", segmentType);
        bundle.putInt("segment_precision", segmentPrecision);
        bundle.putInt("post_proc_type", postProcType);
    }

    public static class Builder {
        /**
         * Unset fields keep these defaults: an empty list, type SEGMENT_AUTO, precision
         * NORMAL_PRECISION, and 0 for the result type and post-processing type.
         */
        private ArrayList<Point> pointList = new ArrayList<>();
        private int segmentResultType;
        private int segmentType = SolutionSegmentType.SEGMENT_AUTO;
        private int segmentPrecision = SolutionSegmentPrecision.NORMAL_PRECISION;
        private int postProcType;

        public Builder setPointList(List<Point> pointList) {
            // A null argument becomes an empty list, and a given list is copied, so later edits to
            // the caller's list never reach the builder or any parameter built from it.
            this.pointList = pointList == null ? new ArrayList<>() : new ArrayList<>(pointList);
            return this;
        }

        public Builder setSegmentResultType(int segmentResultType) {
            this.segmentResultType = segmentResultType;
            return this;
        }

        public Builder setSegmentType(int segmentType) {
            this.segmentType = segmentType;
            return this;
        }

        public Builder setSegmentPrecision(int segmentPrecision) {
            this.segmentPrecision = segmentPrecision;
            return this;
        }

        public Builder setPostProcType(int postProcType) {
            this.postProcType = postProcType;
            return this;
        }

        public SolutionExtraParameter build() {
            return new SolutionExtraParameter(this);
        }
    }
}
