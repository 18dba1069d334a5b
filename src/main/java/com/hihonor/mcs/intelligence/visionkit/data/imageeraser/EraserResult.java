/*
 * Holds the outcome of an erase request and moves it across a Bundle in both directions.
 * convertToBundle writes the fields under fixed keys, but only for the four accepted eraser types,
 * and places a non-empty human mask in shared memory. convertToVisionResult reads a result code
 * and, only on success, fills this same object from the bundle, rebuilding the bitmap and the mask
 * from shared memory. It also reads resultCode and the bitmap key, which convertToBundle does not
 * write. Setters let the producing side fill the object before conversion.
 */
package com.hihonor.mcs.intelligence.visionkit.data.imageeraser;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.SharedMemory;

import androidx.annotation.Nullable;

import com.hihonor.mcs.intelligence.visionkit.data.IDataProcessor;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.intelligence.visionkit.utils.VisionSharedMemoryUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonHelper;
import unnamed.KindDispatcher;

/**
 * 消除引擎服务调用结果。
 * 结果中包含错误码和对应的结果Bitmap。
 */

public class EraserResult implements IDataProcessor<EraserResult>{
    // mask
    public static final int DETECT_RESULT_TYPE_MASK = 1;
    // bitmap
    public static final int DETECT_RESULT_TYPE_IMAGE = 2;
    // 判断是否为mask，是
    private static final String ERASER_DETECT_RESULT_TYPE = "detect_result_type";
    /**
     * Stays -1 until set; on decoding, any value other than DETECT_RESULT_TYPE_MASK, including -1
     * or an absent key read as 0, selects ARGB_8888.
     */
    private int mDetectResultType = -1;

    /**
     * Used both as the bundle key of the mask and as the prefix of its shared memory name.
     */
    public static final String ERASER_RESULT_HUMAN_MASK_KEY = "eraser_result_human_mask_key";
    // 人体mask
    private byte[] mHumanMask;

    /**
     * Read by convertToVisionResult to rebuild the bitmap; convertToBundle never writes it.
     */
    public static final String ERASER_RESULT_BITMAP_SHARE_MEMORY_KEY =
            "eraser_result_bitmap_share_memory_key";

    public static final String CONTOUR_LIST = "contour_list";

    private static final int INIT_VALUE = -1;

    private static final String MASK_PERCENT = "mask_percent";

    // 结果码
    private int mResultCode = EraserResultCode.UNKNOWN;
    // 图像原始大小和裁剪后大小的偏差
    private Point mCropStartPos;
    // 结果bitmap
    private Bitmap mBitmap;
    // 消除类型
    private int mEraserType = -1;

    /**
     * Decoding uses getString without a default, so this becomes null when the key is missing.
     */
    private String mClientSessionId = "";

    /**
     * Null until set or decoded; stored as a parcelable ArrayList.
     */
    private ArrayList<Point> contourList;

    /**
     * 日志TAG
     */
    private static final String TAG = "EraserResult";

    /**
     * 图片敏感度等级
     */
    private int mImageSecType = -1;

    /**
     * This field and the security type, mask type, mask percent, body-edit and label fields start
     * at the same values that convertToVisionResult uses as fallbacks, so an absent key leaves a
     * new object unchanged.
     */
    private float mSexLabelRate = 0f;

    /**
     * 消除掩码等级
     */
    private int mMaskType = 1;

    /**
     * 前景标签和背景标签
     */
    private String mForegroundLabel = "";
    private String mBackgroundLabel = "";

    /**
     * 消除掩码百分比
     */
    private float mMaskPercent;

    /**
     * 是否变形
     */
    private boolean mIsEditBody = true;

    public EraserResult(){
    }

    /**
     * Leaves the eraser type at -1, so convertToBundle returns null for an object built this way.
     */
    public EraserResult(int resultCode){
        this.mResultCode = resultCode;
    }

    /**
     * 构造函数
     * 
     * @param eraserType 消除类型
     * @param detectResultType 检测结果类型
     * @param bitmap 结果bitmap
     * @param cropStartPos 图像原始大小和裁剪后大小的偏差
     * @param clientSessionId session Id
     */
    public EraserResult(int eraserType, int detectResultType, Bitmap bitmap, Point cropStartPos,
            String clientSessionId) {
        // Does not set the result code, which stays UNKNOWN.
        mDetectResultType = detectResultType;
        mEraserType = eraserType;
        mBitmap = bitmap;
        mCropStartPos = cropStartPos;
        mClientSessionId = clientSessionId;
    }

    /**
     * Accepts only the indices of four EraserType values; -1 and any other index fail.
     */
    private boolean isEraserTypeValid(int eraserType) {
        return eraserType == EraserType.SMART.getIndex() || eraserType == EraserType.NORMAL.getIndex()
                || eraserType == EraserType.PASSER_BY_YOYO.getIndex()
                || eraserType == EraserType.PASSER_BY_GALLERY.getIndex();
    }

    /**
     * 将Eraser的结果转化为Bundle来传输
     * 
     * @return 返回bundle,异常时返回null
     */
    @Nullable
    @Override
    public Bundle convertToBundle() {
        VisionLog.info(TAG, "eraserType=" + mEraserType + "detectResultType=" + mDetectResultType
                + "when convertToVisionResult");

        Bundle bundle = new Bundle();
        // Any other type returns null with no bundle at all; for example new EraserResult(1003)
        // has eraser type -1 and yields null.
        if (isEraserTypeValid(mEraserType)) {
            bundle.putParcelable("eraser_corp_image_start_position", mCropStartPos);

            bundle.putInt(ERASER_DETECT_RESULT_TYPE, mDetectResultType);
            bundle.putInt("eraser_type", mEraserType);
            bundle.putString("eraser_client_session_id", mClientSessionId);
            bundle.putParcelableArrayList(CONTOUR_LIST, contourList);
            bundle.putInt("eraser_image_sec_type", mImageSecType);
            bundle.putFloat("eraser_sex_label_rate", mSexLabelRate);
            bundle.putInt("eraser_mask_type", mMaskType);
            bundle.putFloat(MASK_PERCENT, mMaskPercent);
            bundle.putBoolean("eraser_body_edit", mIsEditBody);
            bundle.putString("eraser_foreground_label", mForegroundLabel);
            bundle.putString("eraser_background_label", mBackgroundLabel);
            if (mHumanMask != null && mHumanMask.length > 0) {
                // The shared memory name appends this object's hashCode to the fixed key, while
                // the bundle entry key stays fixed so the reader can find it.
                String shareMemoryNameKey = ERASER_RESULT_HUMAN_MASK_KEY + hashCode();
                VisionSharedMemoryUtil.putBytesToBundle(bundle, shareMemoryNameKey, ERASER_RESULT_HUMAN_MASK_KEY,
                        mHumanMask);
            }

            return bundle;
        }

        VisionLog.error(TAG, "detectResultType and eraserType is invalid when convertToBundle");
        return null;
    }

    /**
     * 将Mediean的结果转化为统一结果返回给用户
     * 
     * @param bundle bundle数据
     * @return 返回用户的基础返回对象
     */
    @Override
    public VisionResult<EraserResult> convertToVisionResult(Bundle bundle) {
        //判断bundle是否为null
        if (bundle == null) {
            // A null bundle yields an error result with code 101 and no data, and this object is
            // left untouched.
            return CommonHelper.errorResult(TAG, "bundle is invalid when convertToVisionResult",
                    101, null);
        }

        //获取码值并赋给resultCode
        mResultCode = KindDispatcher.getBundleInt(bundle, "resultCode", EraserResult.class);

        //码值成功获取成功时，继续获取相关的数据
        if (mResultCode == EraserResultCode.RESULT_SUCCESS) {
            // These getInt calls have no default, so missing keys read as 0, which is neither
            // detect type nor a valid eraser type.
            mDetectResultType = bundle.getInt(ERASER_DETECT_RESULT_TYPE);
            mEraserType = bundle.getInt("eraser_type");
            mClientSessionId = bundle.getString("eraser_client_session_id");
            contourList = bundle.getParcelableArrayList(CONTOUR_LIST);
            mImageSecType = bundle.getInt("eraser_image_sec_type", -1);
            mSexLabelRate = bundle.getFloat("eraser_sex_label_rate", 0f);
            mMaskType = bundle.getInt("eraser_mask_type", 1);
            mMaskPercent = bundle.getFloat(MASK_PERCENT, 0f);
            mIsEditBody = bundle.getBoolean("eraser_body_edit", true);
            mForegroundLabel = bundle.getString("eraser_foreground_label", "");
            mBackgroundLabel = bundle.getString("eraser_background_label", "");
            Bitmap.Config config;
            // A mask carries one byte per pixel as ALPHA_8 and an image four bytes as ARGB_8888;
            // the type must be read first because it chooses the config below.
            if (mDetectResultType == EraserResult.DETECT_RESULT_TYPE_MASK) {
                // Mask 模式，使用ALPHA_8
                config = Bitmap.Config.ALPHA_8;
            } else {
                // Bitmap 模式，使用ARGB_8888
                config = Bitmap.Config.ARGB_8888;
            }
            mBitmap = VisionSharedMemoryUtil.getBitmapFromBundleAndRelease(bundle, ERASER_RESULT_BITMAP_SHARE_MEMORY_KEY,
                    config);
            // When no mask is present, mHumanMask keeps its earlier value, which is null for a new
            // object.
            SharedMemory humanMask = bundle.getParcelable(ERASER_RESULT_HUMAN_MASK_KEY);
            if (humanMask != null) {
                mHumanMask = VisionSharedMemoryUtil.getBytesFromSharedMemoryAndRelease(humanMask);
            }
            mCropStartPos = bundle.getParcelable("eraser_corp_image_start_position");

            VisionLog.info(TAG, "detectResultType=" + mDetectResultType + ",eraserType=" + mEraserType
                    + ",maskPercent:" + mMaskPercent + ",imageSecType:" + mImageSecType + ",sexLabelRate:"
                    + mSexLabelRate + ",maskType:" + mMaskType + ",resultCode=" + mResultCode
                    + " when convertToVisionResult");
            // Returns this object, now filled from the bundle, rather than a copy.
            return new VisionResult<>(mResultCode, this);
        }
        // On any non-success code the data is null, and every field except mResultCode keeps its
        // earlier value.
        return new VisionResult<>(mResultCode, null);
    }

    public int getResultCode() {
        return mResultCode;
    }

    public void setResultCode(int resultCode) {
        mResultCode = resultCode;
    }

    /**
     * Returns the stored array itself, so a caller's changes show in later bundles.
     */
    public byte[] getHumanMask() {
        return mHumanMask;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public Point getCropStartPos() {
        return mCropStartPos;
    }

    public int getEraserType() {
        return mEraserType;
    }

    public void setEraserType(int eraserType) {
        mEraserType = eraserType;
    }

    public int getDetectResultType() {
        return mDetectResultType;
    }

    public void setDetectResultType(int detectResultType) {
        mDetectResultType = detectResultType;
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public void setCropStartPos(Point cropStartPos) {
        mCropStartPos = cropStartPos;
    }

    public void setHumanMask(byte[] humanMask) {
        mHumanMask = humanMask;
    }

    public String getClientSessionId() {
        return mClientSessionId;
    }

    public void setClientSessionId(String clientSessionId) {
        mClientSessionId = clientSessionId;
    }

    public List<Point> getContourList() {
        return contourList;
    }

    /**
     * Takes ArrayList rather than List because putParcelableArrayList needs one.
     */
    public void setContourList(ArrayList<Point> contourList) {
        this.contourList = contourList;
    }

    public int getImageSecType() {
        return mImageSecType;
    }

    public void setImageSecType(int imageSecType) {
        this.mImageSecType = imageSecType;
    }

    public float getSexLabelRate() {
        return mSexLabelRate;
    }

    public void setSexLabelRate(float sexLabelRate) {
        this.mSexLabelRate = sexLabelRate;
    }

    public int getMaskType() {
        return mMaskType;
    }

    public void setMaskType(int maskType) {
        this.mMaskType = maskType;
    }

    public float getMaskPercent() {
        return mMaskPercent;
    }

    public void setMaskPercent(float maskPercent) {
        this.mMaskPercent = maskPercent;
    }

    public boolean isEditBody() {
        return mIsEditBody;
    }

    public void setEditBody(boolean editBody) {
        this.mIsEditBody = editBody;
    }

    public String getMForegroundLabel() {
        return mForegroundLabel;
    }

    public void setMForegroundLabel(String mForegroundLabel) {
        this.mForegroundLabel = mForegroundLabel;
    }

    public String getMBackgroundLabel() {
        return mBackgroundLabel;
    }

    public void setMBackgroundLabel(String mBackgroundLabel) {
        this.mBackgroundLabel = mBackgroundLabel;
    }
}
