package com.hihonor.adsdk.oversea.base.api.reward;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * Reward payload delivered to onRewarded. It is Parcelable so it can be written to and rebuilt
 * from a Parcel.
 */
@Keep
public class RewardItem implements Parcelable {
    /**
     * Creator required by the parcelable interface
     */
    public static final Parcelable.Creator<RewardItem> CREATOR = new Parcelable.Creator<RewardItem>() {
        @Override
        public RewardItem createFromParcel(Parcel in) {
            return new RewardItem(in);
        }

        @Override
        public RewardItem[] newArray(int size) {
            return new RewardItem[size];
        }
    };

    /**
     * 奖励类型
     */
    private String type;

    /**
     * 奖励数量
     */
    private double amount;

    /**
     * default constructor definition
     */
    public RewardItem() {
        // empty structure body.
    }

    /**
     * @param amount reward amount.
     * @param type   rewarding type.
     */
    public RewardItem(double amount, String type) {
        this.type = type;
        this.amount = amount;
    }

    /**
     * @param in Input parcel object.
     */
    public RewardItem(Parcel in) {
        // Reads amount and then type, the same order writeToParcel writes them. If only one side's
        // order changes, the double and the string are read from the wrong positions.
        amount = in.readDouble();
        type = in.readString();

    }

    @Override
    public int describeContents() {
        // No file descriptors are flattened, so no content flags are reported.
        return 0;
    }

    /**
     * get amount of reward
     *
     * @return amount
     */
    public double getAmount() {
        return amount;
    }

    /**
     * get reward type.
     *
     * @return reward type
     */
    public String getType() {
        return type;
    }

    /**
     * set amount of reward
     *
     * @param amount amount of reward
     */
    public void setAmount(double amount) {
        this.amount = amount;
    }

    /**
     * set reward type
     *
     * @param type reward type
     */
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Order must match the Parcel constructor: amount first, then type.
        parcel.writeDouble(amount);
        parcel.writeString(type);

    }
}
