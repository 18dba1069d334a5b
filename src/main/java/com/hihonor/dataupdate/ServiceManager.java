/*
 * Wraps a remote data-update service behind asynchronous and blocking calls, connecting on demand
 * and disconnecting once idle. Asynchronous requests go through asyncTemplate. Without a binder
 * they are queued and a bind starts, and onServiceConnected later drains the queue on the shared
 * thread pool. With a binder they run on the pool at once. Blocking queries instead wait in
 * isServiceBind on a latch that the connection releases. Each finished request schedules an unbind
 * five minutes ahead on the main looper, and new work cancels it. Features are gated on the
 * version number the service reports.
 */
package com.hihonor.dataupdate;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.dataupdate.callback.ApiResultCallback;
import com.hihonor.dataupdate.callback.DownloadCallback;
import com.hihonor.dataupdate.callback.GetChangeLogCallback;
import com.hihonor.dataupdate.callback.IDataUpdateDownloadCallback;
import com.hihonor.dataupdate.callback.IDataUpdateGetChangeLogCallback;
import com.hihonor.dataupdate.callback.IDataUpdateInstallCallback;
import com.hihonor.dataupdate.callback.IDataUpdateSearchCallback;
import com.hihonor.dataupdate.callback.IDataUpdateSearchMultiCallback;
import com.hihonor.dataupdate.callback.InstallCallback;
import com.hihonor.dataupdate.callback.ParaSearchCallback;
import com.hihonor.dataupdate.callback.SearchCallback;
import com.hihonor.dataupdate.callback.SearchMultiCallback;
import com.hihonor.dataupdate.param.DataUpdateChangeLogResultInfo;
import com.hihonor.dataupdate.param.DataUpdateNewMultiVersionInfo;
import com.hihonor.dataupdate.param.DataUpdateNewVersionInfo;
import com.hihonor.dataupdate.param.DataUpdateResultInfo;
import com.hihonor.dataupdate.param.DataUpdateSearchParam;
import com.hihonor.dataupdate.provider.ParaRequestParam;
import com.hihonor.dataupdate.provider.ResRequestParam;
import com.hihonor.dataupdate.threadpool.ThreadPool;
import com.hihonor.dataupdate.utils.BuildSearchParamsUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * The methods synchronized on this instance are asyncTemplate, bindDataUpdateService,
 * unbindUpdateService and the two message helpers. The connection callbacks and the inner request
 * methods read and write the shared fields without that lock.
 */
public class ServiceManager {
    private static final String TAG = "ServiceManager_kit";
    /**
     * Message code of the delayed unbind. UnbindHandler tests the literal 100, so the two values
     * must change together.
     */
    private final int UNBIND_WHAT = 100;
    /**
     * Idle time before unbinding: 5 × 60 × 1000 = 300000 ms, counted from the earliest
     * still-pending sendUnbindMessage.
     */
    private final long UNBIND_DELAY = 5 * 60 * 1000;
    private final Context mContext;
    /**
     * Requests waiting for a connection. It is copy-on-write so that onServiceConnected can
     * iterate it on a pool thread while asyncTemplate appends.
     */
    private final List<AsyncCallback> mBindCompleteCallback = new CopyOnWriteArrayList<>();
    /**
     * Set true only after a non-null binder arrives, and cleared on disconnect or unbind.
     * asyncTemplate and isServiceBind start a new bind only while it is false.
     */
    private boolean mHasAlreadyBind = false;
    /**
     * Version the service reports on connect. It stays 0 until that query succeeds, which keeps
     * every gated feature closed; the gates sit at 1, 2 and 3.
     */
    private int mServiceVersion = 0;
    private Handler mHandler;
    /**
     * Binder proxy. Null means not connected, and each request path checks it before making a
     * remote call.
     */
    private IDataUpdateFunction mFunction;
    private ServiceConnection mServiceConnection;
    /**
     * Released once per connection, after the version is read. It is replaced by a fresh latch on
     * disconnect and on unbind, so the next blocking caller waits for a new connection. It is
     * volatile because it is swapped while other threads may be waiting on it.
     */
    private volatile CountDownLatch mBIndDownLatch = new CountDownLatch(1);

    public ServiceManager(Context context) {
        mServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // asInterface wraps the raw binder in the generated proxy. If it yields null, the
                // state stays unbound and queued requests stay queued.
                mFunction = IDataUpdateFunction.Stub.asInterface(service);
                if (mFunction == null) {
                    Log.e(TAG, "ServiceManager function == null");
                    return;
                }
                mHasAlreadyBind = true;
                try {
                    // The version is stored before the latch is released, so a blocking caller
                    // woken by countDown already sees the right value for its version gate.
                    mServiceVersion = mFunction.getServiceVersion();
                    mBIndDownLatch.countDown();
                    Log.i(TAG, "ServiceManager mServiceVersion =" + mServiceVersion);
                } catch (Exception e) {
                    Log.e(TAG, "ServiceManager Exception");
                }
                // Queued requests run off the connection thread because each makes binder calls.
                // Removing the pending unbind before each call keeps an old five-minute timer from
                // firing while the queue is being worked through.
                ThreadPool.getInstance().execute(() -> {
                    for (AsyncCallback asyncCallback : mBindCompleteCallback) {
                        if (asyncCallback == null) {
                            continue;
                        }
                        removeUnbindMessage();
                        asyncCallback.call();
                    }
                    // The queue is emptied after the pass, so each queued request runs once per
                    // connection.
                    mBindCompleteCallback.clear();
                });
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                Log.i(TAG, "ServiceManager onServiceDisconnected");
                // Resets to the unbound state: pending requests are dropped and a new latch makes
                // later blocking queries wait for a reconnect.
                mHasAlreadyBind = false;
                mFunction = null;
                mBindCompleteCallback.clear();
                mBIndDownLatch = new CountDownLatch(1);
            }
        };
        mContext = context;
        // Bound to the main looper, so the delayed unbind always runs there, whichever thread
        // scheduled it.
        mHandler = new UnbindHandler(this, Looper.getMainLooper());
    }

    /**
     * cancel Download
     *
     * @param versionid versionid
     */
    protected void cancelDownload(String versionid) {
        // The id is sent as a one-element list once a connection exists; there is no result
        // callback.
        asyncTemplate(() -> innerCancelDownload(versionid));
    }

    /**
     * cancelUpdateVersion
     *
     * @param versionId versionId
     */
    protected void cancelUpdateVersion(String versionId) {
        asyncTemplate(() -> innerCancelUpdateVersion(versionId));
    }


    /**
     * @param versionId versionId
     * @param callback  callback
     */
    public void getChangeLog(String versionId, Locale locale, GetChangeLogCallback callback) {
        Log.i(TAG, "getChangeLog versionId:" + versionId);
        // The locale is turned into a lower-case language-country tag by getLanguage before the
        // request is queued.
        asyncTemplate(() -> innerGetChangeLog(versionId,getLanguage(locale), callback));
    }


    /**
     * report result
     *
     * @param dataUpdateResultInfo dataUpdateResultInfo
     */
    public void reportResult(DataUpdateResultInfo dataUpdateResultInfo) {
        Log.i(TAG, "reportResult");
        asyncTemplate(() -> innerReportResult(dataUpdateResultInfo));
    }

    /**
     * Blocks until bound (see isServiceBind), then answers true only for service version 2 or
     * higher. The finally reschedules the idle unbind on every path, including the unbound one.
     */
    public boolean isSupportNewVersionDialog() {
        try {
            removeUnbindMessage();
            if (!isServiceBind()) {
                return false;
            }
            if (mServiceVersion >= 2) {
                return true;
            }
            return false;
        } finally {
            sendUnbindMessage();
        }
    }

    /**
     * searchNewVersion
     *
     * @param paraRequestParamList paraRequestParamList
     * @param searchCallback       searchCallback
     */
    protected void searchNewVersion(List<ParaRequestParam> paraRequestParamList,
                                    ParaSearchCallback searchCallback) {
        Log.i(TAG, "Param searchNewVersion");
        asyncTemplate(() -> innerSearchNewVersion(paraRequestParamList, searchCallback));
    }

    /**
     * searchNewVersion
     *
     * @param resRequestParam resRequestParam
     * @param searchCallback  searchCallback
     */
    protected void searchNewVersion(ResRequestParam resRequestParam, SearchCallback searchCallback) {
        Log.i(TAG, "res searchNewVersion");
        asyncTemplate(() -> innerSearchNewVersion(resRequestParam, searchCallback));
    }

    /**
     * searchMultiNewVersion
     *
     * @param resRequestParam resRequestParam
     * @param searchCallback  searchCallback
     */
    protected void searchMultiNewVersion(ResRequestParam resRequestParam, SearchMultiCallback searchCallback) {
        Log.i(TAG, "searchMultiNewVersion");
        asyncTemplate(() -> innerSearchMultiNewVersion(resRequestParam, searchCallback));
    }

    /**
     * 查询配置参数新版本信息
     */
    private void innerSearchNewVersion(List<ParaRequestParam> paraRequestParamList,
                                       final ParaSearchCallback callback) {
        Log.i(TAG, "cfg innerSearchNewVersion");
        List<DataUpdateSearchParam> dataUpdateSearchParamList = new ArrayList<>();
        // BuildSearchParamsUtil fills the new list from the caller's requests. The result is sent
        // to the service unchanged.
        BuildSearchParamsUtil.setParaParam(dataUpdateSearchParamList, paraRequestParamList);
        try {
            if (mFunction == null) {
                Log.e(TAG, "innerSearchNewVersion mFunction is null");
                sendUnbindMessage();
                // With no binder, the caller still gets a null result instead of waiting forever.
                callback.onSearchResult(null);
                return;
            }
            // The result arrives on a binder thread. An empty list is reported as null, and the
            // unbind is scheduled only after the caller's callback returns.
            mFunction.searchNewVersion(dataUpdateSearchParamList, new IDataUpdateSearchCallback.Stub() {
                @Override
                public void onSearchResult(List<DataUpdateNewVersionInfo> searchResult, int pollingPeriod) {
                    Log.i(TAG, "innerSearchNewVersion searchNewVersion onSearchResult pollingPeriod=" + pollingPeriod);
                    if (searchResult != null && !searchResult.isEmpty()) {
                        callback.onSearchResult(searchResult);
                    } else {
                        callback.onSearchResult(null);
                    }
                    sendUnbindMessage();
                }

                @Override
                public int getVersion() {
                    // Version this client-side callback reports to the service. Every callback
                    // stub in this class returns 0.
                    return 0;
                }
            });

        } catch (Exception e) {
            sendUnbindMessage();
            Log.e(TAG, "innerSearchNewVersionCfg RemoteException");
        }
    }

    /**
     * Wraps one resource request into a single-element search list tagged with this app's package
     * name. Only the first returned entry is handed back.
     */
    private void innerSearchNewVersion(ResRequestParam resRequestParam, final SearchCallback callback) {
        Log.i(TAG, "res searchNewVersion");
        if (mContext == null) {
            sendUnbindMessage();
            Log.e(TAG, "innerSearchNewVersion context is null");
            callback.onSearchResult(null);
            return;
        }

        DataUpdateSearchParam dataUpdateSearchParam = new DataUpdateSearchParam();
        BuildSearchParamsUtil.setResRequestParam(dataUpdateSearchParam, resRequestParam);
        // The calling app's own package name is filled in as the base package.
        dataUpdateSearchParam.basePackageName = mContext.getPackageName();

        List<DataUpdateSearchParam> dataUpdateSearchParamList = new ArrayList<>();
        dataUpdateSearchParamList.add(dataUpdateSearchParam);
        try {
            if (mFunction == null) {
                Log.e(TAG, "innerSearchNewVersion mFunction is null");
                sendUnbindMessage();
                // Unlike the null-context branch above, this return reaches no callback.
                return;
            }

            mFunction.searchNewVersion(dataUpdateSearchParamList, new IDataUpdateSearchCallback.Stub() {
                @Override
                public void onSearchResult(List<DataUpdateNewVersionInfo> searchResult, int pollingPeriod) {
                    if (searchResult != null && !searchResult.isEmpty()) {
                        // Entries after the first are discarded; for example, a two-entry reply
                        // yields only its first element.
                        callback.onSearchResult(searchResult.get(0));
                    } else {
                        callback.onSearchResult(null);
                    }
                    sendUnbindMessage();
                }

                @Override
                public int getVersion() {
                    return 0;
                }
            });
        } catch (Exception e) {
            sendUnbindMessage();
            Log.e(TAG, "innerSearchNewVersion RemoteException");
        }
    }

    /**
     * Multi-package search needs service version 3 or later. Older services get an immediate null
     * result without any remote call.
     */
    private void innerSearchMultiNewVersion(ResRequestParam resRequestParam, final SearchMultiCallback callback) {
        Log.i(TAG, "innerSearchMultiNewVersion res searchNewVersion");
        if (mContext == null) {
            sendUnbindMessage();
            Log.e(TAG, "innerSearchMultiNewVersion context is null");
            callback.onSearchResult(null);
            return;
        }
        if (mServiceVersion < 3) {
            sendUnbindMessage();
            callback.onSearchResult(null);
            Log.e(TAG, "service version older current version" + mServiceVersion);
            return;
        }

        DataUpdateSearchParam dataUpdateSearchParam = new DataUpdateSearchParam();
        BuildSearchParamsUtil.setResRequestParam(dataUpdateSearchParam, resRequestParam);
        dataUpdateSearchParam.basePackageName = mContext.getPackageName();

        List<DataUpdateSearchParam> dataUpdateSearchParamList = new ArrayList<>();
        dataUpdateSearchParamList.add(dataUpdateSearchParam);
        try {
            if (mFunction == null) {
                Log.e(TAG, "innerSearchMultiNewVersion mFunction is null");
                sendUnbindMessage();
                return;
            }

            // Same flow as the single search, but through the multi-package entry point and its
            // own result type. Only the first entry, or null, reaches the caller.
            mFunction.searchMultiPackageNewVersion(dataUpdateSearchParamList, new IDataUpdateSearchMultiCallback.Stub() {
                @Override
                public void onSearchResult(List<DataUpdateNewMultiVersionInfo> searchResult, int pollingPeriod) {
                    if (searchResult != null && !searchResult.isEmpty()) {
                        callback.onSearchResult(searchResult.get(0));
                    } else {
                        callback.onSearchResult(null);
                    }
                    sendUnbindMessage();
                }

                @Override
                public int getVersion() {
                    return 0;
                }
            });
        } catch (Exception e) {
            sendUnbindMessage();
            Log.e(TAG, "innerSearchMultiNewVersion RemoteException");
        }
    }

    /**
     * installNewVersion
     *
     * @param versionId versionId
     * @param callback  callback
     */
    protected void installNewVersion(String versionId, InstallCallback callback) {
        Log.i(TAG, "installNewVersion versionId:" + versionId);
        asyncTemplate(() -> innerInstallNewVersion(versionId, callback));
    }

    /**
     * start Multi Package Install
     *
     * @param versionId versionId
     * @param callback  callback
     */
    protected void startMultiPackageInstall(String versionId, InstallCallback callback) {
        Log.i(TAG, "startMultiPackageInstall versionId:" + versionId);
        asyncTemplate(() -> innerStartMultiPackageInstall(versionId, callback));
    }

    /**
     * 安装新版本
     */
    private void innerInstallNewVersion(String versionId, final InstallCallback callback) {
        // Progress is forwarded without touching the unbind timer. Only the space-shortage and
        // final-result callbacks schedule the unbind, treating either one as the end of the
        // install.
        try {
            if (mFunction == null) {
                Log.e(TAG, "innerInstallNewVersion mFunction is null");
                sendUnbindMessage();
                return;
            }
            mFunction.installNewVersion(Collections.singletonList(versionId), new IDataUpdateInstallCallback.Stub() {
                @Override
                public void onInstallProgress(int percent) {
                    callback.onInstallProgress(percent);
                }

                @Override
                public void onSpaceNotEnough(long packageNeedSpaceSize, long remainSpaceSize) {
                    callback.onSpaceNotEnough(packageNeedSpaceSize, remainSpaceSize);
                    sendUnbindMessage();
                }

                @Override
                public DataUpdateResultInfo installResult(
                        boolean isSuccess, String versionId, int resultCode, String errorInfo) {
                    // The caller's DataUpdateResultInfo becomes the return value sent back to the
                    // service. The finally schedules the unbind even if the caller throws.
                    try {
                        return callback.installResult(isSuccess, versionId, resultCode, errorInfo);
                    } finally {
                        sendUnbindMessage();
                    }
                }

                @Override
                public int getVersion() {
                    return 0;
                }
            });
        } catch (Exception e) {
            sendUnbindMessage();
            Log.e(TAG, "innerInstallNewVersion RemoteException");
        }
    }

    /**
     * Multi-package install works like innerInstallNewVersion but needs service version 3. A
     * missing binder or an older service ends the request with no callback.
     */
    private void innerStartMultiPackageInstall(String versionId, final InstallCallback callback) {
        try {
            if (mFunction == null) {
                Log.e(TAG, "innerStartMultiPackageInstall mFunction is null");
                sendUnbindMessage();
                return;
            }

            if (mServiceVersion < 3) {
                sendUnbindMessage();
                Log.e(TAG, "service version older current version" + mServiceVersion);
                return;
            }

            mFunction.startMultiPackageInstall(Collections.singletonList(versionId), new IDataUpdateInstallCallback.Stub() {
                @Override
                public void onInstallProgress(int percent) {
                    callback.onInstallProgress(percent);
                }

                @Override
                public void onSpaceNotEnough(long packageNeedSpaceSize, long remainSpaceSize) {
                    callback.onSpaceNotEnough(packageNeedSpaceSize, remainSpaceSize);
                    sendUnbindMessage();
                }

                @Override
                public DataUpdateResultInfo installResult(
                        boolean isSuccess, String versionId, int resultCode, String errorInfo) {
                    try {
                        return callback.installResult(isSuccess, versionId, resultCode, errorInfo);
                    } finally {
                        sendUnbindMessage();
                    }
                }

                @Override
                public int getVersion() {
                    return 0;
                }
            });
        } catch (Exception e) {
            sendUnbindMessage();
            Log.e(TAG, "innerStartMultiPackageInstall RemoteException");
        }
    }

    /**
     * cancelUpdateVersion
     */
    private void innerCancelUpdateVersion(String versionId) {
        // Cancelling an update needs service version 1 or later, and this is checked before the
        // binder. The finally schedules the unbind on every path after that check.
        if (mServiceVersion < 1) {
            Log.e(TAG, "service version older current version" + mServiceVersion);
            sendUnbindMessage();

            return;
        }
        try {
            if (mFunction != null) {
                mFunction.cancelUpdateVersion(Collections.singletonList(versionId));
            } else {
                Log.e(TAG, "innerReportResult mFunction is null");
                sendUnbindMessage();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "innerCancelUpdateVersion RemoteException");
        } finally {
            sendUnbindMessage();
        }
    }

    /**
     * innerCancelDownload
     */
    private void innerCancelDownload(String versionId) {
        // The finally schedules the unbind after the remote cancel, whether it succeeds or throws.
        try {
            if (mFunction != null) {
                mFunction.cancelDownload(Collections.singletonList(versionId));
            } else {
                Log.e(TAG, "innerCancelDownload mFunction is null");
                sendUnbindMessage();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "innerCancelDownload RemoteException");
        } finally {
            sendUnbindMessage();
        }
    }

    /**
     * downloadNewVersion
     *
     * @param versionId       versionId
     * @param isNeedWifiPause true:wifi off will pause download false:wifi off will not pause download.
     * @param callback        callback
     */
    protected void downloadNewVersion(String versionId, boolean isNeedWifiPause,
                                      DownloadCallback callback) {
        Log.i(TAG, "downloadNewVersion versionId:" + versionId + " isNeedWifiPaused:" + isNeedWifiPause);
        asyncTemplate(() -> innerDownloadNewVersion(versionId, isNeedWifiPause, callback));
    }

    protected void downloadMultiPackageVersion(DataUpdateNewMultiVersionInfo dataUpdateNewVersionInfo,
                                               boolean isNeedWifiPause,
                                               DownloadCallback callback) {
        // dataUpdateNewVersionInfo must be non-null, because its versionId is read on the calling
        // thread before anything is queued.
        Log.i(TAG, "downloadMultiPackageVersion versionId:" + dataUpdateNewVersionInfo.versionId +
                " isNeedWifiPaused:" + isNeedWifiPause);
        asyncTemplate(() -> innerDownloadMultiPackageVersion(dataUpdateNewVersionInfo, isNeedWifiPause, callback));
    }

    /**
     * 下载新版本
     */
    private void innerDownloadNewVersion(
            String versionId, boolean isNeedWifiPause, final DownloadCallback callback) {
        try {
            if (mFunction == null) {
                Log.e(TAG, "innerDownloadNewVersion mFunction is null");
                sendUnbindMessage();

                return;
            }

            // isNeedWifiPause is passed through as given. Progress leaves the timer alone, while
            // space shortage and the final result each schedule the unbind.
            mFunction.startDownload(Collections.singletonList(versionId), isNeedWifiPause, new IDataUpdateDownloadCallback.Stub() {
                @Override
                public void onDownloadProgress(int percent) {
                    callback.onDownloadProgress(percent);
                }

                @Override
                public void onSpaceNotEnough(long packageNeedSpaceSize, long remainSpaceSize) {
                    callback.onSpaceNotEnough(packageNeedSpaceSize, remainSpaceSize);
                    sendUnbindMessage();

                }

                @Override
                public void downloadResult(boolean isSuccess, int retCode, String errorMsg) {
                    callback.downloadResult(isSuccess, retCode, errorMsg);
                    sendUnbindMessage();
                }

                @Override
                public int getVersion() {
                    return 0;
                }
            });
        } catch (Exception e) {
            sendUnbindMessage();
            Log.e(TAG, "innerDownloadNewVersion RemoteException");
        }
    }

    private void innerDownloadMultiPackageVersion(
            DataUpdateNewMultiVersionInfo dataUpdateNewVersionInfo, boolean isNeedWifiPause, final DownloadCallback callback) {
        try {
            if (mFunction == null) {
                Log.e(TAG, "downloadMultiPackageVersion mFunction is null");
                sendUnbindMessage();

                return;
            }

            // Needs service version 3. An older service or a missing binder returns without ever
            // calling the download callback.
            if (mServiceVersion < 3) {
                sendUnbindMessage();
                Log.e(TAG, "service version older current version" + mServiceVersion);
                return;
            }

            // The whole multi-version info object is sent as a one-element list, rather than only
            // its id.
            mFunction.startMultiPackageDownload(Collections.singletonList(dataUpdateNewVersionInfo),
                    isNeedWifiPause, new IDataUpdateDownloadCallback.Stub() {
                        @Override
                        public void onDownloadProgress(int percent) {
                            callback.onDownloadProgress(percent);
                        }

                        @Override
                        public void onSpaceNotEnough(long packageNeedSpaceSize, long remainSpaceSize) {
                            callback.onSpaceNotEnough(packageNeedSpaceSize, remainSpaceSize);
                            sendUnbindMessage();
                        }

                        @Override
                        public void downloadResult(boolean isSuccess, int retCode, String errorMsg) {
                            callback.downloadResult(isSuccess, retCode, errorMsg);
                            sendUnbindMessage();
                        }

                        @Override
                        public int getVersion() {
                            return 0;
                        }
                    });
        } catch (Exception e) {
            sendUnbindMessage();
            Log.e(TAG, "downloadMultiPackageVersion RemoteException");
        }
    }


    /**
     * Asks for one version's change log in the given language tag. The caller receives the first
     * entry or null, and a missing binder also yields null.
     */
    private void innerGetChangeLog(String versionId,String language, final GetChangeLogCallback callback) {
        List<String> idList = new ArrayList<>();
        idList.add(versionId);

        try {
            if (mFunction == null) {
                Log.e(TAG, "innerGetChangeLog mFunction is null");
                sendUnbindMessage();
                callback.callback(null);
                return;
            }
            mFunction.getChangeLog(idList, language, new IDataUpdateGetChangeLogCallback.Stub() {
                @Override
                public void callback(List<DataUpdateChangeLogResultInfo> changeLogResultInfoList) {
                    if (changeLogResultInfoList != null && !changeLogResultInfoList.isEmpty()) {
                        callback.callback(changeLogResultInfoList.get(0));
                    } else {
                        callback.callback(null);
                    }
                    sendUnbindMessage();
                }

                @Override
                public int getVersion() {
                    return 0;
                }
            });
        } catch (Exception e) {
            sendUnbindMessage();
            Log.e(TAG, "getChangeLog RemoteException");
        }
    }

    /**
     * Report the status of version upgrade
     * 上报版本升级状态
     */
    private void innerReportResult(DataUpdateResultInfo dataUpdateResultInfo) {
        // Fire-and-forget: the service's reply is not awaited. The finally schedules the unbind
        // whether the report succeeds, fails or has no binder.
        try {
            if (mFunction == null) {
                Log.e(TAG, "innerReportResult mFunction is null");
                sendUnbindMessage();
                return;
            }
            mFunction.reportResult(dataUpdateResultInfo);
        } catch (Exception e) {
            Log.e(TAG, "innerReportResult RemoteException");
        } finally {
            sendUnbindMessage();
        }
    }

    /**
     * Blocking call. It rejects an empty id or package, waits for a connection and requires
     * service version 2, then returns the service's answer. Every failure returns false. Because
     * it waits on the connection, it must not run on the main thread (see isServiceBind).
     */
    protected boolean deleteInstalledVersion(String deleteVersionId,
                                             String packageName,
                                             boolean isDeleteBasePackage) {
        if (TextUtils.isEmpty(deleteVersionId) || TextUtils.isEmpty(packageName)) {
            Log.e(TAG, "deleteInstalledVersion versionId OR  type is null");
            return false;
        }
        if (!isServiceBind()) {
            Log.e(TAG, "deleteInstalledVersion bind service failed ");
            return false;
        }
        if (mServiceVersion < 2) {
            Log.e(TAG, "service version older current version" + mServiceVersion);
            sendUnbindMessage();
            return false;
        }
        try {
            // Cancels any unbind scheduled earlier so it cannot fire during the remote call; the
            // finally reschedules it.
            removeUnbindMessage();
            if (mFunction == null) {
                Log.e(TAG, "deleteInstalledVersion mFunction is null");
                sendUnbindMessage();
                return false;
            }
            return mFunction.deleteInstalledVersion(deleteVersionId, packageName, isDeleteBasePackage);
        } catch (RemoteException e) {
            Log.e(TAG, "deleteInstalledVersion RemoteException");
            return false;
        } finally {
            sendUnbindMessage();
        }
    }

    /**
     * Blocking call, gated like deleteInstalledVersion. Each failure returns
     * Collections.emptyList(), which is immutable, so callers must copy before adding.
     */
    protected List<String> getVendorVersionList(String vendorName) {
        if (TextUtils.isEmpty(vendorName)) {
            return Collections.emptyList();
        }
        if (!isServiceBind()) {
            return Collections.emptyList();
        }
        if (mServiceVersion < 2) {
            Log.e(TAG, "service version older current version" + mServiceVersion);
            sendUnbindMessage();
            return Collections.emptyList();
        }
        try {
            removeUnbindMessage();
            if (mFunction == null) {
                Log.e(TAG, "getVendorVersionList mFunction is null");
                sendUnbindMessage();
                return Collections.emptyList();
            }
            return mFunction.getVendorVersionList(vendorName);
        } catch (RemoteException e) {
            Log.e(TAG, "getVendorFileDir RemoteException");
        } finally {
            sendUnbindMessage();
        }
        // Reached only after a RemoteException, because the successful path returns inside the
        // try.
        return Collections.emptyList();
    }

    /**
     * Asynchronous counterpart of deleteInstalledVersion. The outcome reaches the callback as the
     * string "true" or "false".
     */
    protected void deleteVersion(String packageName, String versionId, boolean isDeleteBasePackage, ApiResultCallback callBack) {
        asyncTemplate(() -> innerDeleteVersion(packageName, versionId, isDeleteBasePackage, callBack));
    }

    /**
     * A null callback ends the request without scheduling an unbind. A version that is too old, a
     * missing binder and a RemoteException all end without calling the callback.
     */
    private void innerDeleteVersion(String packageName, String versionId, boolean isDeleteBasePackage, ApiResultCallback callBack) {
        if (callBack == null) {
            Log.e(TAG, "innerDeleteVersion callback is null");
            return;
        }
        if (mServiceVersion < 2) {
            Log.e(TAG, "service version older current version" + mServiceVersion);
            sendUnbindMessage();
            return;
        }
        try {
            if (mFunction == null) {
                Log.e(TAG, "innerDeleteVersion mFunction is null");
                sendUnbindMessage();
                return;
            }
            boolean success = mFunction.deleteInstalledVersion(packageName, versionId, isDeleteBasePackage);
            // Boolean.toString yields exactly "true" or "false".
            callBack.onResult(Boolean.toString(success));
        } catch (RemoteException e) {
            Log.e(TAG, "innerDeleteVersion RemoteException");
        } finally {
            sendUnbindMessage();
        }
    }

    /**
     * Blocking call, gated like deleteInstalledVersion. Every failure returns an empty string, so
     * callers cannot tell a failure from an empty configuration.
     */
    protected String readVendorConfigJson(String dirName) {
        if (TextUtils.isEmpty(dirName)) {
            return "";
        }
        if (!isServiceBind()) {
            return "";
        }
        if (mServiceVersion < 2) {
            Log.e(TAG, "service version older current version" + mServiceVersion);
            sendUnbindMessage();
            return "";
        }
        try {
            removeUnbindMessage();
            if (mFunction == null) {
                Log.e(TAG, "readVendorConfigJson mFunction is null");
                sendUnbindMessage();
                return "";
            }
            return mFunction.readVendorConfigJson(dirName);
        } catch (RemoteException e) {
            Log.e(TAG, "getVendorFileDir RemoteException");
        } finally {
            sendUnbindMessage();
        }

        return "";
    }

    /**
     * Explicit intent to a fixed component in another package. BIND_AUTO_CREATE starts the service
     * if it is not running, and the connection callbacks then arrive on the main thread.
     */
    private synchronized void bindDataUpdateService() {
        Log.i(TAG, "ServiceManager bindDataUpdateService");
        Intent intentService = new Intent();
        intentService.setClassName("com.hihonor.ouc", "com.hihonor.dataupdate.DataUpdateService");
        mContext.bindService(intentService, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * While unconnected, the request is queued and a bind starts only if no connection has
     * completed. While connected, the request cancels the pending unbind and runs on the pool at
     * once. Either way the request runs off the caller's thread.
     */
    private synchronized void asyncTemplate(AsyncCallback asyncCallback) {
        Log.i(TAG, "asyncTemplate");
        if (mFunction == null) {
            mBindCompleteCallback.add(asyncCallback);
            Log.i(TAG, "asyncTemplate mHasAlreadyBind mHasAlreadyBind:" + mHasAlreadyBind);
            if (!mHasAlreadyBind) {
                bindDataUpdateService();
            }
        } else {
            removeUnbindMessage();
            ThreadPool.getInstance().execute(asyncCallback::call);
        }
    }

    /**
     * Blocking connect. Without a binder and with no completed connection, it starts a bind and
     * waits on the latch for onServiceConnected. A latch that is already released is replaced
     * first, so the wait is for this bind. An interrupt ends the wait early. Connection callbacks
     * come on the main thread, so calling this there would never return.
     */
    private boolean isServiceBind() {
        if (mFunction == null) {
            try {
                if (!mHasAlreadyBind) {
                    if (mBIndDownLatch.getCount() == 0) {
                        mBIndDownLatch = new CountDownLatch(1);
                    }
                    bindDataUpdateService();
                    mBIndDownLatch.await();
                }
            } catch (InterruptedException e) {
                Log.i(TAG, "isServiceBind Exception");
            }
        }
        return mFunction != null;
    }

    /**
     * Called by the idle timer and open to the host. State is reset here because the platform does
     * not deliver onServiceDisconnected for an unbind the client starts itself. The next request
     * binds again.
     */
    public synchronized void unbindUpdateService() {
        Log.i(TAG, "unbindUpdateService");
        mHasAlreadyBind = false;
        mBIndDownLatch = new CountDownLatch(1);
        // unbindService is skipped when no binder was ever received.
        if (mFunction != null) {
            mFunction = null;
            mContext.unbindService(mServiceConnection);
        }
    }

    /**
     * Adds another delayed message without removing earlier ones. removeUnbindMessage clears them
     * all at once, and otherwise the earliest remaining message decides when the unbind happens.
     */
    private synchronized void sendUnbindMessage() {
        Log.i(TAG, "sendUnbindMessage");
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(UNBIND_WHAT, UNBIND_DELAY);
        }

    }

    private synchronized void removeUnbindMessage() {
        Log.i(TAG, "removeUnbindMessage");
        if (mHandler != null) {
            mHandler.removeMessages(UNBIND_WHAT);
        }
    }

    /**
     * Locale("zh", "CN") gives "zh-cn". A locale without a country, such as Locale("en"), gives
     * "en-", and a null locale gives an empty string.
     */
    private static String getLanguage(Locale locale) {
        if (locale == null) {
            return "";
        }
        String lanCountry = locale.getLanguage();
        return (lanCountry.toLowerCase(Locale.ENGLISH) + "-" + locale.getCountry().toLowerCase(Locale.ENGLISH)).toLowerCase(Locale.ENGLISH);
    }

    /**
     * Unit of deferred work, either queued in mBindCompleteCallback until a connection exists or
     * run directly on the thread pool.
     */
    interface AsyncCallback {
        void call();
    }
}
