/*
 * Carries a face parsing output image as raw bytes, together with its width, height and a result
 * code. It can cross process boundaries in two ways: as a Parcel, or as a Bundle in which the
 * image bytes travel through shared memory. convertToBundle builds the Bundle on the producing
 * side. On the receiving side, convertToVisionResult fills this same instance from such a Bundle
 * and wraps it with a separately read outer code.
 */
package com.hihonor.mcs.intelligence.visionkit.data.faceenhance;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SharedMemory;

import com.hihonor.mcs.intelligence.visionkit.data.IDataProcessor;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.intelligence.visionkit.utils.SharedMemoryUtil;

public class FaceParseResult implements Parcelable, IDataProcessor<FaceParseResult> {
    public static final Creator<FaceParseResult> CREATOR = new Creator<FaceParseResult>() {
        @Override
        public FaceParseResult createFromParcel(Parcel in) {
            return new FaceParseResult(in);
        }

        @Override
        public FaceParseResult[] newArray(int size) {
            return new FaceParseResult[size];
        }
    };
    private static final String TAG = "FaceParseResult";
    /**
     * Image bytes; when this is null or empty, convertToBundle sends no image through shared
     * memory.
     */
    private byte[] byteImg;
    private int width;
    private int height;
    /**
     * Code read from face_parse_result_code, kept apart from the outer code that
     * convertToVisionResult puts into the returned VisionResult.
     */
    private int resultCode;

    public FaceParseResult() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: byte array, width, height,
     * result code. Changing one order without the other misaligns every later field.
     */
    protected FaceParseResult(Parcel in) {
        byteImg = in.createByteArray();
        width = in.readInt();
        height = in.readInt();
        resultCode = in.readInt();
    }

    @Override
    public Bundle convertToBundle() {
        Bundle bundle = new Bundle();
        // A null or empty array skips shared memory and only logs a warning, so the receiver finds
        // no image entry and keeps whatever byteImg it already had.
        if (byteImg != null && byteImg.length > 0) {
            SharedMemoryUtil.putBytesToBundle(bundle, "face_parse_result_byte_img", byteImg);
        } else {
            VisionLog.warn(TAG,"byteImg is empty and is not put ShareMemory");
        }

        bundle.putInt("face_parse_result_img_width", width);
        bundle.putInt("face_parse_result_img_height", height);
        bundle.putInt("face_parse_result_code", resultCode);
        return bundle;
    }

    @Override
    public VisionResult<FaceParseResult> convertToVisionResult(Bundle extras) {
        // 101 is returned when no extras arrive, and is also the default if the resultCode key is
        // missing.
        int resultCode = 101;
        if (extras == null) {
            // With no extras the result holds null rather than this instance.
            return new VisionResult<>(resultCode, null);
        }
        resultCode = extras.getInt("resultCode", 101);
        width = extras.getInt("face_parse_result_img_width");
        height = extras.getInt("face_parse_result_img_height");

        Parcelable parcelable = extras.getParcelable("face_parse_result_byte_img");
        // The image is replaced only when the entry is a SharedMemory; otherwise the previous
        // byteImg stays, so a reused instance can carry an old image forward.
        if (parcelable instanceof SharedMemory) {
            VisionLog.info(TAG, "getBytes from SharedMemory memoryKey face_parse_result_byte_img");
            // The shared memory is not released here.
            byte[] data = SharedMemoryUtil.getBytesFromSharedMemoryWithoutRelease((SharedMemory) parcelable);
            byteImg = data;
        }

        // Stored on the instance, while the local code read from the resultCode key is what the
        // returned VisionResult reports. A missing key gives 0 here but 101 there.
        this.resultCode = extras.getInt("face_parse_result_code");
        return new VisionResult<>(resultCode, this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public byte[] getByteImg() {
        return byteImg;
    }

    public int getHeight() {
        return height;
    }

    public int getResultCode() {
        return resultCode;
    }

    public int getWidth() {
        return width;
    }

    public void setByteImg(byte[] byteImg) {
        this.byteImg = byteImg;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        // Only the array length is printed, not its contents; a null array prints as
        // byteImgSize=0.
        int byteImgSize = (byteImg == null ? 0 : byteImg.length);
        StringBuilder mBuilder = new StringBuilder();
        mBuilder.append("FaceParseResult{byteImgSize=")
                .append(byteImgSize)
                .append(", width=")
                .append(width)
                .append(", height=")
                .append(height)
                .append(", resultCode=")
                .append(resultCode)
                .append('}');
        return mBuilder.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(byteImg);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(resultCode);
    }
}
