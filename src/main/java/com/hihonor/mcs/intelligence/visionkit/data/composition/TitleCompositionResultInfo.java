/*
 * Holds the result of rendering a smart poster title: a chosen index, a location point, an RGB
 * text colour and a shadow flag. convertToBundle writes each value under a fixed key.
 * convertToVisionResult reads them back into this instance and returns it with a result code. The
 * two methods must keep the same key strings.
 */
package com.hihonor.mcs.intelligence.visionkit.data.composition;

import android.graphics.Point;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.hihonor.mcs.intelligence.visionkit.data.IDataProcessor;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;

import unnamed.KindDispatcher;

/**
 * 智能海报标题渲染结果
 */
public class TitleCompositionResultInfo implements IDataProcessor<TitleCompositionResultInfo> {
    private static final String TAG = "TitleCompositionResultInfo";
    /**
     * Every numeric field and both coordinates of the point start at -1 until a setter or a decode
     * replaces them.
     */
    private static final int DEFAULT_NUM = -1;
    private int bestIndex = DEFAULT_NUM;
    private Point locationPoint = new Point(DEFAULT_NUM, DEFAULT_NUM);
    private int wordR = DEFAULT_NUM;
    private int wordG = DEFAULT_NUM;
    private int wordB = DEFAULT_NUM;
    private boolean isShadowTag = false;

    @Override
    public Bundle convertToBundle() {
        Bundle data = new Bundle();
        data.putInt("smart_title_best_index", bestIndex);
        data.putParcelable("smart_title_location_point", locationPoint);
        data.putInt("smart_title_word_R", wordR);
        data.putInt("smart_title_word_G", wordG);
        data.putInt("smart_title_word_B", wordB);
        data.putBoolean("smart_title_shadow_tag", isShadowTag);
        return data;
    }

    /**
     * For a present bundle, Bundle.getInt returns 0 and getBoolean returns false when a key is
     * missing. The -1 defaults are overwritten in that case, so a missing colour reads as 0, not
     * -1.
     */
    @Override
    public VisionResult<TitleCompositionResultInfo> convertToVisionResult(Bundle data) {
        // result code for a missing bundle
        int resultCode = 101;
        if (data != null) {
            resultCode = KindDispatcher.getBundleInt(data, "resultCode", TitleCompositionResultInfo.class);
            bestIndex = data.getInt("smart_title_best_index");
            // getParcelable returns null for a missing key, so getLocationPoint can return null
            // after a decode.
            locationPoint = data.getParcelable("smart_title_location_point");
            wordR = data.getInt("smart_title_word_R");
            wordG = data.getInt("smart_title_word_G");
            wordB = data.getInt("smart_title_word_B");
            isShadowTag = data.getBoolean("smart_title_shadow_tag");
        } else {
            VisionLog.error(TAG, "bundle is null!");
        }
        // With a null bundle, the code stays 101 and every field keeps its earlier value.
        return new VisionResult<>(resultCode, this);
    }

    public int getBestIndex() {
        return this.bestIndex;
    }

    public Point getLocationPoint() {
        return locationPoint;
    }

    public boolean getShadowTag() {
        return this.isShadowTag;
    }

    public int getWordB() {
        return this.wordB;
    }

    public int getWordG() {
        return this.wordG;
    }

    public int getWordR() {
        return this.wordR;
    }

    public void setBestIndex(int mBestIndex) {
        this.bestIndex = mBestIndex;
    }

    public void setLocationPoint(Point locationPoint) {
        this.locationPoint = locationPoint;
    }

    public void setShadowTag(boolean mShadowTag) {
        isShadowTag = mShadowTag;
    }

    public void setWordB(int mWordB) {
        this.wordB = mWordB;
    }

    public void setWordG(int mWordG) {
        this.wordG = mWordG;
    }

    public void setWordR(int mWordR) {
        this.wordR = mWordR;
    }

    @Override
    @NonNull
    public String toString() {
        // A comma is missing before "locationPoint" and there is an extra ";" at the end, so this
        // text is for logging only and not for parsing.
        return "TitleCompositionResultInfo{" +
                "bestIndex=" + bestIndex +
                "locationPoint=" + locationPoint +
                ", wordR=" + wordR +
                ", wordG=" + wordG +
                ", wordB=" + wordB +
                ", isShadowTag=" + isShadowTag +
                "};";
    }
}
