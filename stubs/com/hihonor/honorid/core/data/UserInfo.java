// Stand-in for the account SDK's user info (com.hihonor.honorid.core.data.UserInfo): the profile
// fields that the app reads (type, country, picture, names, language), parcelable so it can travel in the "userInfo" entry of a result bundle.
package com.hihonor.honorid.core.data;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfo implements Parcelable {
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            UserInfo info = new UserInfo();
            info.userType = in.readInt();
            info.serviceCountryCode = in.readString();
            info.headPictureUrl = in.readString();
            info.loginUserName = in.readString();
            info.languageCode = in.readString();
            info.nickName = in.readString();
            return info;
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    private int userType;
    private String serviceCountryCode;
    private String headPictureUrl;
    private String loginUserName;
    private String languageCode;
    private String nickName;

    public UserInfo() {
    }

    /** The profile of an adult account (userType 0). */
    public UserInfo(String serviceCountryCode, String headPictureUrl, String loginUserName, String languageCode,
            String nickName) {
        this.serviceCountryCode = serviceCountryCode;
        this.headPictureUrl = headPictureUrl;
        this.loginUserName = loginUserName;
        this.languageCode = languageCode;
        this.nickName = nickName;
    }

    /** 0 for an adult account; other values mark a child account. */
    public int getUserType() {
        return userType;
    }


    public String getServiceCountryCode() {
        return serviceCountryCode;
    }


    public String getHeadPictureUrl() {
        return headPictureUrl;
    }


    public String getLoginUserName() {
        return loginUserName;
    }


    public String getLanguageCode() {
        return languageCode;
    }

    public String getNickName() {
        return nickName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userType);
        dest.writeString(serviceCountryCode);
        dest.writeString(headPictureUrl);
        dest.writeString(loginUserName);
        dest.writeString(languageCode);
        dest.writeString(nickName);
    }
}
