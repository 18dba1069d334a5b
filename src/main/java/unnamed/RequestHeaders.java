/*
 * Adds device, app and tracing headers to an OkHttp Request.Builder before the request is sent.
 * There are two header sets: addCommonHeaders uses plain header names, and addUpdateSdkHeaders
 * uses x-prefixed names for the update service. Both draw values from DeviceInfo2, DeviceExtras,
 * PackageUtils and IdUtils. Neither method builds or sends the request.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.dorbebex.updater.upsdk.BuildConfig;

import okhttp3.Request;

public class RequestHeaders {

    public static void addCommonHeaders(Context context, Request.Builder builder) {
        // Each value is joined with an empty string, so a null lookup result is sent as the text
        // "null" rather than being passed as a null value, which OkHttp's addHeader rejects.
        builder.addHeader("androidVersion", DeviceInfo2.getOsVersion() + "");
        // apkVer reports the version code of a fixed store package found on the device.
        // thirdApkVer, further down, reports the calling app's own version code.
        builder.addHeader("apkVer", PackageUtils.getVersionCode(PackageUtils.getPackageInfo(context, "com.hihonor.appmarket")) + "");
        builder.addHeader("areaId", DeviceInfo2.getCountryCode(context) + "");
        builder.addHeader("model", DeviceInfo2.getModel() + "");
        builder.addHeader("modelReal", DeviceExtras.getModelReal() + "");
        builder.addHeader("sysVersion", DeviceInfo2.getSysVersion() + "");
        builder.addHeader("magicSysVersion", DeviceExtras.getMagicSysVersion() + "");
        builder.addHeader("sysVersionPhysical", DeviceExtras.getSysVersionPhysical() + "");
        builder.addHeader("thirdApkVer", PackageUtils.getVersionCode(PackageUtils.getPackageInfo(context, context.getPackageName())) + "");
        builder.addHeader("traceId", IdUtils.getTraceId() + "");
        // This sends the same IdUtils.getUdid value that addUpdateSdkHeaders sends as x-udid.
        builder.addHeader("x-uuid", IdUtils.getUdid(context) + "");
        builder.addHeader("unionSdkVer", BuildConfig.versionCode + "");
        builder.addHeader("unionSdkPkg", "com.dorbebex.updater.upsdk");
        builder.addHeader("thirdPkgName", context.getPackageName() + "");
    }

    @SuppressLint("MissingPermission")
    public static void addUpdateSdkHeaders(Context context, Request.Builder builder) {
        builder.addHeader("groupId", "-1");
        builder.addHeader("x-udid", IdUtils.getUdid(context) + "");
        builder.addHeader("x-trace-id", IdUtils.getTraceId() + "");
        builder.addHeader("x-inner-name", "update-sdk");
        builder.addHeader("x-app-pkg", context.getPackageName() + "");
        // The package info is read once and used for both the version name header and the version
        // code header.
        PackageInfo packageInfo = PackageUtils.getPackageInfo(context, "com.hihonor.systemappsupdater");
        builder.addHeader("x-app-version", PackageUtils.getVersionName(packageInfo) + "");
        builder.addHeader("x-app-version-code", PackageUtils.getVersionCode(packageInfo) + "");
        builder.addHeader("x-android-version", DeviceInfo2.getOsVersion() + "");
        builder.addHeader("x-android-version-code", DeviceInfo2.getAndroidApiVersion() + "");
        builder.addHeader("x-device-model", DeviceInfo2.getModel() + "");
        builder.addHeader("x-device-model-real", DeviceExtras.getModelReal() + "");
        builder.addHeader("x-sys-version", DeviceInfo2.getSysVersion() + "");
        builder.addHeader("x-sys-version-ex", DeviceExtras.getMagicSysVersion() + "");
        builder.addHeader("x-sys-version-physical", DeviceExtras.getSysVersionPhysical() + "");
        builder.addHeader("x-user-type", DeviceExtras.getUserType() + "");
        builder.addHeader("x-device-type", DeviceInfo2.getDeviceType() + "");
        builder.addHeader("x-country", DeviceInfo2.getCountry(context) + "");
        builder.addHeader("x-country-num", DeviceExtras.getCountryNum() + "");
        builder.addHeader("x-vendor", DeviceInfo2.getVendor() + "");
        builder.addHeader("x-network-type", NetworkUtils7.getNetworkType(context) + "");
    }
}
