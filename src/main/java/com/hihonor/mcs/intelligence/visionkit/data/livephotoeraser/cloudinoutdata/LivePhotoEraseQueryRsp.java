/*
 * Query result holding a status code, a message, two URLs and a cost-time string, all set together
 * by the constructor and still public for change afterwards; isInputValid always returns true.
 */
package com.hihonor.mcs.intelligence.visionkit.data.livephotoeraser.cloudinoutdata;

import com.hihonor.mcs.intelligence.visionkit.data.CheckAble;

/**
 * 单心情结果查询响应
 */
public class LivePhotoEraseQueryRsp implements CheckAble {
    /**
     * 结果码
     */
    public int queryStatusCode;

    public String queryStatusMassage;
    public String coverImageUrl;
    public String videoUrl;

    /**
     * Held as a string, not a number, so any arithmetic on it needs parsing first.
     */
    public String costTime;

    /**
     * Copies the five arguments into the fields as given, with no null, empty or range check.
     */
    public LivePhotoEraseQueryRsp(
            int queryStatusCode,
            String queryStatusMassage,
            String coverImageUrl,
            String videoUrl,
            String costTime) {
        this.queryStatusCode = queryStatusCode;
        this.queryStatusMassage = queryStatusMassage;
        this.coverImageUrl = coverImageUrl;
        this.videoUrl = videoUrl;
        this.costTime = costTime;
    }

    @Override
    public boolean isInputValid() {
        return true;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and a null one prints as 'null', while the
        // status code prints bare.
        return "LivePhotoEraseQueryRsp{" +
                "queryStatusCode=" + queryStatusCode +
                ", queryStatusMassage='" + queryStatusMassage + '\'' +
                ", coverImageUrl='" + coverImageUrl + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", costTime='" + costTime + '\'' +
                '}';
    }
}
