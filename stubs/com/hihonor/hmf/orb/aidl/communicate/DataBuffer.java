// Stand-in for the IPC framework's message buffer (com.hihonor.hmf.orb.aidl.communicate.DataBuffer): a
// parcelable with a URI, a codec protocol, a header bundle and body bundles.
package com.hihonor.hmf.orb.aidl.communicate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/**
 * writeToParcel and CREATOR must keep the same order: URI, protocol, header, body count, then each
 * body. addBody skips null, so the count always matches the bodies written.
 */
public class DataBuffer implements Parcelable {
    public static final Creator<DataBuffer> CREATOR = new Creator<DataBuffer>() {
        @Override
        public DataBuffer createFromParcel(Parcel in) {
            DataBuffer b = new DataBuffer(in.readString(), in.readInt());
            b.header = in.readBundle(DataBuffer.class.getClassLoader());
            int n = in.readInt();
            for (int i = 0; i < n; i++) {
                b.bodies.add(in.readBundle(DataBuffer.class.getClassLoader()));
            }
            return b;
        }

        @Override
        public DataBuffer[] newArray(int size) {
            return new DataBuffer[size];
        }
    };
    private static final int DEFAULT_PROTOCOL = 1;

    public String URI;
    public Bundle header;
    private final int protocol;
    private final List<Bundle> bodies = new ArrayList<>();

    public DataBuffer(String uri) {
        this(uri, DEFAULT_PROTOCOL);
    }

    public DataBuffer(String uri, int protocol) {
        this.URI = uri;
        this.protocol = protocol;
    }

    public int getProtocol() {
        return protocol;
    }

    public DataBuffer addBody(Bundle body) {
        if (body != null) {
            bodies.add(body);
        }
        return this;
    }

    public List<Bundle> getBodies() {
        return bodies;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(URI);
        dest.writeInt(protocol);
        dest.writeBundle(header);
        dest.writeInt(bodies.size());
        for (Bundle b : bodies) {
            dest.writeBundle(b);
        }
    }
}
