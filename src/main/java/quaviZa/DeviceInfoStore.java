/*
 * Holds device identifiers in static fields backed by the private preferences file
 * "HOSCloudLinkDeviceFile_V2". Getters return the in-memory value first, then fall back to the
 * stored value and cache it; setters write both. Storing a udid also seeds the device id once,
 * using the udid as the prefix for a random UUID.
 */
package quaviZa;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.dorbebex.cloudLink.baseUtils.CloudLog;
import com.dorbebex.cloudLink.util.BaseUtil;

import java.util.UUID;

import unnamed.StringBuilderFactory;

public class DeviceInfoStore {
    public static String udId;

    public static String deviceId;

    // 记得调接口的时候，判断是否为空
    public static void saveUdId(String data) {
        // The field is set even for null, which clears the cached udid, but nothing is written to
        // storage in that case.
        udId = data;
        if (data != null) {
            saveString("device_udid_key", data);
            // This only takes effect when no device id exists yet, either in memory or in storage.
            saveDeviceId(data);
        }
    }

    public static String getUdId() {
        if (!TextUtils.isEmpty(udId)) {
            return udId;
        }
        String spUdId = getString("device_udid_key");
        if (!TextUtils.isEmpty(spUdId)) {
            // An empty stored value leaves the field as it was, so this getter can return null.
            udId = spUdId;
        }
        return udId;
    }

    // 记得调接口的时候，判断是否为空
    public static void saveHonorOAid(String data) {
        if (data != null) {
            saveString("device_honor_OAid_key", data);
        }
    }

    /**
     * This getter never returns null: a missing or unreadable value gives an empty string.
     */
    public static String getHonorOAid() {
        String honorOaId = getString("device_honor_OAid_key");
        if (!TextUtils.isEmpty(honorOaId)) {
            return honorOaId;
        }
        return "";
    }

    // deviceId为空时，以传入前缀拼接随机UUID生成并保存
    public static void saveDeviceId(String prefix) {
        if (TextUtils.isEmpty(getDeviceId())) {
            // Example: prefix "abc" gives "abc" followed by a 36-character UUID string. Later
            // calls keep this id whatever prefix they pass.
            deviceId = StringBuilderFactory.create(prefix).append(UUID.randomUUID().toString()).toString();
            saveString("device_uuid_key", deviceId);
        }
    }

    public static String getDeviceId() {
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        String spDeviceId = getString("device_uuid_key");
        if (!TextUtils.isEmpty(spDeviceId)) {
            deviceId = spDeviceId;
        }
        return deviceId;
    }

    @Nullable
    private static SharedPreferences getSp() {
        SharedPreferences sp;
        try {
            Context context = BaseUtil.getContext();
            // If the context is unavailable or the lookup throws, this returns null. saveString
            // then does nothing and getString returns an empty string.
            sp = context.getSharedPreferences("HOSCloudLinkDeviceFile_V2", Context.MODE_PRIVATE);
        } catch (Exception e) {
            CloudLog.e("DeviceInfoSp->", "getSp" + e.getMessage());
            return null;
        }
        return sp;
    }

    private static void saveString(String key, String value) {
        if (value == null) {
            value = "";
        }
        SharedPreferences sp = getSp();
        if (sp == null) {
            return;
        }
        SharedPreferences.Editor edit = sp.edit();
        if (edit == null) {
            return;
        }
        edit.putString(key, value).apply();
    }

    private static String getString(String key) {
        SharedPreferences sp = getSp();
        if (sp == null) {
            return "";
        }
        return sp.getString(key, "");
    }

}
