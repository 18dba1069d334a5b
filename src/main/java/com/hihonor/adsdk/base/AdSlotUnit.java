/*
 * Carries one ad slot's request data across a Parcel: the slot ID, the requested ad count, and
 * optional priority, position tags, template IDs and rich-media info. The constructors fix the ID
 * and count, and the optional fields are filled afterwards through setters. writeToParcel and the
 * Parcel constructor walk the same six fields in the same order, so one stream rebuilds an equal
 * object.
 */
package com.hihonor.adsdk.base;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntRange;
import androidx.annotation.Keep;

import com.hihonor.adsdk.base.net.request.PositionTag;
import com.hihonor.adsdk.base.net.request.RichMediaInfo;
import com.hihonor.adsdk.common.log.AdLogger;

import java.util.List;

/**
 * 广告单元ID对象，用以将定制化数据放在广告请求对象中传递给到广告服务器
 * AdSlotUnit不支持继承扩展。
 *
 */
@Keep
public final class AdSlotUnit implements Parcelable {

    /**
     * Android uses this creator to rebuild slots from a Parcel through the protected constructor,
     * and to size typed arrays.
     */
    public static final Creator<AdSlotUnit> CREATOR = new Creator<AdSlotUnit>() {

            /**
             * 从Parcel反序列化为AdSlotUnit对象
             *
             * @param in parcel，序列化后的数据
             *
             * @return AdSlotUnit，反序列化后的AdSlotUnit对象
             */
            @Override
            public AdSlotUnit createFromParcel(Parcel in) {
                return new AdSlotUnit(in);
            }

            /**
             * 创建size大小的AdSlotUnit类型数组对象
             *
             * @param size 数组size
             *
             * @return AdSlotUnit[]，创建的数组对象
             */
            @Override
            public AdSlotUnit[] newArray(int size) {
                return new AdSlotUnit[size];
            }
        };

    /**
     * 广告位ID
     */
    private final String adUnitId;

    /**
     * 广告数
     */
    private final int adCount;

    /**
     * 广告优先级
     */
    private String priority;

    /**
     * 位置标签集合用于传递定制化的广告特征标签数据。
     */
    @Keep
    private List<PositionTag> positionTags;

    /**
     * 样式ID集合
     */
    @Keep
    private List<Integer> exTemplateIds;

    /**
     * 富媒体信息
     */
    @Keep
    private RichMediaInfo richMediaInfo;

    /**
     * AdSlotUnit构造函数
     * @param adUnitId 具体广告位ID
     */
    public AdSlotUnit(String adUnitId) {
        // A slot built from only an ID gets an ad count of 0.
        this(adUnitId, 0);
    }

    /**
     * AdSlotUnit构造函数
     * @param adUnitId 具体广告位ID
     * @param adCount 具体广告请求个数
     */
    public AdSlotUnit(String adUnitId, int adCount) {
        this.adUnitId = adUnitId;
        this.adCount = adCount;
    }

    /**
     * AdSlotUnit构造函数
     * deserialize
     *
     * @param in 从AdSlotUnit序列化的Parcel
     */
    protected AdSlotUnit(Parcel in) {
        // The read order must match writeToParcel exactly (ID, count, priority, tags, template
        // IDs, rich media), because Parcel fields carry no names. Reordering one side without the
        // other would shift every later field.
        this.adUnitId = in.readString();
        this.adCount = in.readInt();
        this.priority = in.readString();
        // This pairs with writeTypedList: each element is rebuilt through PositionTag.CREATOR, and
        // a null list comes back as null.
        this.positionTags = in.createTypedArrayList(PositionTag.CREATOR);
        // This pairs with writeList. Integer's class loader is enough here because the elements
        // are boxed integers.
        this.exTemplateIds = in.readArrayList(Integer.class.getClassLoader());
        // The nested object is rebuilt by its own creator, and a null value written by
        // writeParcelable reads back as null.
        this.richMediaInfo = in.readParcelable(RichMediaInfo.class.getClassLoader());
    }

    /**
     * 获取序列化的实例对象的描述
     *
     * @return int，描述
     */
    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags apply.
        return 0;
    }

    /**
     * 获取广告数量
     *
     * @return int，广告数量
     */
    public int getAdCount() {
        return adCount;
    }

    /**
     * 获取广告位ID
     *
     * @return String，广告位ID
     */
    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * 获取广告模板ID
     *
     * @return List，广告模板ID
     */
    public List<Integer> getExTemplateIds() {
        // The stored list reference is returned as is, so changes made by the caller reach this
        // slot.
        return exTemplateIds;
    }

    /**
     * 获取PositionTag
     *
     * @return List，位置-标注对
     */
    public List<PositionTag> getPositionTags() {
        return positionTags;
    }

    /**
     * 获取广告请求优先级
     *
     * @return String，广告请求优先级
     */
    public String getPriority() {
        return priority;
    }

    /**
     * 获取RichMediaInfo
     *
     * @return RichMediaInfo，RichMediaInfo
     */
    public RichMediaInfo getRichMediaInfo() {
        return richMediaInfo;
    }

    /**
     * 设置广告模板ID
     * @param exTemplateIds 广告模板ID
     */
    public void setExTemplateIds(List<Integer> exTemplateIds) {
        // The caller's list is kept by reference, not copied.
        this.exTemplateIds = exTemplateIds;
    }

    /**
     * 设置广告请求时携带广告位ID相关联的位置信息标签
     * @param positionTags 位置-标注对
     */
    public void setPositionTags(List<PositionTag> positionTags) {
        this.positionTags = positionTags;
    }

    /**
     * 设置广告请求优先级
     * @param priority int类型，不小于0。
     * 如果优先级小于零，它具有最低优先级。
     * @return AdSlotUnit，返回AdSlotUnit本身
     */
    public AdSlotUnit setPriority(@IntRange(from = 0) int priority) {
        // Negative values are only logged, not rejected; setPriority(-1) still stores "-1".
        if (priority < 0) {
            AdLogger.warn("AdSlotUnit", "If the priority is less than zero, it has the lowest priority.");
        }
        // Priority is kept as text, so setPriority(5) stores "5". It stays null until this setter
        // runs, and it returns this so calls can be chained.
        this.priority = String.valueOf(priority);
        return this;
    }

    /**
     * 设置RichMediaInfo
     * @param richMediaInfo RichMediaInfo
     */
    public void setRichMediaInfo(RichMediaInfo richMediaInfo) {
        this.richMediaInfo = richMediaInfo;
    }

    /**
     * 序列化当前AdSlotUnit对象的成员到Parcel
     *
     * @param dest parcel，AdSlotUnit对象成员的数据存储器
     * @param flags 调用当前Parcel方法中的位掩码, flags
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order defines the stream layout that the Parcel constructor reads back.
        dest.writeString(this.adUnitId);
        dest.writeInt(this.adCount);
        dest.writeString(this.priority);
        dest.writeTypedList(this.positionTags);
        dest.writeList(this.exTemplateIds);
        // The caller's flags are passed through so the nested rich-media object serializes under
        // the same write conditions.
        dest.writeParcelable(this.richMediaInfo, flags);
    }
}
