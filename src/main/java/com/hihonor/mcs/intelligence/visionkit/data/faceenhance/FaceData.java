/*
 * Describes one face for enhancement: a box, yaw, pitch and roll angles, and a list of landmark
 * points. It crosses process boundaries in two ways. As a Parcelable, writeToParcel and the Parcel
 * constructor must handle the fields in the same order. As a Bundle, convertToBundle writes the
 * values and convertToVisionResult fills this same instance in place. doScale rescales only the
 * box, leaving the landmarks and angles as they are.
 */
package com.hihonor.mcs.intelligence.visionkit.data.faceenhance;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.hihonor.mcs.intelligence.visionkit.data.IDataProcessor;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 人脸方向，特点及位置
 */
public class FaceData implements Parcelable, IDataProcessor<FaceData> {
    /**
     * Used by the Parcelable machinery to rebuild instances through the Parcel constructor and to
     * allocate typed arrays.
     */
    public static final Creator<FaceData> CREATOR = new Creator<FaceData>() {
        @Override
        public FaceData createFromParcel(Parcel in) {
            return new FaceData(in);
        }

        @Override
        public FaceData[] newArray(int size) {
            return new FaceData[size];
        }
    };


    private Rect faceBox;

    private float yaw;

    private float pitch;

    private float roll;

    private ArrayList<Point> faceLandmarks;

    /**
     * Reads in exactly the order writeToParcel writes (box, yaw, pitch, roll, then landmarks);
     * changing either side alone would misalign every later field.
     */
    protected FaceData(Parcel in) {
        faceBox = in.readParcelable(Rect.class.getClassLoader());
        yaw = in.readFloat();
        pitch = in.readFloat();
        roll = in.readFloat();
        faceLandmarks = in.createTypedArrayList(Point.CREATOR);
    }

    public FaceData() {
    }

    /**
     * Returns the argument as a Point when it is one and null otherwise, so an unexpected entry in
     * a landmark list becomes a null element instead of throwing ClassCastException.
     */
    public static Point asPoint(Parcelable parcelable) {
        return toPoint(parcelable);
    }

    private static Point toPoint(Parcelable parcelable) {
        return parcelable instanceof Point ? (Point) parcelable : null;
    }

    @Override
    public Bundle convertToBundle() {
        Bundle bundle = new Bundle();
        // The box is stored even when null. Landmarks are added only when the list has entries, so
        // a null list and an empty list both leave the key absent.
        bundle.putParcelable("face_data_rect", this.faceBox);
        bundle.putFloat("face_data_yaw", this.yaw);
        bundle.putFloat("face_data_pitch", this.pitch);
        bundle.putFloat("face_data_roll", this.roll);
        if (faceLandmarks != null && !faceLandmarks.isEmpty()) {
            bundle.putParcelableArrayList("face_data_landmarks", faceLandmarks);
        }
        return bundle;
    }

    @Override
    public VisionResult<FaceData> convertToVisionResult(Bundle data) {
        if (data == null) {
            return new VisionResult<>(101, null);
        }
        // The outer code comes from a separate resultCode key with 101 as the fallback, and
        // convertToBundle never writes that key, so its own output yields 101 here.
        int resultCode = data.getInt("resultCode", 101);
        // Prefers the face_data_rect key and falls back to faceData, so Bundles using either key
        // give a box; with neither key present the box becomes null.
        this.setFaceBox(data.containsKey("face_data_rect") ? (Rect) data.getParcelable("face_data_rect")
            : (Rect) data.getParcelable("faceData"));
        // Missing angle keys read as 0 through the default of Bundle.getFloat.
        this.setYaw(data.getFloat("face_data_yaw"));
        this.setPitch(data.getFloat("face_data_pitch"));
        this.setRoll(data.getFloat("face_data_roll"));
        ArrayList<Parcelable> list = data.getParcelableArrayList("face_data_landmarks");
        // When landmarks are absent or empty, the earlier faceLandmarks of this instance stay in
        // place, because this method writes into this object rather than a new one.
        if (list != null && !list.isEmpty()) {
            // Each entry goes through asPoint, and the collected list is copied into an ArrayList
            // because setFaceLandmarks takes that type.
            List<Point> pointList = list.stream().map(s -> {
                return asPoint(s);
            }).collect(Collectors.toList());
            VisionLog.info("FaceData", "fromBundle(),pointList = " + pointList);
            this.setFaceLandmarks(new ArrayList<>(pointList));
        }
        return new VisionResult<>(resultCode, this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Multiplies each box edge in place and truncates to int; with grid 0.5, Rect(10, 21, 100,
     * 201) becomes (5, 10, 50, 100). Because setFaceBox stores the reference, a Rect handed in
     * from outside is changed as well.
     */
    public void doScale(float grid) {
        if (faceBox != null) {
            faceBox.left = (int) (faceBox.left * grid);
            faceBox.right = (int) (faceBox.right * grid);
            faceBox.top = (int) (faceBox.top * grid);
            faceBox.bottom = (int) (faceBox.bottom * grid);
        }
    }

    /**
     * 人脸框
     */
    public Rect getFaceBox() {
        return faceBox;
    }

    /**
     * 人脸关键点集合
     */
    public List<Point> getFaceLandmarks() {
        return faceLandmarks;
    }

    /**
     * 面部绕x轴（横轴）方向旋转的角度大小
     */
    public float getPitch() {
        return pitch;
    }

    /**
     * 面部绕z轴方向旋转的角度大小
     */
    public float getRoll() {
        return roll;
    }

    /**
     * 面部绕y轴（竖轴）方向旋转的角度大小
     */
    public float getYaw() {
        return yaw;
    }

    public void setFaceBox(Rect faceBox) {
        this.faceBox = faceBox;
    }

    public void setFaceLandmarks(ArrayList<Point> faceLandmarks) {
        this.faceLandmarks = faceLandmarks;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public void setRoll(float roll) {
        this.roll = roll;
    }

    public void setYaw(float yaw) {
        this.yaw = yaw;
    }

    @NonNull
    @Override
    public String toString() {
        // Landmark points are concatenated with no separator, and null points print as null.
        String boxStr = (faceBox != null) ? faceBox.toString() : "null";
        StringBuilder sb = new StringBuilder();
        if (faceLandmarks != null) {
            for (Point point : faceLandmarks) {
                String s = (point != null) ? point.toString() : "null";
                sb.append(s);
            }
        }
        return "FaceData{" + "faceBox=" + boxStr + ", " + "yaw=" + yaw + ", pitch=" + pitch + ", roll=" + roll
            + ", faceLandmarks=" + sb + '}';
    }

    /**
     * A null landmark list is written as a null list, which createTypedArrayList in the Parcel
     * constructor reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(faceBox, flags);
        dest.writeFloat(yaw);
        dest.writeFloat(pitch);
        dest.writeFloat(roll);
        dest.writeTypedList(faceLandmarks);
    }
}
