/*
 * Holds a device and app profile as public string fields plus two int fields, and turns it into
 * one pipe-separated line. toMinString writes the fields in its own fixed order, which differs
 * from the order they are declared in. That order is the record format: three constant empty slots
 * sit among the fields at fixed positions. appendField makes every value add exactly one
 * separator. After the leading pipe is removed, the result has 91 pipes and 92 slots, and that
 * count is checked before the line is returned.
 */
package unnamed;

import android.util.Log;

/**
 * 数据序列化类
 */

public final class RecordSerializer {
    public java.lang.String versionCode;

    public java.lang.String batteryLevel;

    public java.lang.String securityInfo;

    public java.lang.String versionName;

    public java.lang.String chargingFlag;

    public java.lang.String securityState;

    public java.lang.String debugFlag;

    public java.lang.String networkDetail;

    public java.lang.String emulatedStorageTime;

    public java.lang.String appName;

    public java.lang.String sandboxFlag;

    public java.lang.String dcimTime;

    public java.lang.String packageName;

    public java.lang.String timeZone;

    public java.lang.String earliestFileTime;

    public java.lang.String language;

    public java.lang.String developmentSettings;

    public java.lang.String rootFileSystemInfo;

    public java.lang.String fontSize;

    public java.lang.String deviceAttribute;

    public java.lang.String riskAppVersions;

    public java.lang.String brightness;

    /**
     * Written through String.valueOf, so the default of 0 appears as "0", not as an empty slot.
     */
    public int awarenessVersion;

    public java.lang.String accessibilityServices;

    public java.lang.String deviceType;

    /**
     * Serialized like awarenessVersion. An unset value appears as "0".
     */
    public int hasUdid;

    public java.lang.String bootId;

    public java.lang.String pyFlag;

    public java.lang.String kitVersion;

    public java.lang.String verifiedBootState;

    public java.lang.String darkModeFlag;

    public java.lang.String osRelease;

    public java.lang.String extra;

    public java.lang.String landscapeFlag;

    public java.lang.String product;

    public java.lang.String rootFlag;

    public java.lang.String brand;

    public java.lang.String smtFlag;

    public java.lang.String display;

    public java.lang.String networkFlag;

    public java.lang.String host;

    public java.lang.String networkType;

    public java.lang.String hardware;

    public java.lang.String deviceName;

    public java.lang.String tags;

    public java.lang.String sdkVersion;

    public java.lang.String simCountryIso;

    public java.lang.String udid;

    public java.lang.String networkOperatorName;

    public java.lang.String reserved;

    public java.lang.String simOperatorName;

    public java.lang.String model;

    public java.lang.String phoneType;

    public java.lang.String manufacturer;

    public java.lang.String networkDetailExtended;

    public java.lang.String foldableFlag;

    public java.lang.String networkInterfaces;

    public java.lang.String screenWidth;

    public java.lang.String currentTime;

    public java.lang.String screenHeight;

    public java.lang.String uptime;

    public java.lang.String density;

    public java.lang.String apkSignatureHash;

    public java.lang.String batteryTemperature;

    public java.lang.String deviceAttributeExtra;

    public java.lang.String physicalResolution;

    public java.lang.String overlayResolution;

    public java.lang.String processorCount;

    public java.lang.String totalMemory;

    public java.lang.String availableMemory;

    public java.lang.String totalStorage;

    public java.lang.String availableStorage;

    public java.lang.String kernelInfo;

    public java.lang.String mockLocation;

    public java.lang.String fingerprint;

    public java.lang.String lastUpdateTime;

    public java.lang.String systemAppFlag;

    public java.lang.String gpsEnabled;

    public java.lang.String ppi;

    public java.lang.String dpi;

    public java.lang.String oaid;

    public java.lang.String androidId;

    public java.lang.String smartDeviceId;

    public java.lang.String systemFrameworkHash;

    public java.lang.String keyAppsFingerprint;

    public java.lang.String buildTime;

    public java.lang.String basicRootFlag;

    public java.lang.String rootSpFlag;

    public java.lang.String hookFlag;

    /**
     * Adds a pipe followed by the value. A null value becomes an empty slot, and every pipe inside
     * the value is removed. For example, "a|b" is written as "|ab" and null is written as "|".
     * Each call therefore adds exactly one separator.
     */
    public static void appendField(StringBuilder stringBuilder, String field) {
        String fieldToAdd = field;
        if (field == null) {
            fieldToAdd = "";
        } else if (field.contains("|")) {
            fieldToAdd = field.replaceAll("\\|", "");
        }
        stringBuilder.append("|");
        stringBuilder.append(fieldToAdd);
    }

    /**
     * The calls below are the record layout, so moving, adding or removing one shifts every later
     * slot.
     */
    public final String toMinString() {
        StringBuilder sb = new StringBuilder();
        appendField(sb, versionCode);
        appendField(sb, versionName);
        appendField(sb, debugFlag);
        appendField(sb, appName);
        appendField(sb, packageName);
        appendField(sb, language);
        appendField(sb, fontSize);
        appendField(sb, brightness);
        appendField(sb, deviceType);
        appendField(sb, pyFlag);
        appendField(sb, darkModeFlag);
        appendField(sb, landscapeFlag);
        appendField(sb, rootFlag);
        appendField(sb, smtFlag);
        appendField(sb, networkFlag);
        appendField(sb, networkType);
        // A fixed empty slot. The literal "" and the null two lines below both produce a bare
        // separator.
        appendField(sb, "");
        appendField(sb, deviceName);
        appendField(sb, null);
        appendField(sb, sdkVersion);
        appendField(sb, udid);
        appendField(sb, reserved);
        appendField(sb, model);
        appendField(sb, manufacturer);
        appendField(sb, foldableFlag);
        appendField(sb, screenWidth);
        appendField(sb, screenHeight);
        appendField(sb, density);

        appendField(sb, batteryLevel);
        appendField(sb, chargingFlag);
        appendField(sb, networkDetail);
        // Another fixed empty slot between networkDetail and sandboxFlag.
        appendField(sb, "");
        appendField(sb, sandboxFlag);
        appendField(sb, timeZone);
        appendField(sb, developmentSettings);
        appendField(sb, deviceAttribute);
        appendField(sb, String.valueOf(awarenessVersion));
        appendField(sb, String.valueOf(hasUdid));
        appendField(sb, kitVersion);
        appendField(sb, osRelease);
        appendField(sb, product);
        appendField(sb, brand);
        appendField(sb, display);
        appendField(sb, host);
        appendField(sb, hardware);
        appendField(sb, tags);
        appendField(sb, simCountryIso);
        appendField(sb, networkOperatorName);
        appendField(sb, simOperatorName);
        appendField(sb, phoneType);
        appendField(sb, networkDetailExtended);
        appendField(sb, networkInterfaces);
        appendField(sb, currentTime);
        appendField(sb, uptime);
        appendField(sb, apkSignatureHash);
        appendField(sb, batteryTemperature);
        appendField(sb, deviceAttributeExtra);
        appendField(sb, physicalResolution);
        appendField(sb, overlayResolution);
        appendField(sb, processorCount);
        appendField(sb, totalMemory);
        appendField(sb, availableMemory);
        appendField(sb, totalStorage);
        appendField(sb, availableStorage);
        appendField(sb, kernelInfo);
        appendField(sb, mockLocation);
        appendField(sb, fingerprint);
        appendField(sb, lastUpdateTime);
        appendField(sb, systemAppFlag);
        appendField(sb, gpsEnabled);
        appendField(sb, ppi);
        appendField(sb, dpi);
        appendField(sb, oaid);
        appendField(sb, androidId);
        appendField(sb, smartDeviceId);
        appendField(sb, systemFrameworkHash);
        appendField(sb, keyAppsFingerprint);
        appendField(sb, buildTime);
        appendField(sb, basicRootFlag);
        appendField(sb, rootSpFlag);
        appendField(sb, hookFlag);

        appendField(sb, securityInfo);
        appendField(sb, securityState);
        appendField(sb, emulatedStorageTime);
        appendField(sb, dcimTime);
        appendField(sb, earliestFileTime);
        appendField(sb, rootFileSystemInfo);
        appendField(sb, riskAppVersions);
        appendField(sb, accessibilityServices);
        appendField(sb, bootId);
        appendField(sb, verifiedBootState);
        appendField(sb, extra);
        // Removes the leading pipe from the first call. The builder is never empty here, because
        // every appendField call writes a pipe. Of the 92 calls, 91 pipes remain as separators.
        sb.deleteCharAt(0);

        String message = sb.toString();
        int count = 0;
        // Counts the separators. Values cannot add pipes because appendField strips them, so the
        // count depends only on the number of calls.
        for (int i = 0; i < message.length(); i++) {
            if (message.charAt(i) == '|') {
                count++;
            }
        }
        // With the current 92 calls the count is 91 and this branch is not taken. If the call list
        // changes, the result is logged and an empty string is returned.
        if (count != 91) {
            Log.e("ric", "toMin error.  count:" + count);
            return "";
        }
        return sb.toString();
    }
}
