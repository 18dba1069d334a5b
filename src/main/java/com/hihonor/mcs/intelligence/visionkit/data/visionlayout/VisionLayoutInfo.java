/*
 * Holds a layout result, made of two lists of VisionLayoutBlock (chat blocks and screen blocks)
 * and a VisionLayoutCategory, and converts it to and from a Bundle as an IDataProcessor and to and
 * from a Parcel as a Parcelable. convertToBundle turns each block into its own Bundle under fixed
 * keys and stores the category as its int code. convertToVisionResult reads back into this
 * instance either a whole parcelled VisionLayoutInfo or those same keys, then wraps this instance
 * with a result code. Both paths depend on VisionLayoutBlock's toBundle, fromBundle and CREATOR,
 * so key names and field order must agree across the two classes.
 */
package com.hihonor.mcs.intelligence.visionkit.data.visionlayout;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.hihonor.mcs.intelligence.visionkit.data.IDataProcessor;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;

import java.util.ArrayList;
import java.util.List;

import unnamed.KindDispatcher;

/**
 * bundle 转 VisionLayoutInfo 对象的映射类
 *
 */
public class VisionLayoutInfo implements IDataProcessor<VisionLayoutInfo>, Parcelable {
    /** 聊天区块 key */
    private static final String BUNDLE_KEY_CHAT_BLOCKS = "key_chat_blocks";

    /** 截登区块 key */
    private static final String BUNDLE_KEY_SCREEN_BLOCKS = "key_screen_blocks";

    /** 图像类型key */
    private static final String BUNDLE_KEY_IMAGE_CATEGORY = "key_image_category";

    /** 默认值 */
    private static final int DEFAULT_VALUE = -1;
    /**
     * Factory for Parcel reads, for example when convertToVisionResult gets a whole
     * VisionLayoutInfo through getParcelable.
     */
    public static final Creator<VisionLayoutInfo> CREATOR =
            new Creator<VisionLayoutInfo>() {
                @Override
                public VisionLayoutInfo createFromParcel(Parcel in) {
                    return new VisionLayoutInfo(in);
                }

                @Override
                public VisionLayoutInfo[] newArray(int size) {
                    return new VisionLayoutInfo[size];
                }
            };

    /**
     * 聊天区块
     */
    @SerializedName("chatBlocks")
    private List<VisionLayoutBlock> chatBlocks;

    /**
     * 截登区块
     */
    @SerializedName("screenBlocks")
    private List<VisionLayoutBlock> screenBlocks;

    /**
     * 图像类型
     */
    @SerializedName("imageCategory")
    private VisionLayoutCategory imageCategory;

    /**
     * Defaults to ORIGINAL with empty mutable lists, which the key-based path of
     * convertToVisionResult appends to.
     */
    public VisionLayoutInfo() {
        imageCategory = VisionLayoutCategory.ORIGINAL;
        chatBlocks = new ArrayList<>(0);
        screenBlocks = new ArrayList<>(0);
    }

    /**
     * 构造函数
     *
     * @param chatBlocks 聊天区块
     * @param screenBlocks 截登分块
     * @param imageCategory 图像类型
     */
    public VisionLayoutInfo(
            List<VisionLayoutBlock> chatBlocks,
            List<VisionLayoutBlock> screenBlocks,
            VisionLayoutCategory imageCategory) {
        // The lists are kept by reference, not copied.
        this.chatBlocks = chatBlocks;
        this.screenBlocks = screenBlocks;
        this.imageCategory = imageCategory;
    }

    /**
     * 构造函数
     *
     * @param parcel 序列化类
     */
    protected VisionLayoutInfo(Parcel parcel) {
        // Reads in writeToParcel order: the chat list, the screen list, then the category int
        // mapped back by getVisionLayoutCategory.
        this.chatBlocks = parcel.createTypedArrayList(VisionLayoutBlock.CREATOR);
        this.screenBlocks = parcel.createTypedArrayList(VisionLayoutBlock.CREATOR);
        this.imageCategory =
                VisionLayoutCategory.getVisionLayoutCategory(parcel.readInt());
    }

    /**
     * 将VisionLayoutInfo类转为bundle数据
     *
     * @return 返回VisionLayoutInfo bundle数据
     */
    @Override
    public Bundle convertToBundle() {
        Bundle bundle = new Bundle();
        // A null list writes no key, so a reader finds nothing for it rather than an empty list.
        if (chatBlocks != null) {
            ArrayList<Bundle> chatBlocksList = new ArrayList<>(chatBlocks
                    .size());
            for (VisionLayoutBlock block : chatBlocks) {
                chatBlocksList.add(block.toBundle());
            }
            bundle.putParcelableArrayList(BUNDLE_KEY_CHAT_BLOCKS, chatBlocksList);
        }
        if (screenBlocks != null) {
            ArrayList<Bundle> screenBlocksList = new ArrayList<>(screenBlocks
                    .size());
            for (VisionLayoutBlock block : screenBlocks) {
                screenBlocksList.add(block.toBundle());
            }
            bundle.putParcelableArrayList(BUNDLE_KEY_SCREEN_BLOCKS, screenBlocksList);
        }
        // The category travels as its int code; imageCategory must be non-null here.
        bundle.putInt(BUNDLE_KEY_IMAGE_CATEGORY, imageCategory.getImageCategory());
        return bundle;
    }

    /**
     * 将bundle数据转为VisionLayoutInfo类
     *
     * @param bundle 输入的bundle对象
     * @return 返回VisionLayoutInfo数据
     */
    @Override
    public VisionResult<VisionLayoutInfo> convertToVisionResult(Bundle bundle) {
        // 101 is the code returned when no bundle is given; otherwise it is replaced by the
        // resultCode value read through KindDispatcher.getBundleInt.
        int resultCode = 101;
        if (bundle != null) {
            resultCode = KindDispatcher.getBundleInt(bundle,
                    "resultCode", VisionLayoutInfo.class);
            Parcelable visionLayoutResultParcelable = bundle.getParcelable("vision_layout_result");
            //先判断是不是VisionLayoutInfo对象
            if (visionLayoutResultParcelable instanceof VisionLayoutInfo) {
                VisionLayoutInfo visionLayoutResultInfo =
                        (VisionLayoutInfo) visionLayoutResultParcelable;
                // Takes the parcelled object's lists by reference and replaces the current ones.
                this.chatBlocks = visionLayoutResultInfo.getChatBlocks();
                this.screenBlocks = visionLayoutResultInfo.getScreenBlocks();
                this.imageCategory = visionLayoutResultInfo.getImageCategory();
            //不是VisionLayoutInfo对象的话，按各个key读取
            } else {
                // In the key-based path, blocks are appended to the existing lists. Calling this
                // twice on one instance, or on an instance built with non-empty lists, therefore
                // piles up blocks.
                ArrayList<Parcelable> chatBlocksList = bundle.getParcelableArrayList(
                        BUNDLE_KEY_CHAT_BLOCKS);
                if (chatBlocksList != null && chatBlocksList.size() > 0) {
                    for (Parcelable parcelable : chatBlocksList) {
                        // A non-Bundle element becomes null, and fromBundle turns null into a
                        // default block (id -1, no points), so each element still adds exactly one
                        // block.
                        Bundle temp = parcelable instanceof Bundle ? (Bundle) parcelable : null;
                        chatBlocks.add(VisionLayoutBlock.fromBundle(temp));
                    }
                }
                ArrayList<Parcelable> screenBlocksList = bundle.getParcelableArrayList(
                        BUNDLE_KEY_SCREEN_BLOCKS);
                if (screenBlocksList != null && screenBlocksList.size() > 0) {
                    for (Parcelable parcelable : screenBlocksList) {
                        Bundle temp = null;
                        if (parcelable instanceof Bundle) {
                            temp = (Bundle) parcelable;
                        }
                        screenBlocks.add(VisionLayoutBlock.fromBundle(temp));
                    }
                }
                // A missing category key falls back to the INVALID_CATEGORY code before it is
                // mapped.
                imageCategory = VisionLayoutCategory.getVisionLayoutCategory(bundle.getInt(BUNDLE_KEY_IMAGE_CATEGORY,
                        VisionLayoutCategory.INVALID_CATEGORY.getImageCategory()));
            }
        }
        // Returns this instance as the result even when the bundle was null; in that case the
        // fields keep their earlier values.
        return new VisionResult<>(resultCode, this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 获取聊天区块数据
     *
     * @return 聊天区块数据
     */
    public List<VisionLayoutBlock> getChatBlocks() {
        return chatBlocks;
    }

    /**
     * 获取图像类型
     *
     * @return 图像类型
     */
    public VisionLayoutCategory getImageCategory() {
        return imageCategory;
    }

    /**
     * 获取截登区块数据
     *
     * @return 获取截登区块数据
     */
    public List<VisionLayoutBlock> getScreenBlocks() {
        return screenBlocks;
    }

    /**
     * 设置聊天区块数据
     *
     * @param chatBlocks 聊天区块数据
     */
    public void setChatBlocks(List<VisionLayoutBlock> chatBlocks) {
        this.chatBlocks = chatBlocks;
    }

    /**
     * 设置图像类型
     *
     * @param imageCategory 图像类型
     */
    public void setImageCategory(VisionLayoutCategory imageCategory) {
        this.imageCategory = imageCategory;
    }

    /**
     * 设置截登区块数据
     *
     * @param screenBlocks 设置截登区块数据
     */
    public void setScreenBlocks(List<VisionLayoutBlock> screenBlocks) {
        this.screenBlocks = screenBlocks;
    }

    /**
     * 设置排版文档数据
     *
     * @param visionLayoutInfo 排版文档处理Info
     */
    public void setVisionLayoutInfo(VisionLayoutInfo visionLayoutInfo) {
        // A null argument is ignored. Otherwise the lists are shared by reference, so later
        // changes to either list are seen through both objects.
        if (visionLayoutInfo != null) {
            this.chatBlocks = visionLayoutInfo.getChatBlocks();
            this.screenBlocks = visionLayoutInfo.getScreenBlocks();
            this.imageCategory = visionLayoutInfo.getImageCategory();
        }
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Must stay in the same order as the Parcel constructor; imageCategory must be non-null.
        dest.writeTypedList(chatBlocks);
        dest.writeTypedList(screenBlocks);
        dest.writeInt(imageCategory.getImageCategory());
    }
}
