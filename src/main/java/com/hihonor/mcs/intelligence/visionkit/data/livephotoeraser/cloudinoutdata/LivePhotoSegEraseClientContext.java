/*
 * Request body for segmentation-based erasing of a live photo: image and video URLs, a cover
 * index, a video type, extra info and a list of per-frame mask summaries. Neither constructor sets
 * segEraseMaskInfoList, so it stays null until assigned directly. The nested SegEraseMaskInfo
 * likewise leaves notSelectedHumanInstanceNum out of its five-argument constructor. The validity
 * check always returns true.
 */
package com.hihonor.mcs.intelligence.visionkit.data.livephotoeraser.cloudinoutdata;

import com.hihonor.mcs.intelligence.visionkit.data.CheckAble;

import java.util.List;

/**
 * 单心情分割结果请求
 */

public class LivePhotoSegEraseClientContext implements CheckAble {
    public String imageUrl;
    public String videoUrl;

    /**
     * 封面图索引
     */
    public int coverIndex;

    public int videoType;
    public String extraInfo;
    public List<SegEraseMaskInfo> segEraseMaskInfoList;

    public LivePhotoSegEraseClientContext(
            String imageUrl, String videoUrl, int coverIndex, int videoType, String extraInfo) {
        this.imageUrl = imageUrl;
        this.videoUrl = videoUrl;
        this.coverIndex = coverIndex;
        this.videoType = videoType;
        this.extraInfo = extraInfo;
    }

    /**
     * Leaves every field at its default: null for the references and 0 for coverIndex and
     * videoType.
     */
    public LivePhotoSegEraseClientContext() {
    }

    /**
     * 分割结果
     */
    public static class SegEraseMaskInfo {
        /**
         * 帧索引
         */

        public int frameIndex;

        public int humanInstanceNum;

        public int objectInstanceNum;

        public int imageSecType;

        /**
         * 鉴黄结果
         */
        public float sexLabelConfidence;

        /**
         * Not taken by the five-argument constructor, so it stays 0 unless assigned directly.
         */
        public int notSelectedHumanInstanceNum;

        public SegEraseMaskInfo(
                int frameIndex,
                int humanInstanceNum,
                int objectInstanceNum,
                int imageSecType,
                float sexLabelConfidence) {
            this.frameIndex = frameIndex;
            this.humanInstanceNum = humanInstanceNum;
            this.objectInstanceNum = objectInstanceNum;
            this.imageSecType = imageSecType;
            this.sexLabelConfidence = sexLabelConfidence;
        }

        /**
         * Leaves all six fields at 0, with 0.0f for the confidence.
         */
        public SegEraseMaskInfo() {
        }
    }


    @Override
    public boolean isInputValid() {
        return true;
    }
}
