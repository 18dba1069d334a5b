/*
 * Carries the inputs for rendering a smart poster title: a source bitmap, face rectangles, a mask
 * byte array, word sizes and edge-protection sizes. convertToBundle writes the bitmap and the
 * three int arrays under fixed string keys. convertToVisionResult reads the same keys back into
 * this very instance and wraps it with a result code. Both methods use the same key strings, so
 * renaming a key on one side only breaks the round trip.
 */
package com.hihonor.mcs.intelligence.visionkit.data.composition;

import android.graphics.Bitmap;
import android.os.BadParcelableException;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.hihonor.mcs.intelligence.visionkit.data.IDataProcessor;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;

import java.util.Arrays;

import unnamed.KindDispatcher;

/**
 * 智能海报标题渲染输入参数
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class TitleCompositionInputInfo implements IDataProcessor<TitleCompositionInputInfo> {
    private static final String TAG = "SmartTitleInputInfo";

    /**
     * Apart from the bitmap, every field starts as an empty array rather than null, so the getters
     * return non-null values until a setter or a decode replaces them.
     */
    private Bitmap imgSrc = null;
    private int[] faceRects = new int[0];
    private byte[] maskBitMap = new byte[0];
    private int[] wordSizeArr = new int[0];
    private int[] protectEdgeSize = new int[0];

    @Override
    public Bundle convertToBundle() {
        Bundle data = new Bundle();
        data.putParcelable("smart_title_img_bitmap", imgSrc);
        data.putIntArray("smart_title_face_rects", faceRects);
        data.putIntArray("smart_title_word_size_arr", wordSizeArr);
        data.putIntArray("smart_title_protect_edge_size", protectEdgeSize);
        return data;
    }

    @Override
    public VisionResult<TitleCompositionInputInfo> convertToVisionResult(Bundle data) {
        // Stays 0 only until it is overwritten: a present bundle supplies it from the "resultCode"
        // entry, and a null bundle sets it to 101.
        int resultCode = 0;
        if (data != null) {
            resultCode = KindDispatcher.getBundleInt(data, "resultCode", TitleCompositionInputInfo.class);
            // A bad parcel only logs an error, and imgSrc keeps its previous value; the arrays
            // below are still read.
            try{
                imgSrc = data.getParcelable("smart_title_img_bitmap");
            } catch (BadParcelableException e) {
                VisionLog.error(TAG, "getBitMap from bundle error" + e.getMessage());
            }
            // Bundle.getIntArray returns null for a missing key, so after a decode these arrays
            // can be null; toString copes because Arrays.toString prints "null".
            faceRects = data.getIntArray("smart_title_face_rects");
            wordSizeArr = data.getIntArray("smart_title_word_size_arr");
            protectEdgeSize = data.getIntArray("smart_title_protect_edge_size");
        } else {
            // The fields are left unchanged here, so the result wraps whatever this object already
            // held.
            VisionLog.error(TAG, "bundle is null!");
            // result code for a missing bundle
            resultCode = 101;
        }
        // The payload is this object itself, so the caller gets its own instance back, now filled
        // from the bundle.
        return new VisionResult<>(resultCode, this);
    }

    public int[] getFaceRects() {
        return faceRects;
    }

    public Bitmap getImgSrc() {
        return imgSrc;
    }

    public byte[] getMaskBitMap() {
        return maskBitMap;
    }

    public int[] getProtectEdgeSize() {
        return protectEdgeSize;
    }

    public int[] getWordSizeArr() {
        return wordSizeArr;
    }

    public void setFaceRects(int[] faceRects) {
        this.faceRects = faceRects;
    }

    public void setImgSrc(Bitmap imgSrc) {
        this.imgSrc = imgSrc;
    }

    public void setMaskBitMap(byte[] maskBitMap) {
        this.maskBitMap = maskBitMap;
    }

    public void setProtectEdgeSize(int[] protectEdgeSize) {
        this.protectEdgeSize = protectEdgeSize;
    }

    public void setWordSizeArr(int[] wordSizeArr) {
        this.wordSizeArr = wordSizeArr;
    }

    @Override
    @NonNull
    public String toString() {
        // Width and height appear only for a non-null bitmap that has not been recycled; otherwise
        // the size text is empty.
        String imgSrcSize = "";
        if (imgSrc != null && !imgSrc.isRecycled()) {
            imgSrcSize = imgSrc.getWidth() + ", " + imgSrc.getHeight();
        }
        // Only the mask length is logged, not its bytes, and a null mask counts as 0.
        int bitMapLen = maskBitMap != null ? maskBitMap.length : 0;
        return "TitleCompositionInputInfo{" +
                "imgSrcSize=" + imgSrcSize +
                ", faceRects=" + Arrays.toString(faceRects) +
                ", maskBitMap=" + bitMapLen +
                ", wordSizeArr=" + Arrays.toString(wordSizeArr) +
                ", protectEdgeSize=" + Arrays.toString(protectEdgeSize) +
                '}';
    }
}
