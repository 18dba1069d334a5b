/*
 * Manages an app's link to a system one-touch-share service. registerOneTouchShare, reached
 * through activateShareIntention, checks its input and records the caller's context, package name
 * and callback. It then activates the share intention at once if the service is already bound, or
 * starts a bind. After a bind, activation happens in onServiceConnected because isActivated is
 * already set. A remote callback stub relays service events and state changes to the app's
 * OneTouchShareCallback. share and onAppStatus forward to the service only while activated, and
 * deactivateShareIntention and release tear down the registration and the binding.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.systemserver.onetouchshare.IOneTouchShareInterface;
import com.hihonor.systemserver.onetouchshare.IOneTouchShareServiceCallback;
import com.hihonor.systemserver.onetouchshare.common.OneTouchShareData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class OneTouchShareDelegate {
    private static final String TAG = "onetouchsharesdk-Delegate";

    /**
     * Bundle key under which touchCapability is sent to the service on each activation.
     */
    private static final String TOUCH = "touchCapability";

    /**
     * Context given at registration; deactivateShareIntention accepts only a context that equals
     * this one.
     */
    private Context shareContext;

    /**
     * Package name read from the registering context's application info. It is sent as an extra in
     * the bind intent and again on activation.
     */
    private String packageName;

    /**
     * Remote callback stub, built on the first activation and reused afterwards. It is cleared on
     * disconnect and release, so the next activation builds a new one.
     */
    private IOneTouchShareServiceCallback serviceCallback;

    /**
     * Context actually used for bindService: the application context when one exists. It is kept
     * so the binding is later removed on the same context.
     */
    private Context bindContext;

    /**
     * Null until onServiceConnected supplies a binder. It goes back to null on disconnect, on a
     * remote failure during activation, or on release, and most calls return -1 while it is null.
     */
    private IOneTouchShareInterface oneTouchService;

    /**
     * Assistant mode sent on activation, either 1 or 2. It is only updated when registration has
     * to bind; while it is 1, share rejects empty params.
     */
    private int shareType = 1;

    /**
     * Defaults to 6. activateShareIntention overwrites it, and registerOneTouchShare resets it to
     * 6 when its parameters are invalid.
     */
    private int touchCapability = 6;

    private OneTouchShareCallback appCallback;

    /**
     * Set before binding or activating so onServiceConnected knows to activate. It is cleared on a
     * failed activation, on deactivation and on release.
     */
    private boolean isActivated = false;

    /**
     * Evaluated once while the instance is being built; later changes to the system property are
     * not seen.
     */
    private final boolean isSupported = checkSupportOneTouchShare();

    OneTouchShareDelegate() {
    }

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // bind service成功后，提前注册好回调函数
            Log.i(TAG, "onServiceConnected.");
            // asInterface gives null for a null binder; that case is reported to the app as state
            // 0 with error -1.
            oneTouchService = IOneTouchShareInterface.Stub.asInterface(service);
            if (oneTouchService == null) {
                Log.e(TAG, "onServiceConnected: mOneTouchShareService is null.");
                uploadOneTouchShareStateChg(0, -1, "");
                return;
            }
            // When registerOneTouchShare started the bind, isActivated is already true, so
            // activation runs here once the binder arrives. A nonzero result reaches the app only
            // through onStateChange.
            if (isActivated) {
                // Intention需要重新激活
                int ret = activateShareIntentToService(packageName);
                if (ret != 0) {
                    // 激活失败
                    uploadOneTouchShareStateChg(0, ret, "");
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.w(TAG, "onServiceDisconnected.");
            // Every disconnect reports state 0 with error -1 to the app before any cleanup.
            uploadOneTouchShareStateChg(0, -1, "");
            // A service reference still held here means the link dropped while in use. The stale
            // binding is removed and, if the app is still registered, a fresh bind is started on
            // the same context.
            if (oneTouchService != null) {
                Log.w(TAG, "onServiceDisconnected: abnormal disconnect.");
                oneTouchService = null;
                if (bindContext != null) {
                    try {
                        // unbindService throws IllegalArgumentException for a connection that is
                        // no longer registered; it is caught so the rebind below can still run.
                        bindContext.unbindService(serviceConnection);
                    } catch (IllegalArgumentException ex) {
                        Log.e(TAG, "onServiceDisconnected: catch IllegalArgumentException.");
                    }
                    if (appCallback != null && isActivated) {
                        bindRemoteService(bindContext);
                    }
                }
            }
            // Cleared so the next activation builds a fresh stub for the new binder.
            serviceCallback = null;
        }
    };

    /**
     * Reads a system property through reflection on SystemProperties.get, with "0" as the default.
     * Any failure, including a non-numeric value that makes parseInt throw, leaves device at 0. So
     * "2" gives true, while a missing property or "abc" gives false.
     */
    private boolean checkSupportOneTouchShare() {
        int device = 0;
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method method = cls.getMethod("get", String.class, String.class);
            String temp = (String)method.invoke(null, "msc.super_device.one_touch", "0");
            device = Integer.parseInt(temp);
            Log.i(TAG, "checkSupportOneTouchShare: " + device);
        } catch (ClassNotFoundException ex) {
            Log.e(TAG, "isSupportOneTouchShare ClassNotFoundException");
        } catch (InvocationTargetException ex) {
            Log.e(TAG, "isSupportOneTouchShare InvocationTargetException");
        } catch (NoSuchMethodException ex) {
            Log.e(TAG, "isSupportOneTouchShare NoSuchMethodException");
        } catch (IllegalAccessException ex) {
            Log.e(TAG, "isSupportOneTouchShare IllegalAccessException");
        } catch (Exception ex) {
            Log.e(TAG, "isSupportOneTouchShare Exception");
        }
        return device >= 1;
    }

    /**
     * Forwards a state change to the app callback. With no callback registered, as after
     * deactivation or release, the change is dropped and only logged.
     */
    private void uploadOneTouchShareStateChg(int touchStatus, int errorCode, String appData) {
        if (appCallback == null) {
            Log.e(TAG, "uploadOneTouchShareStateChg: mAppCallBack is null.");
            return;
        }
        appCallback.onStateChange(touchStatus, errorCode, appData);
        Log.i(TAG, "uploadOneTouchShareStateChg: " + errorCode);
    }

    /**
     * Returns -1 for an empty package name or when no service is bound. Otherwise it sends
     * shareType, the package name, the callback stub and a Bundle carrying touchCapability, and
     * returns the service's own code, where 0 means success.
     */
    private int activateShareIntentToService(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            Log.e(TAG, "activateShareIntentToService: packageName or callback is null.");
            return -1;
        }
        if (oneTouchService == null) {
            Log.e(TAG, "activateShareIntentToService: mOneTouchShareService is null.");
            return -1;
        }
        if (serviceCallback == null) {
            serviceCallback = new IOneTouchShareServiceCallback.Stub() {
                @Override
                public void oneTouchShareDataEvent(int eventType, String eventData) throws RemoteException {
                    Log.i(TAG, "oneTouchShareDataEvent: receive para.");
                    if (appCallback != null) {
                        appCallback.onOneTouchEvent(eventType, eventData);
                    }
                }

                @Override
                public void oneTouchShareStateChg(int touchStatus, int errorCode, String appData) throws RemoteException {
                    uploadOneTouchShareStateChg(touchStatus, errorCode, appData);
                }
            };
        }
        // Starts at -1 so a thrown exception is returned as -1.
        int ret = -1;
        try {
            Bundle shareEx = new Bundle();
            shareEx.putInt(TOUCH, touchCapability);
            ret = oneTouchService.activateShareIntention(shareType, packageName, serviceCallback, shareEx, "10.0.0.103");
        } catch (RemoteException | BadParcelableException ex) {
            Log.e(TAG, "activateShareIntentToService: catch Exception.");
            // A remote or parcel failure drops the service reference, so later calls see no
            // service until onServiceConnected runs again.
            oneTouchService = null;
        }
        if (ret == 0) {
            Log.i(TAG, "activateShareIntentToService: activate Success.");
        } else {
            Log.e(TAG, "activateShareIntentToService: activate Failed.");
        }
        return ret;
    }

    /**
     * Binds to the system service with an explicit component, an action and a packageName extra.
     * packageName must already be set, which registerOneTouchShare does first. A 0 result only
     * means bindService accepted the request; the binder arrives later in onServiceConnected. A
     * refusal or a SecurityException gives -1.
     */
    private int bindRemoteService(Context context) {
        try {
            Log.i(TAG, "bindRemoteService");
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.hihonor.systemserver", 
                    "com.hihonor.systemserver.onetouchshare.OneTouchShareService"));
            intent.setAction("com.hihonor.onetouchshare.action.SDK_BIND_ONE_TOUCH_SERVER");
            intent.putExtra("packageName", packageName);
            bindContext = context;
            if (bindContext.getApplicationContext() != null) {
                bindContext = bindContext.getApplicationContext();
            }
            if (!bindContext.bindService(intent, serviceConnection,
                    Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT)) {
                Log.w(TAG, "bindRemoteService: bindService Failed.");
                return -1;
            }
        } catch (SecurityException ex) {
            Log.e(TAG, "bindRemoteService: catch SecurityException.");
            return -1;
        }
        return 0;
    }

    /**
     * Copies type, text and URIs into a new OneTouchShareData. If the caller supplied extend data,
     * the extra keys are written into that same Bundle. A thumbnail URI takes precedence over
     * thumbnail bytes, and the bytes are added only when non-empty. The title is added only when
     * non-empty, and the action when non-null.
     */
    private static OneTouchShareData getOneTouchShareData(ShareManager.ShareParams shareParams) {
        OneTouchShareData data = new OneTouchShareData();
        data.setDataType(shareParams.getDataType());
        data.setText(shareParams.getContent());
        data.setUriList(shareParams.getUriList());
        Bundle extraBund = new Bundle();
        if (shareParams.getExtendData() != null) {
            extraBund = shareParams.getExtendData();
        }
        if (shareParams.getThumbnailUri() != null) {
            extraBund.putParcelable("thumbnailUri", shareParams.getThumbnailUri());
        } else if (shareParams.getThumbnail() != null && shareParams.getThumbnail().length > 0) {
            extraBund.putByteArray("thumbnail", shareParams.getThumbnail());
        }
        if (!TextUtils.isEmpty(shareParams.getTitle())) {
            extraBund.putString("title", shareParams.getTitle());
        }
        if (shareParams.getAction() != null) {
            extraBund.putString("action", shareParams.getAction());
        }
        data.setExtendData(extraBund);
        return data;
    }

    /**
     * touchCapability is stored before any validation; registerOneTouchShare puts it back to 6 if
     * the other parameters are rejected.
     */
    public int activateShareIntention(Context context, int assistantMode, int touchCapability,
                                      OneTouchShareCallback callback) {
        this.touchCapability = touchCapability;
        return registerOneTouchShare(context, assistantMode, callback);
    }

    /**
     * 注销当前注册的callback
     *
     * @param context context
     * @return 返回值错误码
     */
    public int deactivateShareIntention(Context context) {
        // Checks run in this order: unsupported returns -2, not activated returns -5, a null or
        // different context returns -6, no bound service returns -4, and a remote failure returns
        // -1. Otherwise the service's result is returned. Registration state is cleared before the
        // service check, so even -4 leaves the delegate deactivated. The binding itself stays
        // until release.
        if (!isSupported) {
            Log.e(TAG, "deactivateShareIntention: device is not support oneTouchShare.");
            return -2;
        }
        if (!isActivated) {
            Log.e(TAG, "deactivateShareIntention: Intention not activate");
            return -5;
        }
        if (context != null && context.equals(shareContext)) {
            isActivated = false;
            appCallback = null;
            if (oneTouchService == null) {
                Log.e(TAG, "activateShareIntention: callback is not register");
                // 没有注册成功，返回回调不可用错误码
                return -4;
            }
            try {
                return oneTouchService.deactivateShareIntention();
            } catch (RemoteException ex) {
                Log.e(TAG, "activateShareIntention: catch RemoteException.");
                return -1;
            }
        }
        Log.e(TAG, "deactivateShareIntention: context null, or context not equal mContext");
        return -6;
    }

    /**
     * 获取当前 one touch share 是否开启
     *
     * @param context context
     * @return true or false
     */
    public boolean isEnable(Context context) {
        // Reads a global setting that defaults to -1 when absent; only a value of exactly 1 counts
        // as enabled.
        if (context == null) {
            Log.e(TAG, "getHwShareSettingsState, context is null");
            return false;
        }
        final int one_touch_share_settings_state = Settings.Global.getInt(
                context.getContentResolver(), "one_touch_share_setting_state", -1);
        return one_touch_share_settings_state == 1;
    }

    /**
     * 设备是否支持 one touch share
     *
     * @return true or false
     */
    public boolean isSupportOneTouchShare() {
        return isSupported;
    }

    /**
     * Return codes: -6 for a null context, a null callback, or a mode other than 1 or 2; -2 when
     * unsupported; -3 when disabled; -1 when the package name is empty; -5 when the same context
     * is already active. Registering again with a different context while active replaces the
     * stored context and callback.
     */
    protected final int registerOneTouchShare(Context context, int assistantMode, OneTouchShareCallback callback) {
        if (context == null || (assistantMode != 1
                && assistantMode != 2) || callback == null) {
            Log.e(TAG, "activateShareIntention: param err");
            touchCapability = 6;
            return -6;
        }
        if (!isSupported) {
            Log.e(TAG, "registerOneTouchShare: device is not support oneTouchShare.");
            return -2;
        }
        if (!isEnable(context)) {
            Log.e(TAG, "activateShareIntention: oneTouchShare is not enable");
            return -3;
        }
        String temp = context.getApplicationInfo().packageName;
        if (TextUtils.isEmpty(temp)) {
            Log.e(TAG, "registerOneTouchShare: can not get packageName by context");
            return -1;
        }
        // The package name is stored before the duplicate check, so it is updated even when -5 is
        // returned.
        packageName = temp;
        if (isActivated && context.equals(shareContext)) {
            Log.e(TAG, "activateShareIntention: Intention multiple activate");
            return -5;
        }
        shareContext = context;
        isActivated = true;
        appCallback = callback;
        // Already bound, so activation happens immediately. On failure it is reported through the
        // callback and isActivated is cleared. shareType is not updated on this path, so the mode
        // from the earlier bind stays in effect.
        if (oneTouchService != null) {
            Log.i(TAG, "activateShareIntention: mOneTouchShareService exist");
            int ret = activateShareIntentToService(packageName);
            if (ret != 0) {
                // 激活失败
                uploadOneTouchShareStateChg(0, ret, "");
                isActivated = false;
                return ret;
            }
        } else {
            // Not bound yet. A 0 result here means only that the bind was accepted; the activation
            // outcome arrives later through the callback.
            shareType = assistantMode;
            // 绑定服务
            int ret = bindRemoteService(context);
            if (ret != 0) {
                isActivated = false;
                return ret;
            }
        }
        return 0;
    }

    /**
     * Asks the service to deactivate if still activated, then unbinds using bindContext, or else
     * shareContext. RemoteException and IllegalArgumentException are swallowed so that all state
     * below is still cleared. The method returns 0 whenever the device is supported.
     */
    protected final int release() {
        if (!isSupported) {
            Log.e(TAG, "release: device is not support oneTouchShare.");
            return -2;
        }
        try {
            // 通知服务注销
            if (isActivated && oneTouchService != null) {
                Log.d(TAG, "try deactivateShareIntention.");
                oneTouchService.deactivateShareIntention();
            }
            // 释放链接
            if (bindContext != null) {
                Log.d(TAG, "release: unbindService");
                bindContext.unbindService(serviceConnection);
            } else if (shareContext != null) {
                shareContext.unbindService(serviceConnection);
            } else {
                Log.e(TAG, "release: context is null.");
            }
        } catch (RemoteException | IllegalArgumentException ex) {
            Log.e(TAG, "release: exception.");
        }

        // Nullify references
        Log.d(TAG, "release");
        appCallback = null;
        shareContext = null;
        bindContext = null;
        serviceCallback = null;
        oneTouchService = null;
        isActivated = false;
        packageName = null;
        return 0;
    }

    /**
     * Checks run in this order: not activated returns -7, no context returns -1, unsupported
     * returns -2. Otherwise the status is forwarded, and the result is -1 when no service is bound
     * or the call fails remotely.
     */
    public int onAppStatus(int status, String appStatusdata) {
        if (!isActivated) {
            Log.e(TAG, "onAppStatus: mIsActivateShareIntention is false");
            return -7;
        }
        if (shareContext == null) {
            Log.e(TAG, "onAppStatus: context is null.");
            return -1;
        }
        if (!isSupported) {
            Log.e(TAG, "onAppStatus: device is not support oneTouchShare.");
            return -2;
        }
        Log.i(TAG, "onAppStatus, packageName:" + packageName);
        if (oneTouchService != null) {
            try {
                return oneTouchService.onAppStatus(status, appStatusdata);
            } catch (RemoteException ex) {
                Log.e(TAG, "onAppStatus: catch RemoteException.");
                return -1;
            }
        }
        Log.e(TAG, "onAppStatus: mOneTouchShareService is null.");
        return -1;
    }

    public int share(ShareManager.ShareParams params) {
        // Null params always give -6; empty params give -6 only while shareType is 1.
        if (params == null || (shareType == 1 && params.isEmpty())) {
            Log.e(TAG, "share: data err");
            return -6;
        }
        if (!isActivated) {
            Log.e(TAG, "share: mIsActivateShareIntention is false");
            return -7;
        }
        if (shareContext == null) {
            Log.e(TAG, "oneTouchShareSend: context is null.");
            return -1;
        }
        if (!isSupported) {
            Log.e(TAG, "share: device is not support oneTouchShare.");
            return -2;
        }
        Log.i(TAG, "oneTouchShareSend, packageName:" + packageName);
        if (oneTouchService != null) {
            try {
                // Params are converted only once a service is present. A remote failure, or having
                // no service at all, returns -1.
                OneTouchShareData oneTouchShareData = getOneTouchShareData(params);
                return oneTouchService.share(oneTouchShareData);
            } catch (RemoteException ex) {
                Log.e(TAG, "oneTouchShareSend: catch RemoteException.");
                return -1;
            }
        }
        Log.e(TAG, "oneTouchShareSend: mOneTouchShareService is null.");
        return -1;
    }
}
