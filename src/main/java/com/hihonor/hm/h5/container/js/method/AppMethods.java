/*
 * Exposes app-level queries and actions to H5 pages: a fixed API version, risk-control info
 * gathered from the host activity, whether a package is installed, and launching a package's entry
 * activity. Each handler takes the page's JSON params and answers through the base class's
 * callbackSuccess, callbackFailure or callbackFailParam. The package checks use the host
 * activity's PackageManager, so getActivity() must return a live activity while they run. Any
 * exception inside a handler's try block becomes a failure callback carrying the exception
 * message.
 */
package com.hihonor.hm.h5.container.js.method;

import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.annotation.Keep;

import com.google.auto.service.AutoService;
import com.hihonor.hm.h5.container.annotation.TargetJsGroup;
import com.hihonor.hm.h5.container.js.BaseJsMethod;

import org.json.JSONObject;

import unnamed.DeviceInfoHelper;
import unnamed.H5LogFacade;

/** js实现类
 */
@Keep
@AutoService(BaseJsMethod.class)
public class AppMethods extends BaseJsMethod {
    @Override public String getNamespace() {
        return "app";
    }

    @TargetJsGroup({"HONOR", "HONOR_GUEST", "EXTERNAL"})
    public void getApiVersion(JSONObject params) {
        // The version is a constant string; it is not read from the package manager or build
        // config.
        callbackSuccess("version", "1.7.5");
    }


    @TargetJsGroup({"HONOR", "HONOR_GUEST", "EXTERNAL"})
    public void getRiskControlInfo(JSONObject jsonObject) {
        H5LogFacade.d("getRiskControlInfo", "getRiskControlInfo");
        try {
            // A failure while gathering the info, including a null activity, is reported as a
            // failure callback with the exception message.
            callbackSuccess("riskInfo", DeviceInfoHelper.getDeviceOrAppInfo(getActivity()));
        } catch (Exception e) {
            callbackFailure(e.getMessage());
        }
    }

    @TargetJsGroup({"HONOR", "HONOR_GUEST", "EXTERNAL"})
    public void isAppInstalled(JSONObject jsonObject) {
        H5LogFacade.d("isAppInstalled", "isAppInstalled");
        try {
            // A null object or a missing key fails as a parameter error before the package manager
            // is touched.
            if (jsonObject == null || !jsonObject.has("packageName")) {
                callbackFailParam();
                return;
            }
            
            String packageName = jsonObject.optString("packageName");
            // A key that is present but empty, e.g. {"packageName": ""}, also fails as a parameter
            // error.
            if (packageName.isEmpty()) {
                callbackFailParam();
                return;
            }
            
            PackageManager packageManager = getActivity().getPackageManager();
            boolean isInstalled = false;
            
            try {
                // getPackageInfo throws NameNotFoundException when the package is unknown, so
                // reaching the next line means it was found; the returned info and its
                // GET_ACTIVITIES flag are not used.
                packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                isInstalled = true;
            } catch (PackageManager.NameNotFoundException e) {
                isInstalled = false;
            }
            
            // The page receives {"installed": true} or {"installed": false}.
            callbackSuccess("installed", isInstalled);
            
        } catch (Exception e) {
            H5LogFacade.e("isAppInstalled", "Error checking app installation: " + e.getMessage());
            callbackFailure(e.getMessage());
        }
    }

    @TargetJsGroup({"HONOR", "HONOR_GUEST", "EXTERNAL"})
    public void launchApp(JSONObject jsonObject) {
        H5LogFacade.d("launchApp", "launchApp");
        try {
            if (jsonObject == null || !jsonObject.has("packageName")) {
                callbackFailParam();
                return;
            }
            
            String packageName = jsonObject.optString("packageName");
            if (packageName.isEmpty()) {
                callbackFailParam();
                return;
            }
            
            PackageManager packageManager = getActivity().getPackageManager();
            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launcher entry, which leads to the failure branch below.
            Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
            
            if (launchIntent != null) {
                // FLAG_ACTIVITY_NEW_TASK starts the target app in its own task rather than
                // stacking it on the container's task.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(launchIntent);
                callbackSuccess();
            } else {
                callbackFailure("App not found or cannot be launched");
            }
            
        } catch (Exception e) {
            H5LogFacade.e("launchApp", "Error launching app: " + e.getMessage());
            callbackFailure(e.getMessage());
        }
    }
}
