/*
 * Holds one layout block, an int id plus its corner points, and converts it between Gson JSON, a
 * Parcel and a Bundle, using the names or order blockId then cornerPoints in each form. The points
 * array is copied on set and on get, so a caller's array and the stored one can change
 * independently, though the Point objects inside are shared.
 */
package com.hihonor.mcs.intelligence.visionkit.data.visionlayout;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

/**
 * 排版文档区块类
 *
 */
public class VisionLayoutBlock implements Parcelable {
    /**
     * 默认值
     */
    private static final int DEFAULT_VALUE = -1;

    /**
     * Factory that Parcel.createTypedArray and createTypedArrayList use to rebuild blocks, for
     * example for the block lists in VisionLayoutInfo.
     */
    public static final Creator<VisionLayoutBlock> CREATOR =
            new Creator<VisionLayoutBlock>() {
                @Override
                public VisionLayoutBlock createFromParcel(Parcel in) {
                    return new VisionLayoutBlock(in);
                }

                @Override
                public VisionLayoutBlock[] newArray(int size) {
                    return new VisionLayoutBlock[size];
                }
            };

    /**
     * 区块id
     */
    @SerializedName("blockId")
    private int blockId;

    /**
     * 区块的四个角点位置
     */
    @SerializedName("cornerPoints")
    private Point[] cornerPoints;

    /**
     * The default block has id -1 and an empty, non-null corner array.
     */
    public VisionLayoutBlock() {
        blockId = DEFAULT_VALUE;
        cornerPoints = new Point[] {};
    }

    /**
     * 构造函数
     *
     * @param parcel 序列化写入包
     */
    protected VisionLayoutBlock(Parcel parcel) {
        // Reads in the order writeToParcel writes: the int id, then the typed Point array, which
        // comes back null if a null array was written.
        blockId = parcel.readInt();
        cornerPoints = parcel.createTypedArray(Point.CREATOR);
    }

    /**
     * 从Bundle构建VisionLayoutBlock
     *
     * @param bundle bundle 对象
     * @return 返回一个排版文档子类
     */
    public static VisionLayoutBlock fromBundle(Bundle bundle) {
        VisionLayoutBlock visionLayoutBlock = new VisionLayoutBlock();
        // A null bundle yields the default block with id -1 and no points.
        if (bundle != null) {
            // Bundle.getInt returns 0, not -1, when the key is missing.
            visionLayoutBlock.setBlockId(bundle.getInt("blockId"));
            Parcelable[] parcelables = bundle.getParcelableArray("cornerPoints");
            if (parcelables != null) {
                // Copies the elements into a real Point[]; if any element is not a Point,
                // Arrays.copyOf throws ArrayStoreException. If the key is missing, the empty
                // default array stays.
                Point[] points =
                        Arrays.copyOf(parcelables, parcelables.length, Point[].class);
                visionLayoutBlock.setCornerPoints(points);
            }
        }
        return visionLayoutBlock;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 获取区块ID
     *
     * @return 获取区块ID
     */
    public int getBlockId() {
        return blockId;
    }

    /**
     * 获取区块的四个角点位置
     *
     * @return 获取区块的四个角点位置
     */
    @Nullable
    public Point[] getCornerPoints() {
        // Returns a copy of the array, or null if a null array was set or read from a Parcel.
        return cornerPoints == null ? null : cornerPoints.clone();
    }

    /**
     * 设置区块ID
     *
     * @param blockId 区块ID
     */
    public void setBlockId(int blockId) {
        this.blockId = blockId;
    }

    /**
     * 设置区块的四个角点位置
     *
     * @param cornerPoints 区块的四个角点位置
     */
    public void setCornerPoints(Point[] cornerPoints) {
        // A null argument is stored as null; otherwise a shallow copy is kept.
        this.cornerPoints = cornerPoints == null ? null : cornerPoints.clone();
    }

    /**
     * 变为bundle
     *
     * @return bundle 对象
     */
    public Bundle toBundle() {
        Bundle visionLayoutBlock = new Bundle();
        visionLayoutBlock.putInt("blockId", blockId);
        // Stores the array itself, which may be null; fromBundle then keeps its empty default.
        visionLayoutBlock.putParcelableArray("cornerPoints", cornerPoints);
        return visionLayoutBlock;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(blockId);
        // Must stay in the same order as the Parcel constructor.
        dest.writeTypedArray(cornerPoints, flags);
    }
}
