/*
 * Wraps calls to a remote health service and to the package manager, turning each failure into a
 * WearKitException with a numeric code. Each remote method fetches the service from the
 * HealthDaemonServiceBinder singleton on every call. It throws 2002 when the service is null, 25
 * when the reply is missing or not a success, and 13 on RemoteException; a result code of 100000
 * counts as success. getHealthAppVersionCode instead reads the installed app's version through the
 * stored Context.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.BaseBundle;
import android.os.RemoteException;

import com.hihonor.fitness.constants.WearKitException;
import com.hihonor.module.device.open.IHealthOpenService;
import com.hihonor.module.device.open.listener.IDeviceStateToThirdAppListener;

import java.util.ArrayList;
import java.util.List;

public class HealthDaemonProxy {
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    public static volatile HealthDaemonProxy instance;
    public Context context;

    /**
     * Only the first call's context is kept; later calls return the same instance whatever context
     * they pass.
     */
    public static HealthDaemonProxy getInstance(Context context) {
        if (instance == null) {
            synchronized (HealthDaemonProxy.class) {
                if (instance == null) {
                    instance = new HealthDaemonProxy(context);
                }
            }
        }
        return instance;
    }

    public String getBondDeviceList() throws WearKitException {
        String tag = "HealthDaemonServiceProxy";
        try {
            DebugLog.info(tag, "getBondDeviceListInfo");
            IHealthOpenService iHealthOpenService = HealthDaemonServiceBinder.getInstance().service;
            if (iHealthOpenService == null) {
                DebugLog.error(tag ,"getBondDeviceListInfo service is null");
                throw new WearKitException(2002);
            }
            BaseBundle bundle = iHealthOpenService.a();
            if (bundle == null) {
                DebugLog.error(tag ,"getBondDeviceListInfo bundle is null");
                throw new WearKitException(25);
            }
            // The empty default means a missing key and an empty value both end in code 25.
            String string = bundle.getString("data", "");
            if (!StringHelper.isNullOrEmpty(string)) {
                return string;
            }
            DebugLog.error(tag ,"getBondDeviceListInfo data is empty");
            throw new WearKitException(25);
        } catch (RemoteException e) {
            DebugLog.error(tag ,"getBondDeviceListInfo error" + e.getMessage());
            throw new WearKitException(13);
        }
    }

    public boolean registerDeviceStateListener(String pkgName, IDeviceStateToThirdAppListener listener) throws WearKitException {
        String tag = "HealthDaemonServiceProxy";
        try {
            DebugLog.info(tag, "registerDeviceStateListener");
            IHealthOpenService iHealthOpenService = HealthDaemonServiceBinder.getInstance().service;
            if (iHealthOpenService == null) {
                DebugLog.error(tag, "service is null");
                throw new WearKitException(2002);
            }

            int res = iHealthOpenService.a(pkgName, listener);
            // Any code other than 100000 throws, so this method either returns true or throws; it
            // never returns false.
            if (res != 100000) {
                DebugLog.error(tag, "registerDeviceStateListener error resultCode:" + res);
                throw new WearKitException(25);
            }
            return true;
        } catch (RemoteException e) {
            DebugLog.error(tag, "get service api level error" + e.getMessage());
            throw new WearKitException(13);
        }
    }

    public boolean unregisterDeviceStateListener(String pkgName) throws WearKitException {
        String tag = "HealthDaemonServiceProxy";
        try {
            DebugLog.info(tag, "unregisterDeviceStateListener");
            IHealthOpenService iHealthOpenService = HealthDaemonServiceBinder.getInstance().service;
            if (iHealthOpenService == null) {
                DebugLog.error(tag, "service is null");
                throw new WearKitException(2002);
            }

            int res = iHealthOpenService.a(pkgName);
            // As with registration, a non-success code throws instead of returning false.
            if (res != 100000) {
                DebugLog.error(tag, "unregisterDeviceStateListener error resultCode:" + res);
                throw new WearKitException(25);
            }
            return true;
        } catch (RemoteException e) {
            DebugLog.error(tag, "get service api level error" + e.getMessage());
            throw new WearKitException(13);
        }
    }

    public HealthDaemonProxy(Context context) {
        this.context = context;
    }

    public int getBondedDeviceCount() throws WearKitException {
        String tag = "HealthDaemonServiceProxy";

        try {
            DebugLog.info(tag, "getBondedDeviceCount");
            IHealthOpenService iHealthOpenService = HealthDaemonServiceBinder.getInstance().service;
            if (iHealthOpenService == null) {
                DebugLog.error(tag ,"getBondedDeviceCount service is null");
                throw new WearKitException(2002);
            }
            BaseBundle bundle = iHealthOpenService.e();
            if (bundle == null) {
                DebugLog.error(tag ,"getBondedDeviceCount bundle is null");
                throw new WearKitException(25);
            }
            // Both keys default to -1. A missing code fails the success check, and a missing data
            // value is caught by the -1 check below.
            int code = bundle.getInt("code", -1);
            if (code != 100000) {
                DebugLog.error(tag ,"getBondedDeviceCount resultCode error. resultCode:" + code);
                throw new WearKitException(25);
            }
            int deviceCount = bundle.getInt("data", -1);
            if (deviceCount == -1) {
                DebugLog.error(tag ,"getBondedDeviceCount deviceCount error");
                throw new WearKitException(25);
            }
            return deviceCount;
        } catch (RemoteException e) {
            DebugLog.error(tag ,"getBondedDeviceCount error" + e.getMessage());
            throw new WearKitException(13);
        }
    }

    /**
     * Resolves the services that handle the action intent, requires the named package among them,
     * and returns that package's long version code as a decimal string, e.g. 1200 becomes "1200".
     */
    public String getHealthAppVersionCode() throws WearKitException {
        String tag = "HealthDaemonServiceProxy";
        DebugLog.info(tag, "getHealthAppVersionCode");
        Intent intent = new Intent("com.hihonor.healthservice.action.MAIN");
        Context context = this.context;
        PackageManager packageManager = context.getPackageManager();
        ArrayList arrayList = new ArrayList();
        // A null PackageManager skips the query and leaves the list empty, so the method ends in
        // the final code 2 below.
        if (packageManager != null) {
            List<ResolveInfo> services = packageManager.queryIntentServices(intent, 0);
            if (services == null || services.isEmpty()) {
                DebugLog.error(tag ,"health app uninstall");
                throw new WearKitException(2);
            }
            for (ResolveInfo resolveInfo : services) {
                arrayList.add(resolveInfo.serviceInfo.packageName);
            }
        }
        // Another package that handles the same action does not pass; only the exact package name
        // does.
        if (!arrayList.isEmpty() && arrayList.contains("com.hihonor.health")) {
            try {
                PackageManager packageManager2 = context.getPackageManager();
                if (packageManager2 != null) {
                    String versionCode = String.valueOf(packageManager2.getPackageInfo("com.hihonor.health", 0).getLongVersionCode());
                    if (!StringHelper.isNullOrEmpty(versionCode)) {
                        return versionCode;
                    }
                    DebugLog.error(tag ,"health app versionCode is empty");
                    throw new WearKitException(24);
                }
                DebugLog.error(tag ,"PackageManager is null");
                throw new WearKitException(24);
            } catch (PackageManager.NameNotFoundException e) {
                DebugLog.error(tag, "not found package" + e);
                throw new WearKitException(2);
            }
        }
        DebugLog.error(tag ,"health app uninstall");
        throw new WearKitException(2);
    }
}
