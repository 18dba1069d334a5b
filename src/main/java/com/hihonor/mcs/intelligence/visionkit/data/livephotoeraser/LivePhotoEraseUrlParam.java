/*
 * Carries the parameters of a live-photo erase request that points to its cover image and video by
 * URL, and moves them to and from an Android Bundle. Instances are made only through the nested
 * Builder. convertBundleToParams reads each key into a Builder and turns each nested Bundle under
 * the erase-parameter key into a CircleSegErasePara. convertParamsToBundle writes the same keys
 * back. Both directions must use identical key strings, or a value written on one side reads back
 * as its default on the other. isInputValid then tells whether the decoded request has erase
 * parameters and both URLs.
 */
package com.hihonor.mcs.intelligence.visionkit.data.livephotoeraser;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.mcs.intelligence.visionkit.data.CheckAble;
import com.hihonor.mcs.intelligence.visionkit.data.VisionImage;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;

import java.util.ArrayList;
import java.util.List;

import unnamed.DispatchAdapter;

public class LivePhotoEraseUrlParam implements CheckAble {

    private static final String TAG = "LivePhotoEraseUrlParam";

    public String sessionID;

    public String coverImgUrl;

    public String videoURL;

    public int coverImgIndex;

    public List<CircleSegErasePara> circleSegEraseParas;

    public int frameNum;

    /**
     * 扩展信息
     */
    public String extraInfo;

    /**
     * 调用链信息
     */
    public String callChainInfo;

    /**
     * Copies each Builder field. The list is taken by reference, so later changes to the Builder's
     * list show up in this instance.
     */
    private LivePhotoEraseUrlParam(Builder builder) {
        sessionID = builder.sessionID;
        coverImgUrl = builder.coverImgUrl;
        videoURL = builder.videoURL;
        coverImgIndex = builder.coverImgIndex;
        circleSegEraseParas = builder.circleSegEraseParas;
        frameNum = builder.frameNum;
        extraInfo = builder.extraInfo;
        callChainInfo = builder.callChainInfo;
    }

    /**
     * Returns null for a null bundle, so callers must check the result before use. Missing int
     * keys fall back to 0 and missing string keys to null. For example, a bundle holding only
     * VIDEO_URL yields coverImgIndex 0, frameNum 0 and a null coverImgUrl.
     */
    public static LivePhotoEraseUrlParam convertBundleToParams(Bundle bundle) {
        if (bundle == null) {
            VisionLog.error(TAG, "bundle is invalid when convertBundleToParams");
            return null;
        }
        Builder builder = new Builder()
                .sessionID(bundle.getString("SESSION_ID"))
                .coverImgUrl(bundle.getString("COVER_IMG_URL"))
                .videoURL(bundle.getString("VIDEO_URL"))
                .coverImgIndex(bundle.getInt("COVER_IMG_INDEX",
                        0))
                .frameNum(bundle.getInt("FRAME_NUM",
                        0))
                .extraInfo(bundle.getString("EXTRA_INFO"))
                .callChainInfo(bundle.getString("CALL_CHAIN_INFO"));
        // A missing or empty list leaves the Builder's default empty list in place, so the built
        // object has a non-null empty list and fails isInputValid.
        ArrayList<Bundle> eraseParaBundles =
                bundle.getParcelableArrayList("CIRCLE_SEG_ERASE_PARAMS");
        if (eraseParaBundles != null && !eraseParaBundles.isEmpty()) {
            List<CircleSegErasePara>  circleSegErasePara = new ArrayList<>();
            for (Bundle bundleItem : eraseParaBundles) {
                // Each item gets a fresh CircleSegErasePara. A null entry comes back as null and
                // is dropped, so three bundles with one null give a list of two.
                CircleSegErasePara paraItem = new CircleSegErasePara().convertBundleToParams(bundleItem);
                if (paraItem != null) {
                    circleSegErasePara.add(paraItem);
                }
            }
            builder.circleSegEraseParas(circleSegErasePara);
        } else {
            VisionLog.warn(TAG, "eraseParaBundles is empty");
        }
        return builder.build();
    }

    /**
     * Writes the same keys that convertBundleToParams reads. Null strings are stored as null
     * values under their keys.
     */
    public Bundle convertParamsToBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("SESSION_ID", sessionID);
        bundle.putString("COVER_IMG_URL", coverImgUrl);
        bundle.putString("VIDEO_URL", videoURL);
        bundle.putInt("COVER_IMG_INDEX", coverImgIndex);
        bundle.putInt("FRAME_NUM", frameNum);
        bundle.putString("EXTRA_INFO", extraInfo);
        bundle.putString("CALL_CHAIN_INFO", callChainInfo);
        // The erase-parameter key is written only when the list has items; a reader then finds it
        // absent and keeps an empty list.
        if (circleSegEraseParas != null && !circleSegEraseParas.isEmpty()) {
            ArrayList<Bundle> eraseParaBundles = new ArrayList<>();
            // Each element must be non-null, because convertParamsToBundle is called on it
            // directly.
            for (CircleSegErasePara para : circleSegEraseParas) {
                Bundle temp = para.convertParamsToBundle();
                eraseParaBundles.add(temp);
            }
            bundle.putParcelableArrayList("CIRCLE_SEG_ERASE_PARAMS", eraseParaBundles);
        } else {
            VisionLog.warn(TAG, "circleSegEraseParas is empty");
        }
        return bundle;
    }

    /**
     * Checks the erase list first, then both URLs; sessionID, coverImgIndex and frameNum are not
     * checked.
     */
    @Override
    public boolean isInputValid() {
        if (circleSegEraseParas == null || circleSegEraseParas.isEmpty()) {
            VisionLog.error(TAG, "circleSegEraseParas is empty");
            return false;
        }
        // TextUtils.isEmpty treats null and the empty string alike, so either one fails here.
        if (TextUtils.isEmpty(coverImgUrl) || TextUtils.isEmpty(videoURL)) {
            VisionLog.error(TAG, "coverImgUrl or videoURL is empty");
            return false;
        }
        return true;
    }

    public static class Builder {

        private String sessionID;

        private String coverImgUrl;

        private String videoURL;

        private int coverImgIndex;

        /**
         * Starts as an empty list rather than null, so a Builder whose list setter is never called
         * builds an object with an empty list.
         */
        private List<CircleSegErasePara> circleSegEraseParas = new ArrayList<>();

        private int frameNum = 0;

        private String extraInfo;

        private String callChainInfo;

        public Builder sessionID(String sessionID) {
            this.sessionID = sessionID;
            return this;
        }

        public Builder coverImgUrl(String coverImgUrl) {
            this.coverImgUrl = coverImgUrl;
            return this;
        }

        public Builder videoURL(String videoURL) {
            this.videoURL = videoURL;
            return this;
        }

        public Builder coverImgIndex(int coverImgIndex) {
            this.coverImgIndex = coverImgIndex;
            return this;
        }

        /**
         * Stores the list as given, with no copy. Passing null gives the built object a null list,
         * which isInputValid rejects.
         */
        public Builder circleSegEraseParas(List<CircleSegErasePara> circleSegEraseParas) {
            this.circleSegEraseParas = circleSegEraseParas;
            return this;
        }

        public Builder frameNum(int frameNum) {
            this.frameNum = frameNum;
            return this;
        }

        public Builder extraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        public Builder callChainInfo(String callChainInfo) {
            this.callChainInfo = callChainInfo;
            return this;
        }

        public LivePhotoEraseUrlParam build() {
            return new LivePhotoEraseUrlParam(this);
        }

    }

    /**
     * Segmentation inputs for one frame: instance masks, their counts, a type value and a
     * confidence.
     */
    public static class CircleSegErasePara {

        public VisionImage humanInstanceMask;

        public VisionImage objectInstanceMask;

        public int humanNum;

        public int objectNum;

        public int notSelectHumanNum;

        public int secType;

        public float sexLabelConfidence;

        public int frameIndex;

        public VisionImage notSelectHumanInstanceMask;

        /**
         * Fills this instance in place and returns it, or returns null for a null bundle without
         * changing any field. Missing counts and frameIndex default to 0, SEC_TYPE to -1 and
         * SEX_CONFIDENCE to 0.
         */
        public CircleSegErasePara convertBundleToParams(Bundle bundle) {
            if (bundle == null) {
                VisionLog.error(TAG, "bundle is invalid when convertBundleToParams");
                return null;
            }
            this.humanNum = bundle.getInt("HUMAN_NUM", 0);
            this.objectNum = bundle.getInt("OBJECT_NUM", 0);
            this.notSelectHumanNum = bundle.getInt("NOT_SELECT_HUMAN_NUM", 0);
            this.frameIndex = bundle.getInt("FRAME_INDEX", 0);
            this.secType = bundle.getInt("SEC_TYPE", -1);
            this.sexLabelConfidence = bundle.getFloat("SEX_CONFIDENCE", 0);

            // Each mask is read as a Bitmap parcelable and wrapped with VisionImage.fromBitmap. An
            // absent mask leaves its field unchanged, which is null on a fresh instance.
            Bitmap humanBitmap = bundle.getParcelable("HUMAN_MASK");
            if (humanBitmap != null) {
                this.humanInstanceMask = VisionImage.fromBitmap(humanBitmap);
            }
            Bitmap objectBitmap = bundle.getParcelable("OBJECT_MASK");
            if (objectBitmap != null) {
                this.objectInstanceMask = VisionImage.fromBitmap(objectBitmap);
            }
            Bitmap notSelectHumanBitmap = bundle.getParcelable("NOT_SELECT_HUMAN_MASK");
            if (notSelectHumanBitmap != null) {
                this.notSelectHumanInstanceMask = VisionImage.fromBitmap(notSelectHumanBitmap);
            }
            return this;
        }

        /**
         * Starts from the Bundle returned by DispatchAdapter.logInfoToBundle for this tag and
         * message. It then adds the counts, type and confidence under the keys that
         * convertBundleToParams reads.
         */
        public Bundle convertParamsToBundle() {
            Bundle bundle = DispatchAdapter.logInfoToBundle(TAG, "start convertParamsToBundle");
            bundle.putInt("HUMAN_NUM", this.humanNum);
            bundle.putInt("OBJECT_NUM", this.objectNum);
            bundle.putInt("NOT_SELECT_HUMAN_NUM", this.notSelectHumanNum);
            bundle.putInt("FRAME_INDEX", this.frameIndex);
            bundle.putInt("SEC_TYPE", this.secType);
            bundle.putFloat("SEX_CONFIDENCE", this.sexLabelConfidence);

            // Null masks are left out of the bundle, and the reader treats them as absent.
            if (this.humanInstanceMask != null) {
                bundle.putParcelable("HUMAN_MASK", this.humanInstanceMask.getBitmap());
            }
            if (this.objectInstanceMask != null) {
                bundle.putParcelable("OBJECT_MASK", this.objectInstanceMask.getBitmap());
            }
            if (this.notSelectHumanInstanceMask != null) {
                bundle.putParcelable("NOT_SELECT_HUMAN_MASK",
                        this.notSelectHumanInstanceMask.getBitmap());
            }
            return bundle;
        }
    }
}
