/*
 * Holds a device token, its sign key and a level string in public fields that the constructor, the
 * setters or direct access can change; the getters are marked nullable because no step here checks
 * the values, and toString prints all three.
 */
package quaviZa;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * DeviceTokenBean
 *
 */
public class DeviceTokenBean {

    public String deviceToken;

    public String signKey;

    // 状态等级
    public String level;

    /**
     * Stores the three arguments as given, nulls included.
     */
    public DeviceTokenBean(String deviceToken, String signKey, String level) {
        this.deviceToken = deviceToken;
        this.signKey = signKey;
        this.level = level;
    }

    @Nullable
    public String getDeviceToken() {
        return deviceToken;
    }

    @Nullable
    public String getLevel() {
        return level;
    }

    @Nullable
    public String getSignKey() {
        return signKey;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    @NonNull
    @Override
    public String toString() {
        return "DeviceTokenBean{" + "deviceToken='" + deviceToken + '\'' + ", signKey='" + signKey + '\'' + ", level='" + level + '\'' + '}';
    }
}
