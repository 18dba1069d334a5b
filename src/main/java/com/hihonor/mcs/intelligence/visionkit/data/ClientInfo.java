package com.hihonor.mcs.intelligence.visionkit.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Who calls a vision engine: the client id the session runs under and the caller's business
 * name. Travels in a client's base bundle under "client_info".
 */
public class ClientInfo implements Parcelable {
    public static final Creator<ClientInfo> CREATOR = new Creator<ClientInfo>() {
        @Override
        public ClientInfo createFromParcel(Parcel in) {
            return new ClientInfo(in);
        }

        @Override
        public ClientInfo[] newArray(int size) {
            return new ClientInfo[size];
        }
    };

    private final String clientId;
    private final String businessName;

    public ClientInfo(String clientId, String businessName) {
        this.clientId = clientId;
        this.businessName = businessName;
    }

    protected ClientInfo(Parcel in) {
        clientId = in.readString();
        businessName = in.readString();
    }

    public String getClientId() {
        return clientId;
    }

    public String getBusinessName() {
        return businessName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(clientId);
        dest.writeString(businessName);
    }
}
