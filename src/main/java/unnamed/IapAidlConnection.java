/*
 * Keeps one client connection to the in-app payment service over AIDL, tracked by the atomic
 * state. connect checks the context and the service package from HonorApiAvailability, which must
 * be installed, enabled and have a versionCode of at least 1; any failure goes to notifyFailed.
 * When the checks pass, connect marks the state as connecting and binds through an
 * AidlServiceConnection whose WrapperHolder points back here. disconnect depends on the current
 * state. resolveServicePackage is a separate static lookup that caches the package it picks.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.iap.framework.aidl.IapInvoke;
import com.hihonor.iap.framework.utils.DeviceUtilForIapSdk;
import com.hihonor.iap.framework.utils.logger.IapLogUtils;
import com.hihonor.iap.sdk.ipc.AIDLConnectionClient;
import com.hihonor.iap.sdk.ipc.HonorApiAvailability;
import com.hihonor.iap.sdk.ipc.bean.RemoteServiceBean;
import com.hihonor.iap.sdk.utils.ConfigUtil;
import com.hihonor.iap.sdk.utils.IapUtil;

import java.util.concurrent.atomic.AtomicInteger;

public final class IapAidlConnection implements AIDLConnectionClient {

    private static final String TAG = "AIDLConnection";
    public final Context context;
    public final ConnectionCallback callback;
    /**
     * volatile, so a value stored by one thread is seen by getInvoke on another.
     */
    public volatile IapInvoke invoke;
    public AidlServiceConnection core;

    public static String cachedPackageName = null; // Cache the service package name to avoid repeated checks
    // 1: idle, 3: connected, 4: disconnect requested while connecting, 5: connecting
    public final AtomicInteger state = new AtomicInteger(1);

    /**
     * IapAidlConnection handles the connection to the payment service.
     */
    public IapAidlConnection(Context context, ConnectionCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final Context getContext() {
        return this.context;
    }

    @Override
    public final IapInvoke getInvoke() {
        return this.invoke;
    }

    @Override
    public final boolean isConnecting() {
        return this.state.get() == 5;
    }

    @Override
    public final boolean isConnected() {
        // States 3 and 4 both count as connected, so a connection asked to disconnect while still
        // connecting reports true.
        if (this.state.get() != 3 && this.state.get() != 4) {
            return false;
        }
        return true;
    }

    /**
     * Checks run in order: the cached name, then an inside core on the newer device type, then an
     * outside core elsewhere. The final fallback returns com.hihonor.id without caching it, so
     * later calls repeat the checks.
     */
    public static @NonNull String resolveServicePackage(Context context) {
        String cached = cachedPackageName;
        if (cached != null) {
            return cached;
        }
        boolean isHonorDevice = DeviceUtilForIapSdk.isHonorNewPhone();
        IapLogUtils.printlnInfo(TAG, "isHonorPhone = " + isHonorDevice);

        if (isHonorDevice && ConfigUtil.isInsideCoreExist(context)) {
            IapLogUtils.printlnInfo(TAG, "inside core pay");
            cachedPackageName = "com.hihonor.id";
            return cachedPackageName;

        }
        if (!isHonorDevice && ConfigUtil.isOutsideCoreExist(context)) {
            IapLogUtils.printlnInfo(TAG, "outside core pay");
            cachedPackageName = context.getPackageName();
            return cachedPackageName;
        }

        IapLogUtils.printlnInfo(TAG, "other pay");
        return "com.hihonor.id";
    }

    @Override
    public final void connect() {
        int currentState = state.get();
        // A call made while connecting, connected or disconnect-pending changes nothing; only
        // state 1 or an unknown value goes on.
        if (currentState == 3 || currentState == 5 || currentState == 4) {
            return;
        }
        int errorCode = 0;
        if (context == null) {
            errorCode = 80101;
        } else {
            // The service is looked up again at bind time, so this check and the bind each use
            // their own lookup.
            String packageName = HonorApiAvailability.findPurchaseService(context).getPackageName();

            IapLogUtils.printlnInfo("HonorApiAvailability",
                    "service package name is " + packageName);
            HonorApiAvailability.PackageStates packageState;
            // TextUtils.isEmpty also treats null as empty, so a missing name counts as not
            // installed.
            if (TextUtils.isEmpty(packageName)) {
                packageState = HonorApiAvailability.PackageStates.NOT_INSTALLED;
            } else {
                try {
                    ApplicationInfo applicationInfo = context.getPackageManager()
                            .getApplicationInfo(packageName, 0);
                    packageState = applicationInfo.enabled
                            ? HonorApiAvailability.PackageStates.ENABLED
                            : HonorApiAvailability.PackageStates.DISABLED;
                } catch (PackageManager.NameNotFoundException e) {
                    packageState = HonorApiAvailability.PackageStates.NOT_INSTALLED;
                }
            }
            // Not installed and disabled share code 80003; only a bad version gives 80004.
            if (HonorApiAvailability.PackageStates.NOT_INSTALLED.equals(packageState)) {
                IapLogUtils.printlnInfo("HonorApiAvailability", "iap service is not installed");
                errorCode = 80003;
            } else if (HonorApiAvailability.PackageStates.DISABLED.equals(packageState)) {
                IapLogUtils.printlnInfo("HonorApiAvailability", "iap service is disabled");
                errorCode = 80003;
            } else {
                PackageInfo packageInfo = IapUtil.getPackageInfo(context, packageName);
                // Missing package info becomes -1, which fails the check below and yields 80004.
                int versionCode = packageInfo != null ? packageInfo.versionCode : -1;
                if (versionCode < 1) {
                    errorCode = 80004;
                }
            }
        }

        if (errorCode != 0) {
            if (errorCode == 80101) {
                notifyFailed(errorCode, "context is null, bind core service fail.");
            } else {
                // Only the null-context case gets a message; every other code is sent with an
                // empty string.
                notifyFailed(errorCode, "");
            }
            return;
        }
        // State 5 is set before bindService, so a disconnect arriving during binding records 4
        // instead of unbinding.
        state.set(5);
        RemoteServiceBean remoteService = HonorApiAvailability.findPurchaseService(context);

        // bind service
        core = new AidlServiceConnection(context, remoteService);
        // The holder gives the service connection a way to reach this object and its callback.
        core.holder = new WrapperHolder(IapAidlConnection.this);
        try {
            core.bindService();
        } catch (Exception e) {
            String errorMsg = "bind core service Exception: " + e.getMessage();
            IapLogUtils.printlnError("AIDLServiceConnection", errorMsg);
            core.notifyError(80101, errorMsg);
        }
    }

    @Override
    public final void disconnect()
    {
        int currentState = state.get();
        switch (currentState) {
            // While connecting only the request is recorded; the binding in progress is not
            // cancelled here.
            case 5:
                state.set(4);
                return;
            // Unbinds when core exists and then returns to idle, so connect may run again.
            case 3:
                if (core != null) {
                    // unbind service
                    core.unbind();
                }
                state.set(1);
                return;
            default:
                return;
        }
    }

    public final void notifyFailed(int result, String message) {
        IapLogUtils.printlnInfo(TAG, "notifyFailed result: " + result);
        // With a null callback the failure is only logged. A non-null callback must be an
        // IapServiceClient.ConnectionListener, or the cast throws.
        if (callback != null) {
            ((IapServiceClient.ConnectionListener) callback).onConnectFailed(result, message);
        }
    }

}
