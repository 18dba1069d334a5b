/*
 * Holds one aesthetics result parsed from JSON. fromBundle reads a JSON string from a Bundle, and
 * Gson fills the fields by their serialized keys; if parsing gives nothing, a default instance is
 * used instead. The array getters and setters copy their arrays, so callers and this object never
 * share one array.
 */
package com.hihonor.mcs.intelligence.visionkit.data.aestheticsfull;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 美学分数
 */
public class AestheticsScore {
    @SerializedName(value = "OSPScores")
    private float[] mOSPScores;

    @SerializedName("score")
    private float mScore = 0f;

    @SerializedName("frameTimeStamp")
    private long mFrameTimeStamp;

    @SerializedName(value = "HFSCore")
    private float[] mHFSCore;

    /**
     * Needs a non-null bundle. A missing key gives a null string, which Gson parses to null, as it
     * does an empty string; the default object then has score 0, timestamp 0 and null arrays.
     * Malformed JSON makes Gson throw instead.
     */
    public static AestheticsScore fromBundle(Bundle bundle) {
        String json = bundle.getString("aetheticsResult");
        Gson gson = new Gson();
        AestheticsScore aestheticsScore = gson.fromJson(json, AestheticsScore.class);
        if (aestheticsScore == null) {
            aestheticsScore = new AestheticsScore();
        }
        return aestheticsScore;
    }

    public long getFrameTimeStamp() {
        return mFrameTimeStamp;
    }

    public float[] getHFSCore() {
        // Never returns null: when no array is set, the caller gets an empty one.
        if (mHFSCore == null) {
            return new float[]{};
        }
        return mHFSCore.clone();
    }

    public float[] getOSPScores() {
        if (mOSPScores == null) {
            return new float[]{};
        }
        return mOSPScores.clone();
    }

    /**
     * 获取分数
     */
    public float getScore() {
        return mScore;
    }

    public void setFrameTimeStamp(long timeStamp) {
        mFrameTimeStamp = timeStamp;
    }

    public void setHFSCore(float[] hfsCore) {
        if (hfsCore == null) {
            mHFSCore = null;
        } else {
            mHFSCore = hfsCore.clone();
        }
    }

    public void setOSPScores(float[] ospScores) {
        if (ospScores == null) {
            mOSPScores = null;
        } else {
            mOSPScores = ospScores.clone();
        }
    }

    public void setScore(float score) {
        mScore = score;
    }

    @Override
    public String toString() {
        return new StringBuilder().append("AestheticsScore{").append("ospOverall=")
            .append(mFrameTimeStamp).append("mScore=").append(mScore).append('}').toString();
    }
}
