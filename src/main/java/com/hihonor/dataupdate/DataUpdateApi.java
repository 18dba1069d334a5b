/*
 * Exposes a process-wide entry point for data-update operations: each public method checks its
 * arguments and hands the work to one ServiceManager created with the application context. Many
 * calls with an empty id, an empty list or a null callback return silently, so the callback is
 * never invoked; a few log the reason instead. Before forwarding, the two search methods fill a
 * missing package name and version code on the caller's request object, taken from resource query
 * results or from this app's own package info. Cloud configuration lookups go straight to
 * HwCfgFilePolicy and resource path lookups go to FileUtil, one of them on ThreadPool.
 */
package com.hihonor.dataupdate;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.android.cust.HwCfgFilePolicy;
import com.hihonor.dataupdate.callback.ApiResultCallback;
import com.hihonor.dataupdate.callback.DownloadCallback;
import com.hihonor.dataupdate.callback.GetChangeLogCallback;
import com.hihonor.dataupdate.callback.InstallCallback;
import com.hihonor.dataupdate.callback.ParaSearchCallback;
import com.hihonor.dataupdate.callback.SearchCallback;
import com.hihonor.dataupdate.callback.SearchMultiCallback;
import com.hihonor.dataupdate.dialog.DialogUtils;
import com.hihonor.dataupdate.dialog.NormalDialogParam;
import com.hihonor.dataupdate.dialog.SystemDialogParam;
import com.hihonor.dataupdate.param.DataUpdateNewMultiVersionInfo;
import com.hihonor.dataupdate.param.DataUpdateResultInfo;
import com.hihonor.dataupdate.provider.ParaRequestParam;
import com.hihonor.dataupdate.provider.ResParam;
import com.hihonor.dataupdate.provider.ResRequestParam;
import com.hihonor.dataupdate.threadpool.ThreadPool;
import com.hihonor.dataupdate.utils.FileUtil;
import com.hihonor.dataupdate.utils.ReflectUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class DataUpdateApi {
    public static final String TAG = "DataUpdateApi";
    /**
     * Shared by every getInstance caller once it has been created.
     */
    private static DataUpdateApi sInstance;
    private Context mContext;
    private final ServiceManager mServiceManager;

    private DataUpdateApi(Context context) {
        this.mContext = context;
        this.mServiceManager = new ServiceManager(context);
    }

    /**
     * Returns null for a null application without creating the instance. Once the instance exists,
     * later calls return the same object and ignore their argument, so the first application
     * passed fixes mContext and the ServiceManager.
     */
    public static synchronized DataUpdateApi getInstance(Application application) {
        DataUpdateApi dataUpdateApi;
        synchronized (DataUpdateApi.class) {
            if (application == null) {
                return null;
            }
            if (sInstance == null) {
                sInstance = new DataUpdateApi(application);
            }
            dataUpdateApi = sInstance;
        }
        return dataUpdateApi;
    }

    public void getChangeLog(String apkPackageName, GetChangeLogCallback callback) {
        if (TextUtils.isEmpty(apkPackageName) || callback == null) {
            return;
        }
        // Passes a null locale, unlike the overload below; what the service does with it is up to
        // ServiceManager.
        this.mServiceManager.getChangeLog(apkPackageName, null, callback);
    }

    public void getChangeLog(String apkPackageName, Locale locale, GetChangeLogCallback callback) {
        if (TextUtils.isEmpty(apkPackageName) || callback == null) {
            return;
        }
        this.mServiceManager.getChangeLog(apkPackageName, locale, callback);
    }

    public void searchNewVersion(List<ParaRequestParam> requestParamList, ParaSearchCallback callback) {
        if (requestParamList == null || requestParamList.isEmpty() || callback == null) {
            return;
        }
        // Invalid entries are dropped and logged one by one, so three requests with one invalid
        // forward a list of two. If none survive, only a log is written and the callback is never
        // called.
        ArrayList<ParaRequestParam> list = new ArrayList<>();
        for (ParaRequestParam requestParam : requestParamList) {
            if (!requestParam.invalid()) {
                list.add(requestParam);
            } else {
                Log.e(TAG, "searchParaNewVersion requestParamList invalid");
            }
        }
        if (list.isEmpty()) {
            Log.e(TAG, "searchParaNewVersion requestParamList is empty");
        } else {
            this.mServiceManager.searchNewVersion(list, callback);
        }
    }

    public void searchNewVersion(ResRequestParam requestParam, SearchCallback callback) {
        if (requestParam == null || callback == null) {
            return;
        }
        // An invalid request returns without a log or a callback.
        if (requestParam.invalid()) {
            return;
        }
        // A missing package name or version code is filled in two stages: first from the first
        // ResParam whose type and branch both match the request, then, for anything still empty,
        // from this app's own package. Only empty fields are touched, and the caller's request
        // object is modified in place.
        if (TextUtils.isEmpty(requestParam.getApkPackageName()) || TextUtils.isEmpty(requestParam.getApkVersionCode())) {
            List<ResParam> resParam = ReflectUtil.getQueryImpl().getResParam(this.mContext);
            // These stay empty strings when no ResParam matches, so the later fallbacks still see
            // the fields as empty.
            String packageName = "";
            String versionCode = "";
            if (resParam != null) {
                Iterator<ResParam> it = resParam.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    ResParam param = it.next();
                    // Example: a request of type A and branch B, with version code 5 and no
                    // package name, matched by an entry (A, B, pkgX, 12), ends with package pkgX
                    // and keeps version 5.
                    if (param != null && TextUtils.equals(param.getType(), requestParam.getType()) && TextUtils.equals(param.getBranch(), requestParam.getBranch())) {
                        String versionCode2 = param.getApkVersionCode();
                        packageName = param.getApkPackageName();
                        versionCode = versionCode2;
                        break;
                    }
                }
            }
            if (TextUtils.isEmpty(requestParam.getApkPackageName())) {
                requestParam.setApkPackageName(packageName);
            }
            if (TextUtils.isEmpty(requestParam.getApkVersionCode())) {
                requestParam.setApkVersionCode(versionCode);
            }
        }
        if (TextUtils.isEmpty(requestParam.getApkPackageName()) && this.mContext != null) {
            requestParam.setApkPackageName(this.mContext.getPackageName());
        }
        if (TextUtils.isEmpty(requestParam.getApkVersionCode()) && this.mContext != null) {
            try {
                // If the package lookup fails, the version code stays empty and the request is
                // still forwarded.
                PackageInfo packageInfo = this.mContext.getPackageManager().getPackageInfo(this.mContext.getPackageName(), PackageManager.GET_CONFIGURATIONS);
                if (packageInfo != null) {
                    requestParam.setApkVersionCode(String.valueOf(packageInfo.versionCode));
                }
            } catch (PackageManager.NameNotFoundException unused) {
                Log.e(TAG, "searchNewVersion packageName not  found");
            }
        }
        this.mServiceManager.searchNewVersion(requestParam, callback);
    }

    public void downloadNewVersion(String versionId, boolean isForce, DownloadCallback callback) {
        if (TextUtils.isEmpty(versionId) || callback == null) {
            return;
        }
        this.mServiceManager.downloadNewVersion(versionId, isForce, callback);
    }

    public void downloadMultiVersion(DataUpdateNewMultiVersionInfo multiVersionInfo, boolean isForce, DownloadCallback callback) {
        // Unlike downloadNewVersion, bad input here is logged, though the callback is still never
        // called.
        if (multiVersionInfo == null || callback == null) {
            Log.e(TAG, "downloadMultiPackageVersion param is null");
        } else if (TextUtils.isEmpty(multiVersionInfo.versionId) || multiVersionInfo.infoList == null || multiVersionInfo.infoList.isEmpty()) {
            Log.e(TAG, "downloadMultiPackageVersion package param info is null");
        } else {
            this.mServiceManager.downloadMultiPackageVersion(multiVersionInfo, isForce, callback);
        }
    }

    public void cancelDownload(String versionId) {
        if (TextUtils.isEmpty(versionId)) {
            return;
        }
        this.mServiceManager.cancelDownload(versionId);
    }

    public void installNewVersion(String versionId, InstallCallback callback) {
        if (TextUtils.isEmpty(versionId) || callback == null) {
            return;
        }
        this.mServiceManager.installNewVersion(versionId, callback);
    }

    public void installMultiVersion(String versionId, InstallCallback callback) {
        if (TextUtils.isEmpty(versionId) || callback == null) {
            return;
        }
        this.mServiceManager.startMultiPackageInstall(versionId, callback);
    }

    /**
     * This and the pass-through methods below do no argument check, so null handling is left to
     * ServiceManager.
     */
    public void cancelUpdateVersion(String versionId) {
        this.mServiceManager.cancelUpdateVersion(versionId);
    }

    public void reportResult(DataUpdateResultInfo resultInfo) {
        this.mServiceManager.reportResult(resultInfo);
    }

    public List<String> getVendorVersionList(String moduleName) {
        return this.mServiceManager.getVendorVersionList(moduleName);
    }

    public String readVendorConfigJson(String moduleName) {
        return this.mServiceManager.readVendorConfigJson(moduleName);
    }

    @Deprecated
    public String getUpdateResPath(String type, String branch) {
        // Same FileUtil lookup as getLatestResPath, but with no update version.
        return FileUtil.getUpdateResPath(type, branch, false, null);
    }

    public void showResNewVersionNormalDialog(NormalDialogParam dialogParam) {
        DialogUtils.showResNewVersionDialog(dialogParam, this.mServiceManager);
    }

    public void showResNewVersionSystemDialog(SystemDialogParam dialogParam) {
        DialogUtils.showResNewVersionDialog(dialogParam, this.mServiceManager);
    }

    public void unbindService() {
        this.mServiceManager.unbindUpdateService();
    }

    public void deleteInstalledVersion(String apkPackageName, String apkVersionCode, boolean deleteVersion, ApiResultCallback callback) {
        this.mServiceManager.deleteVersion(apkPackageName, apkVersionCode, deleteVersion, callback);
    }

    /**
     * An empty path or key returns the caller's default without asking HwCfgFilePolicy.
     */
    public boolean getCloudCfgBoolValue(String filePath, String key, boolean flag) {
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(key)) {
            return flag;
        }
        return HwCfgFilePolicy.getCloudCfgBoolValue(filePath, key, flag);
    }

    public String getCloudCfgListValue(String filePath, String key) {
        return (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(key)) ? "" : HwCfgFilePolicy.getCloudCfgListValue(filePath, key);
    }

    public String[] getDownloadCfgFile(String feature, String extension) {
        // Only a null extension is rejected, so an empty one is passed through; a rejected call
        // gets an empty array rather than null.
        return (TextUtils.isEmpty(feature) || extension == null) ? new String[0] : HwCfgFilePolicy.getDownloadCfgFile(feature, extension);
    }

    public static void deliverUpdateResPath(String type, String branch, String updateVersion, Application application, ApiResultCallback apiResultCallback) {
        notifyLatestVendorResPath(type, branch, updateVersion, application, apiResultCallback);
    }

    private static void notifyLatestVendorResPath(String type, String branch, String updateVersion, Application application, ApiResultCallback apiResultCallback) {
        // Unlike getLatestResPath, this passes true and the given application to FileUtil.
        apiResultCallback.onResult(FileUtil.getUpdateResPath(type, branch, updateVersion, true, application));
    }

    public void getLatestVendorResPath(final String type, final String branch, final String updateVersion, final Application application, final ApiResultCallback apiResultCallback) {
        if (apiResultCallback == null) {
            return;
        }
        // The path lookup runs on a ThreadPool thread, so apiResultCallback is invoked there and
        // not on the calling thread, and this method returns before the result exists.
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public final void run() {
                DataUpdateApi.deliverUpdateResPath(type, branch, updateVersion, application, apiResultCallback);
            }
        });
    }

    public String getLatestResPath(String type, String branch, String updateVersion) {
        return FileUtil.getUpdateResPath(type, branch, updateVersion, false, null);
    }

    public void searchMultiNewVersion(ResRequestParam requestParam, SearchMultiCallback callback) {
        if (requestParam == null || callback == null) {
            return;
        }
        if (requestParam.invalid()) {
            return;
        }
        // Unlike searchNewVersion, there is no ResParam lookup, and if either field is empty both
        // are overwritten from this app's package info. For example, a caller package x with an
        // empty version code is replaced by this app's own package name.
        if ((TextUtils.isEmpty(requestParam.getApkVersionCode()) || TextUtils.isEmpty(requestParam.getApkPackageName())) && this.mContext != null) {
            try {
                PackageInfo packageInfo = this.mContext.getPackageManager().getPackageInfo(this.mContext.getPackageName(), PackageManager.GET_CONFIGURATIONS);
                if (packageInfo != null) {
                    String versionCode = String.valueOf(packageInfo.versionCode);
                    String packageName = packageInfo.packageName;
                    requestParam.setApkPackageName(packageName);
                    requestParam.setApkVersionCode(versionCode);
                }
            } catch (PackageManager.NameNotFoundException unused) {
                Log.e(TAG, "searchMultiNewVersion packageName not  found");
            }
        }
        this.mServiceManager.searchMultiNewVersion(requestParam, callback);
    }

    /**
     * Synchronous form of the callback overload above: the result comes back as the return value.
     */
    public boolean deleteInstalledVersion(String apkPackageName, String apkVersionCode, boolean deleteVersion) {
        return this.mServiceManager.deleteInstalledVersion(apkPackageName, apkVersionCode, deleteVersion);
    }
}
