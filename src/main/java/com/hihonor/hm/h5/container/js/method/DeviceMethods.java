/*
 * Serves device-level calls from H5 pages: setting screen orientation and window brightness, and
 * returning one snapshot of app, device and status info. getAppDeviceInfo builds an Info, whose
 * field initialisers construct AppInfo, DeviceInfo and StatusInfo in that order. All three are
 * inner classes that read the enclosing object's getContext(), so they only work while that
 * context is set. The whole Info tree goes to callbackSuccess, and @Keep stops shrinking from
 * renaming the fields it is built from.
 */
package com.hihonor.hm.h5.container.js.method;

import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Keep;

import com.google.auto.service.AutoService;
import com.hihonor.android.os.Build;
import com.hihonor.hm.h5.container.H5Container;
import com.hihonor.hm.h5.container.annotation.TargetJsGroup;
import com.hihonor.hm.h5.container.js.BaseJsMethod;
import com.hihonor.hm.h5.container.utils.NetworkUtils;
import com.hihonor.secure.android.common.detect.DetectUtil;
import com.hihonor.secure.android.common.detect.exception.UnsupportedFunctionException;

import org.json.JSONObject;

import unnamed.AppInfoUtils;
import unnamed.DisplayUtils;
import unnamed.H5LogFacade;
import unnamed.ScreenUtils;
import unnamed.StatusBarUtil;

/** device js实现类
 */
@Keep
@AutoService(BaseJsMethod.class)
public class DeviceMethods extends BaseJsMethod {
    private static final String TAG = "DeviceMethods";

    @Override public String getNamespace() {
        return "device";
    }


    @TargetJsGroup({"HONOR", "HONOR_GUEST", "EXTERNAL"})
    public void setOrientation(JSONObject params) {
        // Only the value 1 passes true. Any other number, including the default 0 when the key is
        // missing, passes false.
        int orientation = params.optInt("orientation", 0);
        DisplayUtils.setOrientation(getActivity(), orientation == 1);
        callbackSuccess();
    }

    @TargetJsGroup({"HONOR", "HONOR_GUEST", "EXTERNAL"})
    public void setScreenBrightness(JSONObject params) {
        double brightness = params.optDouble("brightness");
        // Clamps to the range 0 to 1, e.g. 1.7 becomes 1 and -0.2 becomes 0, before it is stored
        // as a float in screenBrightness.
        if (brightness > 1) brightness = 1;
        if (brightness < 0) brightness = 0;

        Window window = getActivity().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.screenBrightness = (float) brightness;

        // The attributes are edited on the calling thread but applied on the UI thread, because
        // changing a window must happen there. callbackSuccess may run before the posted change
        // does.
        getActivity().runOnUiThread(() -> {
            applyWindowAttributes(window, attributes);
        });
        callbackSuccess();
    }

    @TargetJsGroup("HONOR")
    public void getAppDeviceInfo(JSONObject params) {
        Info info = new Info();
        callbackSuccess(info);
    }

    public static void applyWindowAttributes(Window window, WindowManager.LayoutParams attrs) {
        // window.setAttributes applies the whole LayoutParams object, so any other fields changed
        // on it take effect too.
        setWindowAttributes(window, attrs);
    }

    private static void setWindowAttributes(Window window, WindowManager.LayoutParams attrs) {
        window.setAttributes(attrs); // 调用系统API
    }


    @Keep
    private class AppInfo {
        /**
         * Each field is filled from a helper when Info constructs this object; a helper that
         * throws aborts getAppDeviceInfo, since nothing catches it.
         */
        long versionCode = AppInfoUtils.getVersionCode(getContext());
        String versionName = AppInfoUtils.getVersionName(getContext());
        boolean isDebugEnv = AppInfoUtils.isApkInDebug(getContext());
        String appName = AppInfoUtils.getAppName(getContext());
        String appPkg = getContext().getPackageName();
        /**
         * Passes a fixed package name to AppInfoUtils.getPackageName and stores the long it
         * returns.
         */
        long engineVersion = AppInfoUtils.getPackageName(getContext(), "com.hihonor.quickgame");
        int fontSize = AppInfoUtils.getFontSize(getContext());
        String language = AppInfoUtils.getLanguage();
        String country = AppInfoUtils.getCountry();
    }

    @Keep
    private class DeviceInfo {
        String osType = "Android";
        String deviceName = DisplayUtils.getDeviceName(getContext());
        int osVersion = DisplayUtils.getSystemVersion();
        /**
         * Field initialisers like this one run before the constructor body, so deviceID is already
         * set when the udID fallback below reads the same helper.
         */
        String deviceID = DisplayUtils.getImitateDeviceId(getContext());
        String udID;
        String deviceCategory;
        String manufacture;
        boolean isFold;
        int screenHeight;
        int screenWidth;
        int statusBarHeight;
        float devicePixelRatio;

        DeviceInfo() {
            try {
                // NoClassDefFoundError covers devices that lack this Build class, and
                // SecurityException covers callers without access; both leave udID null for the
                // fallbacks.
                udID = Build.getUDID();
            } catch (NoClassDefFoundError | SecurityException e) {
                H5LogFacade.e(TAG, "get udid error:" + e.getMessage());
            }

            // Fallback order is UDID, then Android ID, then the same imitated id used for
            // deviceID, so udID can end up equal to deviceID.
            if (TextUtils.isEmpty(udID)) {
                udID = DisplayUtils.getAndroidId(getContext());
                H5LogFacade.i(TAG, "UDID is null, get udid from AndroidID");
            }

            if (TextUtils.isEmpty(udID)) {
                udID = DisplayUtils.getImitateDeviceId(getContext());
                H5LogFacade.i(TAG, "AndroidID is null, get udid from deviceId");
            }

            deviceCategory = android.os.Build.MODEL;
            manufacture = android.os.Build.MANUFACTURER;
            isFold = DisplayUtils.isFoldable(getContext());
            // The boolean picks the dimension: false gives the height and true gives the width.
            screenHeight = DisplayUtils.getScreenSize(getContext(), false);
            screenWidth = DisplayUtils.getScreenSize(getContext(), true);
            statusBarHeight = StatusBarUtil.getStatusBarHeight(getContext());
            devicePixelRatio = ScreenUtils.getScreenDpi(getContext());
        }
    }

    @Keep
    private class StatusInfo {
        private final static String NET_5G = "5G";
        private final static String NET_4G = "4G";
        private final static String NET_3G = "3G";
        private final static String NET_2G = "2G";
        private final static String NET_WIFI = "WIFI";
        private final static String NET_UNKNOWN = " Unknown";
        private final static int TYPE_PHONE = 1, TYPE_TABLET = 2, TYPE_FOLDABLE = 3, TYPE_UNFOLD = 4;
        int phoneType;
        int brightness = DisplayUtils.getBrightness(getContext());
        boolean proxyStatus;
        boolean isDarkMode;
        boolean isHorizontal;
        boolean isRoot;
        boolean isOnline;
        String netType;
        String wifiName;

        StatusInfo() {
            // The tablet check comes first, so a device reporting as a tablet gets 2 even if it is
            // also foldable. A foldable gets 4 when expanded and 3 otherwise, and any other device
            // gets 1.
            if (DisplayUtils.isTablet()) {
                phoneType = TYPE_TABLET;
            } else if (DisplayUtils.isFoldable(getContext())) {
                if (DisplayUtils.isFolderExpand(getContext())) {
                    phoneType = TYPE_UNFOLD;
                } else {
                    phoneType = TYPE_FOLDABLE;
                }
            } else {
                phoneType = TYPE_PHONE;
            }

            try {
                // When detection is unsupported, proxyStatus keeps its default of false.
                proxyStatus = DetectUtil.isProxy(getContext());
            } catch (UnsupportedFunctionException e) {
                H5LogFacade.e(TAG, "DetectUtil.isProxy error:" + e.getMessage());
            }

            isDarkMode = DisplayUtils.isDarkModeCompat(getContext());
            isHorizontal = DisplayUtils.isHorizontal(getContext());

            try {
                // When the detection library is unsupported, the result falls back to the local
                // root check.
                isRoot = DetectUtil.isRooted();
            } catch (UnsupportedFunctionException e) {
                isRoot = DisplayUtils.isDeviceRooted();
                H5LogFacade.e(TAG, "DetectUtil.isRooted error:" + e.getMessage());
            }

            isOnline = NetworkUtils.isNetWorkConnected(getContext());

            // wifiName is set only in the WIFI case and stays null for every other network type.
            switch (NetworkUtils.getNetworkType(getContext())) {
                case NETWORK_5G:
                    netType = NET_5G;
                    break;
                case NETWORK_4G:
                    netType = NET_4G;
                    break;
                case NETWORK_3G:
                    netType = NET_3G;
                    break;
                case NETWORK_2G:
                    netType = NET_2G;
                    break;
                case NETWORK_WIFI:
                    netType = NET_WIFI;
                    wifiName = NetworkUtils.getConnectedWifiSSID(getContext());
                    break;
                default:
                    netType = NET_UNKNOWN;
            }
        }
    }

    @Keep
    private class Info {
        /**
         * Initialisers run in order app, device, status, then appId; any helper exception
         * propagates out of getAppDeviceInfo.
         */
        AppInfo app = new AppInfo();
        DeviceInfo device = new DeviceInfo();
        StatusInfo status = new StatusInfo();

        String appId = H5Container.getInstance().getAppId();

        Info() {
        }
    }
}
