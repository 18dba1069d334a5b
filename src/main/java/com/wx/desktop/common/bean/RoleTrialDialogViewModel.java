/*
 * Carries the content and settings of a role trial dialog as a Parcelable, so it can cross
 * component boundaries: texts, button values, countdown, role id, price, trial type, an expiry
 * flag and an alert range. The public constructor sets only the fields it takes, and the rest stay
 * at their defaults until assigned directly. The Parcel constructor, reached via CREATOR, must
 * read values in the same order writeToParcel writes them.
 */
package com.wx.desktop.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RoleTrialDialogViewModel implements Parcelable {
    @NonNull
    public String title;
    @NonNull
    public String textLine1;
    @Nullable
    public String textLine2;
    @Nullable
    public String textLine3;
    public int countDown;
    public int mainBtnText;
    public int subBtnText;
    public boolean showDialogOnPaymentCancel;

    public int roleId;
    public int price;
    public int tryType;
    public boolean isRoleTrailExpired;
    public int alertRangeFrom;
    public int alertRangeTo;


    /**
     * Sets the two required texts and the core values. textLine2, textLine3, subBtnText,
     * countDown, the alert range and both boolean flags start as null, zero or false.
     */
    public RoleTrialDialogViewModel(@NonNull String title, @NonNull String textLine1, int mainBtnText, int roleId, int price,int tryType) {
        this.title = title;
        this.textLine1 = textLine1;
        this.mainBtnText = mainBtnText;
        this.roleId = roleId;
        this.price = price;
        this.tryType = tryType;
    }

    /**
     * Mirrors writeToParcel step by step: two strings, six ints, a byte flag, two ints, two
     * strings, then a byte flag. Inserting a field in one method but not at the same position in
     * the other shifts every later read.
     */
    protected RoleTrialDialogViewModel(Parcel in) {
        title = in.readString();
        textLine1 = in.readString();
        mainBtnText = in.readInt();
        subBtnText = in.readInt();
        countDown = in.readInt();
        roleId = in.readInt();
        price = in.readInt();
        tryType = in.readInt();
        isRoleTrailExpired = in.readByte() != 0;
        alertRangeFrom = in.readInt();
        alertRangeTo = in.readInt();
        textLine2 = in.readString();
        textLine3 = in.readString();
        showDialogOnPaymentCancel = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "RoleTrialDialogViewModel{" +
                "title='" + title + '\'' +
                ", textLine1='" + textLine1 + '\'' +
                ", mainBtn=" + mainBtnText +
                ", subBtn=" + subBtnText +
                ", countDown=" + countDown +
                ", roleId=" + roleId +
                ", price=" + price +
                ", tryType=" + tryType +
                ", isRoleTrailExpired=" + isRoleTrailExpired +
                ", textLine2='" + textLine2 + '\'' +
                ", textLine3='" + textLine3 + '\'' +
                ", showDialogOnPaymentCancel=" + showDialogOnPaymentCancel +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(textLine1);
        dest.writeInt(mainBtnText);
        dest.writeInt(subBtnText);
        dest.writeInt(countDown);
        dest.writeInt(roleId);
        dest.writeInt(price);
        dest.writeInt(tryType);
        // Booleans go out as a single byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte((byte) (isRoleTrailExpired ? 1 : 0));
        dest.writeInt(alertRangeFrom);
        dest.writeInt(alertRangeTo);
        dest.writeString(textLine2);
        dest.writeString(textLine3);
        dest.writeByte((byte) (showDialogOnPaymentCancel ? 1 : 0));
    }

    public static final Creator<RoleTrialDialogViewModel> CREATOR = new Creator<RoleTrialDialogViewModel>() {
        @Override
        public RoleTrialDialogViewModel createFromParcel(Parcel in) {
            return new RoleTrialDialogViewModel(in);
        }

        @Override
        public RoleTrialDialogViewModel[] newArray(int size) {
            return new RoleTrialDialogViewModel[size];
        }
    };
}
