/*
 * A Parcelable role entry with an id, remaining time, order and two resource versions. CREATOR
 * rebuilds it through the protected Parcel constructor, which reads fields in the same order
 * writeToParcel writes them.
 */
package com.wx.desktop.core.httpapi.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DailyRoleDetail extends AbstractRoleDetail implements Parcelable {

    /**
     * Sentinel values for leftTime, of which isNotValid tests only LEFT_TIME_EXPIRED.
     */
    public static final int LEFT_TIME_NEVER = -1;
    public static final int LEFT_TIME_EXPIRED = 0;

    public static final Creator<DailyRoleDetail> CREATOR = new Creator<DailyRoleDetail>() {
        @Override
        public DailyRoleDetail createFromParcel(Parcel in) {
            return new DailyRoleDetail(in);
        }

        @Override
        public DailyRoleDetail[] newArray(int size) {
            return new DailyRoleDetail[size];
        }
    };

    @Override
    public int getRoleID() {
        return roleID;
    }

    @Override
    public int getRes1Version() {
        return res1Version;
    }

    /**
     * 角色ID
     */
    public int roleID;

    /**
     * 剩余时间
     */
    public long leftTime;

    /**
     * 顺序
     */
    public int order;

    /**
     * 资源版本信息
     */
    public int res1Version;

    public int res2Version;

    public DailyRoleDetail() {
    }

    /**
     * res2Version is left at 0 by this constructor.
     */
    public DailyRoleDetail(int roleID, int res1Version, long leftTime, int order) {
        this.roleID = roleID;
        this.res1Version = res1Version;
        this.leftTime = leftTime;
        this.order = order;
    }

    /**
     * Reads roleID, leftTime, order, res1Version and res2Version; any change in order here or in
     * writeToParcel shifts every later value.
     */
    protected DailyRoleDetail(Parcel in) {
        roleID = in.readInt();
        leftTime = in.readLong();
        order = in.readInt();
        res1Version = in.readInt();
        res2Version = in.readInt();
    }

    /**
     * For example, roleID 5 with leftTime -1 is valid, but roleID 5 with leftTime 0 is not, and
     * neither is roleID 0.
     */
    public boolean isNotValid() {
        // 角色id小于等于0 角色剩余时间0，当前角色就是过期角色
        return roleID <= 0 || leftTime == LEFT_TIME_EXPIRED;
    }

    /**
     * Leaves out res2Version.
     */
    @Override
    public String toString() {
        return "DailyRoleDetail{" +
                "roleID=" + roleID +
                ", leftTime=" + leftTime +
                ", order=" + order +
                ", res1Ver=" + res1Version +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(roleID);
        dest.writeLong(leftTime);
        dest.writeInt(order);
        dest.writeInt(res1Version);
        dest.writeInt(res2Version);
    }
}
