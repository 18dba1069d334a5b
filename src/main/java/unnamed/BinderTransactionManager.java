/*
 * Keeps one process-wide table of download listeners, keyed by package name, and relays status
 * events from an updater service to them over a binder callback. registerListener stores a
 * listener and puts a single lazily built IUpdateCallback.Stub into the caller's Bundle under
 * "updateListener". The service hands back its own callback through setCallback and pushes JSON
 * status updates through onStatus with command 6100. Each update is parsed, routed by package name
 * and dispatched by status code in notifyListener. requestNotificationPermission does nothing
 * until setCallback has supplied serviceBinder, and a service death clears serviceBinder after
 * every listener gets onServiceShutdown.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorbebex.updater.upsdk.R;
import com.dorbebex.updater.upsdk.aidl.IUpdateCallback;
import com.dorbebex.updater.upsdk.api.AppStatusInfo;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Binder transaction manager
 *
 */
public class BinderTransactionManager {
    private static final String TAG = "BinderTransactionManager";

    /**
     * Concurrent because onStatus and binderDied run on binder threads while registerListener and
     * unRegisterListener change the map from the caller's side.
     */
    private final ConcurrentHashMap<String, DownloadListener2> listenerMap = new ConcurrentHashMap<>();

    /**
     * Set only through setCallback and cleared in binderDied; while it is null,
     * requestNotificationPermission only logs a warning.
     */
    private IUpdateCallback serviceBinder;

    /**
     * Built on the first registerListener and reused, so every registration hands the same binder
     * object to the service.
     */
    private IUpdateCallback.Stub updateCallback = null;

    private BinderTransactionManager() {
    }

    /**
     * BinderTransactionManager
     *
     * @return BinderTransactionManager
     */
    public static BinderTransactionManager getInstance() {
        // The JVM loads InstanceHolder on first use and initialises it once, which makes creation
        // lazy and single without explicit locking.
        return InstanceHolder.INSTANCE;
    }

    /**
     * 启动中间页
     *
     * @param context 上下文
     */
    public void startTransferPage(Context context) {
        // Every failure is logged and swallowed, including ActivityNotFoundException when nothing
        // handles the URI, so callers never see an exception.
        try {
            Uri uri = Uri.parse(context.getApplicationContext().getString(R.string.sys_updater_transfer_page_uri_string));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // Clearing component and selector and then setting the package means the view intent
            // can resolve only to activities of that one package.
            intent.setComponent(null);
            intent.setSelector(null);
            intent.putExtra("event", 1100);
            intent.setPackage("com.hihonor.systemappsupdater");

            boolean isActivity = context instanceof Activity;
            Logger3.info(TAG, "start transfer page, isActivity=" + isActivity);

            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
            // the framework throws and the catch below swallows it.
            if (!isActivity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            context.startActivity(intent);
            Logger3.info(TAG, "start transfer page end");
        } catch (Throwable e) {
            LogHelper2.logError("start transfer page error ", TAG, e);
        }
    }

    private static class InstanceHolder {
        private static final BinderTransactionManager INSTANCE = new BinderTransactionManager();

    }

    // 回调
    private void notifyListener(AppStatusInfo appStatusInfo, DownloadListener2 listener) {
        String message = null;
        if (appStatusInfo == null) {
            message = "info is null";
        } else if (listener == null) {
            message = "listener is null";
        }

        // A null info or listener is logged and dropped, so the switch below can dereference both.
        if (message != null) {
            Logger3.warn(TAG, message);
            return;
        }

        // Codes map to callbacks: 2003 start, 2004 progress, 2005 success, 2006 fail, 2007 pause,
        // 2008 install cancel, 2009 waiting, 2011 install start, 2012 install success, 2013
        // install fail; any other code is ignored. Each call is wrapped so that a throwing
        // listener produces only a warning.
        switch (appStatusInfo.getStatus()) {
            case 2004:
                try {
                    listener.onDownloadProgress(appStatusInfo);
                } catch (Exception e) {
                    Logger3.warn(TAG, "onListenerCall error " + e);
                }
                break;
            case 2003:
                try {
                    listener.onDownloadStart(appStatusInfo);
                } catch (Exception e) {
                    Logger3.warn(TAG, "onListenerCall error " + e);
                }
                break;
            case 2006:
                try {
                    listener.onDownloadFail(appStatusInfo);
                } catch (Exception e) {
                    Logger3.warn(TAG, "onListenerCall error " + e);
                }
                break;
            case 2005:
                try {
                    listener.onDownloadSuccess(appStatusInfo);
                } catch (Exception e) {
                    Logger3.warn(TAG, "onListenerCall error " + e);
                }
                break;
            case 2009:
                try {
                    listener.onDownloadWaiting(appStatusInfo);
                } catch (Exception e) {
                    Logger3.warn(TAG, "onListenerCall error " + e);
                }
                break;
            case 2007:
                try {
                    listener.onDownloadPause(appStatusInfo);
                } catch (Exception e) {
                    Logger3.warn(TAG, "onListenerCall error " + e);
                }
                break;
            case 2008:
                try {
                    listener.onDownloadInstallCancel(appStatusInfo);
                } catch (Exception e) {
                    Logger3.warn(TAG, "onListenerCall error " + e);
                }
                break;
            case 2013:
                try {
                    listener.onInstallFail(appStatusInfo);
                } catch (Exception e) {
                    Logger3.warn(TAG, "onListenerCall error " + e);
                }
                break;
            case 2011:
                try {
                    listener.onInstallStart(appStatusInfo);
                } catch (Exception e) {
                    Logger3.warn(TAG, "onListenerCall error " + e);
                }
                break;
            // The finally removes the listener even if onInstallSuccess throws, so status 2012
            // always ends the registration for that package and later events for it find no
            // listener.
            case 2012:
                try {
                    listener.onInstallSuccess(appStatusInfo);
                } catch (Exception e) {
                    Logger3.warn(TAG, "onListenerCall error " + e);
                } finally {
                    // 解绑
                    unRegisterListener(appStatusInfo.getPackageName());
                }
                break;
            default:
                // 其他状态忽略
                break;
        }
    }

    /**
     * 注册监听
     *
     * @param pkgName 应用包名
     * @param listener 回调
     * @param bundle 回参
     */
    public void registerListener(String pkgName, DownloadListener2 listener, Bundle bundle) {
        // A non-null listener replaces any earlier one for the same package; pkgName must then be
        // non-null because ConcurrentHashMap rejects null keys. A null listener leaves the map
        // unchanged, but the binder is still created and put into the bundle.
        ConcurrentHashMap<String, DownloadListener2> listenerMap = this.listenerMap;
        if (listener != null) {
            listenerMap.remove(pkgName);
            listenerMap.put(pkgName, listener);
        }

        Logger3.info(TAG, "listenerMap=" + listenerMap.size());
        if (updateCallback == null) {
            updateCallback = new IUpdateCallback.Stub() {
                @Override
                // 接收回调
                public void onStatus(int command, String data) {
                    Logger3.debug(TAG, "receive command=" + command);
                    // 6100 6101
                    if (6100 == command) {
                        if (TextUtils.isEmpty(data)) {
                            Logger3.warn(TAG, "data is empty");
                            return;
                        }

                        try {
                            // Parse errors and other throwables are caught below so they never
                            // propagate back across the binder. An event without a package name,
                            // or for a package with no listener, is dropped.
                            AppStatusInfo appStatusInfo = new AppStatusInfo();
                            appStatusInfo.readFromJSON(data);
                            String pkgName = appStatusInfo.getPackageName();
                            if (TextUtils.isEmpty(pkgName)) {
                                Logger3.warn(TAG, "appStatusInfo package name is empty");
                                return;
                            }

                            DownloadListener2 listener = listenerMap.get(pkgName);
                            if (listener == null) {
                                Logger3.debug(TAG, "listener is null");
                                return;
                            }

                            notifyListener(appStatusInfo, listener);
                        } catch (Throwable e) {
                            Logger3.warn(TAG, "receive command error," + e);
                        }
                    }
                }

                @Override
                // 设置进程间回调
                public void setCallback(IUpdateCallback callback) {
                    Logger3.info(TAG, "registerCallback callback=" + callback);
                    // Keeps the service callback for later 6101 requests and links to its death so
                    // binderDied runs when the service process goes away; linkToDeath throws if
                    // the binder is already dead, and that is only logged.
                    serviceBinder = callback;
                    if (callback != null) {
                        try {
                            callback.asBinder().linkToDeath(this::binderDied, 0);
                        } catch (Throwable e) {
                            LogHelper2.logError("linkToDeath error ", TAG, e);
                        }
                    }
                }

                // 服务进程死亡，通知所有监听
                private void binderDied() {
                    Logger3.warn(TAG, "binderDied");
                    try {
                        // ConcurrentHashMap iteration is weakly consistent, so concurrent removals
                        // do not throw; a key removed during the loop yields null and is skipped.
                        Set<String> keySet = listenerMap.keySet();
                        for (String key : keySet) {
                            DownloadListener2 listener = listenerMap.get(key);
                            if (listener != null) {
                                listener.onServiceShutdown();
                            }
                        }
                    } catch (Throwable e) {
                        Logger3.warn(TAG, "on Service Shutdown error," + e);
                    }

                    // Cleared after notifying, so requestNotificationPermission stops sending
                    // until setCallback runs again.
                    serviceBinder = null;
                }
            };
        }

        // bundle must be non-null; the same stub is placed each time under the key
        // "updateListener".
        bundle.putBinder("updateListener", updateCallback);
    }

    /**
     * 申请通知栏权限
     *
     * @param context 上下文
     */
    public void requestNotificationPermission(Context context) {
        // Returns early when the permission is already granted; otherwise it sends command 6101
        // with null data to the service and then opens the transfer page, logging any failure.
        try {
            UpdateApi updateApi = UpdateApiImpl.getInstance();
            boolean hasPermissions = updateApi.queryPostNotificationsPermission(context);
            Logger3.info(TAG, "has notification permissions: " + hasPermissions);

            if (hasPermissions) {
                return;
            }

            // 拉起主控，
            if (serviceBinder != null) {
                Logger3.info(TAG, "send request permissions message");
                serviceBinder.onStatus(6101, null);
                startTransferPage(context);
            } else {
                Logger3.warn(TAG, "serviceBinder is null");
            }
        } catch (Throwable e) {
            LogHelper2.logError("send request permissions message, catch error, ", TAG, e);
        }
    }

    // 解绑注册
    private void unRegisterListener(String pkgName) {
        // Removes only this package's entry; other registrations stay live.
        ConcurrentHashMap<String, DownloadListener2> listenerMap = this.listenerMap;
        listenerMap.remove(pkgName);
        Logger3.info(TAG, "unRegisterListener end, size=" + listenerMap.size());
    }
}
