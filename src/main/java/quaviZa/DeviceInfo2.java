/*
 * Gson-serialized device description whose fields map to the JSON keys "os" and "osv". The
 * constructor fixes os to "android" and stores the OS version passed in.
 */
package quaviZa;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * DeviceInfo
 */

public class DeviceInfo2 {
    @SerializedName("os")
    private String mOs;

    @SerializedName("osv")
    private String mOsv;

    public DeviceInfo2(String osv) {
        this.mOs = "android";
        this.mOsv = osv;
    }

    public String getOs() {
        return mOs;
    }

    public String getOsv() {
        return mOsv;
    }

    /**
     * Replaces the "android" value set by the constructor. The new value is what Gson serializes
     * under "os".
     */
    public void setOs(String os) {
        mOs = os;
    }

    public void setOsv(String osv) {
        mOsv = osv;
    }

    @NonNull
    @Override
    public String toString() {
        return "SceneBizDeviceInfo{"
                + "os='" + mOs + '\''
                + ", osv='" + mOsv + '\''
                + '}';
    }
}
