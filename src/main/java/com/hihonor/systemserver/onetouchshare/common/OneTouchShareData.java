/*
 * Carries shared content across processes as a Parcelable: a list of Uris, text, a type number and
 * an optional Bundle of extras. writeToParcel and the private Parcel constructor, reached through
 * CREATOR, must handle the fields in the same order: type, Uri list, text, Bundle.
 */
package com.hihonor.systemserver.onetouchshare.common;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

public class OneTouchShareData implements Parcelable {
    private static final String TAG = "ShareData";

    /**
     * Key names for entries placed in the extras Bundle; nothing in this class reads or writes
     * them itself.
     */
    public static final String KEY_ACTION = "action";
    public static final String KEY_THUMBNAIL_URI = "thumbnailUri";
    public static final String KEY_THUMBNAIL = "thumbnail";
    public static final String KEY_TITLE = "title";

    private int dataType = 0;
    private List<Uri> mUriList;
    private CharSequence mContent;

    private Bundle extendData;

    public static final Creator<OneTouchShareData> CREATOR = new Creator() {
        @Override
        public OneTouchShareData createFromParcel(Parcel source) {
            // A null source yields null instead of an object, after logging the error.
            if (source == null) {
                Log.e(TAG, "createFromParcel, source is null");
                return null;
            }
            return new OneTouchShareData(source);
        }

        @Override
        public OneTouchShareData[] newArray(int size) {
            return new OneTouchShareData[size];
        }
    };

    public CharSequence getContent() {
        return mContent;
    }

    public int getDataType() {
        return dataType;
    }

    public Bundle getExtendData() {
        return extendData;
    }

    public List<Uri> getmUriList() {
        return mUriList;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setExtendData(Bundle extendData) {
        this.extendData = extendData;
    }

    public void setText(CharSequence mContent) {
        this.mContent = mContent;
    }

    public void setUriList(List<Uri> mUriList) {
        this.mUriList = mUriList;
    }

    public OneTouchShareData() {
    }

    public OneTouchShareData(List<Uri> uri, CharSequence text) {
        mContent = text;
        mUriList = uri;
    }

    private OneTouchShareData(Parcel source) {
        dataType = source.readInt();
        // The Uri class loader lets the list rebuild its Uri elements when reading.
        mUriList = source.readArrayList(Uri.class.getClassLoader());
        mContent = source.readString();
        extendData = source.readBundle();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("");
        // The third part prints the result of TextUtils.isEmpty, so it reads true for both null
        // and empty text; the text itself is never printed.
        builder.append("type").append(dataType).append(", ")
                .append("uris size = ").append((mUriList == null ? "null" : mUriList.size())).append(", ")
                .append("text is null: ").append(TextUtils.isEmpty(mContent));
        return builder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(dataType);
        dest.writeList(mUriList);
        // Null text is replaced by an empty string in the field itself, so after a write
        // getContent returns an empty string instead of null.
        if (mContent == null) {
            mContent = "";
        }
        // toString drops any spans from a styled CharSequence, so the receiver always gets plain
        // text back from readString.
        dest.writeString(mContent.toString());
        dest.writeBundle(extendData);
    }
}
