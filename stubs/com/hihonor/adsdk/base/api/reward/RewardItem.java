// Stand-in for the ads SDK's reward of a rewarded video (com.hihonor.adsdk.base.api.reward): an amount and
// its type, parcelable.
package com.hihonor.adsdk.base.api.reward;

import android.os.Parcel;
import android.os.Parcelable;

public class RewardItem implements Parcelable {
    public static final Creator<RewardItem> CREATOR = new Creator<RewardItem>() {
        @Override
        public RewardItem createFromParcel(Parcel in) {
            return new RewardItem(in);
        }

        @Override
        public RewardItem[] newArray(int size) {
            return new RewardItem[size];
        }
    };

    private final double amount;
    private final String type;

    public RewardItem(double amount, String type) {
        this.amount = amount;
        this.type = type;
    }

    public RewardItem(Parcel in) {
        this.amount = in.readDouble();
        this.type = in.readString();
    }

    public double getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(amount);
        dest.writeString(type);
    }
}
