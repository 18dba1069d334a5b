/*
 * Holds the inputs for one frame-segmentation request: start and end points, session and
 * call-chain strings, an erase type, human, object and unselected-human masks with their counts,
 * and an UpdateSegPara. Callers set values on the nested Builder in any order and then call
 * build(), which copies every builder field into a new instance. isInputValid then accepts the
 * instance only when four of those references are set. The public fields can still be written
 * directly after building, so a built instance can change.
 */
package com.hihonor.mcs.intelligence.visionkit.data.livephotoeraser;

import android.graphics.PointF;

import com.hihonor.mcs.intelligence.visionkit.data.CheckAble;
import com.hihonor.mcs.intelligence.visionkit.data.VisionImage;

/**
 * FrameSegPara
 *
 */
public class FrameSegPara implements CheckAble {
    /**
     * startPoint
     */
    public PointF startPoint;

    /**
     * endPoint
     */
    public PointF endPoint;

    /**
     * sessionId
     */
    public String sessionId;

    /**
     * callChainInfo
     */
    public String callChainInfo;

    /**
     * eraseType
     */
    public int eraseType;

    /**
     * humanInstanceMask
     */
    public VisionImage humanInstanceMask;

    /**
     * humanNum
     */
    public int humanNum;

    /**
     * objectInstanceMask
     */
    public VisionImage objectInstanceMask;

    /**
     * objectNum
     */
    public int objectNum;

    /**
     * notSelectHumanInstanceMask
     */
    public VisionImage notSelectHumanInstanceMask;

    /**
     * notSelectHumanNum
     */
    public int notSelectHumanNum;

    /**
     * updateSegPara
     */
    public UpdateSegPara updateSegPara;

    /**
     * Builder
     *
     */
    public static class Builder {
        /**
         * Builder fields start at Java defaults, null for references and 0 for ints, and build()
         * passes those defaults through for any setter that was never called.
         */
        private PointF startPoint;
        private PointF endPoint;
        private String sessionId;
        private String callChainInfo;
        /**
         * The erase type and the three counts are not tested by isInputValid, so an unset value
         * reaches the request as 0.
         */
        private int eraseType;
        /**
         * Masks are held by reference, and build() hands the same VisionImage objects to the
         * result, so a change to a mask after building is seen by every instance built from it.
         */
        private VisionImage humanInstanceMask;
        private int humanNum;
        private VisionImage objectInstanceMask;
        private int objectNum;
        public VisionImage notSelectHumanInstanceMask;
        public int notSelectHumanNum;
        /**
         * This is one of the four values isInputValid requires; if setUpdateSegPara is never
         * called, the built object is invalid.
         */
        private UpdateSegPara updateSegPara;

        /**
         * setStartPoint
         *
         * @param startPoint startPoint
         * @return Builder
         */
        public Builder setStartPoint(PointF startPoint) {
            // Each setter stores its argument as given, null included, and returns this so calls
            // can be chained. Calling the same setter twice keeps only the last value.
            this.startPoint = startPoint;
            return this;
        }

        /**
         * setEndPoint
         *
         * @param endPoint endPoint
         * @return Builder
         */
        public Builder setEndPoint(PointF endPoint) {
            this.endPoint = endPoint;
            return this;
        }

        /**
         * setSessionId
         *
         * @param sessionId sessionId
         * @return Builder
         */
        public Builder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        /**
         * setCallChainInfo
         *
         * @param callChainInfo callChainInfo
         * @return Builder
         */
        public Builder setCallChainInfo(String callChainInfo) {
            this.callChainInfo = callChainInfo;
            return this;
        }

        /**
         * setEraseType
         *
         * @param eraseType eraseType
         * @return Builder
         */
        public Builder setEraseType(int eraseType) {
            this.eraseType = eraseType;
            return this;
        }

        /**
         * setHumanInstanceMask
         *
         * @param humanInstanceMask humanInstanceMask
         * @return Builder
         */
        public Builder setHumanInstanceMask(VisionImage humanInstanceMask) {
            this.humanInstanceMask = humanInstanceMask;
            return this;
        }

        /**
         * setHumanNum
         *
         * @param humanNum humanNum
         * @return Builder
         */
        public Builder setHumanNum(int humanNum) {
            this.humanNum = humanNum;
            return this;
        }

        /**
         * setObjectInstanceMask
         *
         * @param objectInstanceMask objectInstanceMask
         * @return Builder
         */
        public Builder setObjectInstanceMask(VisionImage objectInstanceMask) {
            this.objectInstanceMask = objectInstanceMask;
            return this;
        }

        /**
         * setObjectNum
         *
         * @param objectNum objectNum
         * @return Builder
         */
        public Builder setObjectNum(int objectNum) {
            this.objectNum = objectNum;
            return this;
        }

        /**
         * setNotSelectHumanInstanceMask
         *
         * @param notSelectHumanInstanceMask notSelectHumanInstanceMask
         * @return Builder
         */
        public Builder setNotSelectHumanInstanceMask(VisionImage notSelectHumanInstanceMask) {
            this.notSelectHumanInstanceMask = notSelectHumanInstanceMask;
            return this;
        }

        /**
         * setNotSelectHumanNum
         *
         * @param notSelectHumanNum notSelectHumanNum
         * @return Builder
         */
        public Builder setNotSelectHumanNum(int notSelectHumanNum) {
            this.notSelectHumanNum = notSelectHumanNum;
            return this;
        }

        /**
         * setUpdateSegPara
         *
         * @param updateSegPara updateSegPara
         * @return Builder
         */
        public Builder setUpdateSegPara(UpdateSegPara updateSegPara) {
            this.updateSegPara = updateSegPara;
            return this;
        }

        /**
         * build
         *
         * @return FrameSegPara
         */
        public FrameSegPara build() {
            // Each call creates a fresh FrameSegPara, so one builder can produce several
            // instances, and they share whatever reference values the builder held at the time.
            FrameSegPara para = new FrameSegPara();
            para.startPoint = this.startPoint;
            para.endPoint = this.endPoint;
            para.sessionId = this.sessionId;
            para.callChainInfo = this.callChainInfo;
            para.eraseType = this.eraseType;
            para.humanInstanceMask = this.humanInstanceMask;
            para.humanNum = this.humanNum;
            para.objectInstanceMask = this.objectInstanceMask;
            para.objectNum = this.objectNum;
            para.notSelectHumanInstanceMask = this.notSelectHumanInstanceMask;
            para.notSelectHumanNum = this.notSelectHumanNum;
            para.updateSegPara = this.updateSegPara;
            return para;
        }
    }

    /**
     * isInputValid
     *
     * @return boolean
     */
    @Override
    public boolean isInputValid() {
        // Only startPoint, endPoint, sessionId and updateSegPara are tested, and only for null.
        // Masks may be null and counts may be 0 or negative, so an object built with just those
        // four setters returns true.
        return startPoint != null && endPoint != null && sessionId != null && updateSegPara != null;
    }
}
