/*
 * Defines one row of the Room table stat_info: a statistic keyed by service tag, event id,
 * optional dimension and counted object, with an aggregation method and a value. The static
 * factories build count rows whose value is 1 and sum rows that carry a caller's value. isSame
 * matches rows on the four key fields alone. Each instance stamps its date when it is constructed,
 * and getDateStr turns that date into a day string.
 */
package com.hihonor.hm.common.report.db.entity;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import unnamed.SafeDateUtil;

@Entity(tableName = "stat_info")
@Keep
public class StatInfo {
    /**
     * Sets only the two identifying strings; dimension, statObj, statMethod and statValue stay
     * null until a factory fills them.
     */
    public StatInfo(String serviceTag, String eventId) {
        this.serviceTag = serviceTag;
        this.eventId = eventId;
    }
    //主键 自动递增
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    @NonNull
    public Long id;

    @ColumnInfo(name = "serviceTag")
    @NonNull
    public String serviceTag;

    @ColumnInfo(name = "eventId")
    @NonNull
    public String eventId;

    //维度（额外字段）
    @ColumnInfo(name = "dimension")
    @Nullable
    public String dimension;

    //统计对象
    @ColumnInfo(name = "statObj")
    @NonNull
    public String statObj;

    //统计方式
    @ColumnInfo(name = "statMethod")
    @NonNull
    public StatMethod statMethod;

    //统计值 次数或自己上传值
    @ColumnInfo(name = "statValue")
    @NonNull
    public Long statValue;

    //统计日期
    @NonNull
    @ColumnInfo(name = "date", typeAffinity = ColumnInfo.TEXT)
    public Date date = new Date();

    /**
     * A count row stands for a single occurrence, so statValue is fixed at 1.
     */
    @NonNull
    public static StatInfo newCount(String serviceTag, String eventId, String dimension, String statObj) {
        StatInfo statInfo = new StatInfo(serviceTag, eventId);
        statInfo.dimension = dimension;
        statInfo.statObj = statObj;
        statInfo.statMethod = StatMethod.COUNT;
        statInfo.statValue = 1L;
        return statInfo;
    }

    @NonNull
    public static StatInfo newCount(String serviceTag, String eventId, String statObj) {
        return StatInfo.newCount(serviceTag, eventId, null, statObj);
    }

    /**
     * Stores the given value unchanged in statValue; zero and negative values are accepted.
     */
    @NonNull
    public static StatInfo newSum(String serviceTag, String eventId, String dimension, String statObj, long value) {
        StatInfo statInfo = new StatInfo(serviceTag, eventId);
        statInfo.dimension = dimension;
        statInfo.statObj = statObj;
        statInfo.statMethod = StatMethod.SUM;
        statInfo.statValue = value;
        return statInfo;
    }

    @NonNull
    public static StatInfo newSum(String serviceTag, String eventId, String statObj, long value) {
        return StatInfo.newSum(serviceTag, eventId, null, statObj, value);
    }

    @NonNull
    public String getDateStr() {
        // Formats as year-month-day joined by hyphens, using the English locale, which gives a
        // day-level key that ignores the time of day.
        return SafeDateUtil.getSafeDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date);
    }

    /**
     * Uses Objects.equals, so two null dimensions match. statMethod, statValue, date and id play
     * no part, so a COUNT row and a SUM row with the same keys count as the same.
     */
    public boolean isSame(@NonNull StatInfo statInfo) {
        return Objects.equals(this.serviceTag, statInfo.serviceTag)
                && Objects.equals(this.eventId, statInfo.eventId)
                && Objects.equals(this.dimension, statInfo.dimension)
                && Objects.equals(this.statObj, statInfo.statObj);
    }

    /**
     * 计算方式
     */
    public enum StatMethod {
        COUNT, SUM, MAX, MIN;
    }
}
