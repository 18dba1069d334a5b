/*
 * Static helpers for an account SDK. They keep a registry of login callbacks keyed by ids that
 * count up from 0, compare the installed account package's version code, and build HonorAccount
 * and ParamInfo objects. The registry methods are synchronized on the class, so issuing an id and
 * updating the map do not interleave between threads. The version checks return false for a null
 * context and treat a package that cannot be resolved as version 0.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.SparseArray;

import com.hihonor.honorid.core.data.HonorAccount;
import com.hihonor.honorid.core.data.ParamInfo;

public final class SdkUtil {
    /**
     * An entry stays until removeHandler is called with its id.
     */
    private static final SparseArray<LoginCallback2> handlers = new SparseArray<>();

    /**
     * The next id to issue. It starts at 0 and only increases, so ids are never reused.
     */
    private static int nextHandlerId;

    public static synchronized LoginCallback2 getCurrentHandler() {
        // Looks up the most recently issued id. The result is null if nothing was added yet (key
        // -1) or if that handler has been removed.
        return handlers.get(SdkUtil.nextHandlerId - 1);
    }

    public static synchronized void removeHandler(int i) {
        handlers.remove(i);
        LogUtil3.info("SDKUtil", "removeHandler, mHandler is ", true);
    }

    public static synchronized LoginCallback2 getHandler(int i) {
        return handlers.get(i);
    }

    public static synchronized int addHandler(LoginCallback2 handler) {
        int i;
        // The first call returns 0 and leaves the counter at 1.
        i = SdkUtil.nextHandlerId;
        SdkUtil.nextHandlerId = i + 1;
        handlers.put(i, handler);
        LogUtil3.info("SDKUtil", "setHandler, mHandler is ", true);
        return i;
    }

    public static boolean isVersionAtLeast(Context context, int i) {
        if (context == null) {
            LogUtil3.info("SDKUtil", "context is null", true);
            return false;
        }
        // Any lookup failure gives version 0, so for a positive i a missing package makes this
        // false.
        return getVersionCode(context) >= i;
    }

    public static int getVersionCode(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // The package name comes from HonorIdProvider, not from the context's own app.
            int versionCode = packageManager.getPackageInfo(HonorIdProvider.getInstance(context).getAccountPackageName(), 0).versionCode;
            LogUtil3.info("SDKUtil", "versionCode " + versionCode, true);
            return versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil3.error("SDKUtil", "NameNotFoundException error", true);
        } catch (Exception e) {
            LogUtil3.error("SDKUtil", "Exception error", true);
        }
        // Reached only after one of the catches, so both error paths report version 0.
        return 0;
    }

    public static synchronized void saveCurrentUserName(Context context, String str) {
        IntentResultParser.saveString(context, "curName", str);
        LogUtil3.info("SDKUtil", "setCurrentLoginUserName", true);
    }

    public static boolean isAccountServiceAvailable(Context context) {
        if (context == null) {
            LogUtil3.error("SDKUtil", "context is null", true);
            return false;
        }
        return MagicProvider.isServiceAvailable(context);
    }

    public static boolean isVersionBelow(Context context, int i) {
        if (context == null) {
            LogUtil3.info("SDKUtil", "context is null", true);
            return false;
        }
        // A null context also returns false here, so this check and isVersionAtLeast can both be
        // false at once.
        return getVersionCode(context) < i;
    }

    /**
     * Returns true only when both arguments are non-null. A null context is reported to the
     * callback as error 12, while a null callback is only logged.
     */
    public static boolean checkRequestHandler(Context context, CloudCallback cloudCallback) {
        if (cloudCallback != null) {
            if (context == null) {
                cloudCallback.onError(StringFormatter.buildError("SDKUtil", 12, "context is null", "context is null", true));
                return false;
            }
            return true;
        }
        LogUtil3.info("SDKUtil", "requestHandler is null", true);
        return false;
    }

    public static HonorAccount buildAccount(Context context, Bundle bundle) {
        // With a null bundle, the account is returned with nothing set.
        HonorAccount honorAccount = new HonorAccount();
        if (bundle != null) {
            String accountName = bundle.getString("accountName");
            String userId = bundle.getString("userId");
            String deviceId = bundle.getString("deviceId");
            String subDeviceId = bundle.getString("subDeviceId");
            String deviceType = bundle.getString("deviceType");
            // Bundle.getInt returns 0 when the key is absent, the same default given explicitly
            // for homeZone.
            int siteId = bundle.getInt("siteId");
            String serviceToken = bundle.getString("serviceToken");
            String accountType = bundle.getString("accountType");
            String loginUserName = bundle.getString("loginUserName");
            String countryIsoCode = bundle.getString("countryIsoCode");
            String uuid = bundle.getString("uuid");
            String asServerDomain = bundle.getString("as_server_domain");
            String casServerDomain = bundle.getString("cas_server_domain");
            String siteDomain = bundle.getString("siteDomain");
            int homeZone = bundle.getInt("homeZone", 0);
            honorAccount.c(accountName);
            honorAccount.g(deviceId);
            honorAccount.s(subDeviceId);
            honorAccount.h(deviceType);
            honorAccount.b(siteId);
            honorAccount.t(serviceToken);
            honorAccount.x(userId);
            // This value comes from MagicProvider for the given context rather than from the
            // bundle.
            String accountValue = MagicProvider.getAccountValue(context);
            honorAccount.u(accountValue);
            honorAccount.d(accountType);
            honorAccount.l(loginUserName);
            honorAccount.j(countryIsoCode);
            honorAccount.v(uuid);
            honorAccount.a(asServerDomain);
            honorAccount.e(casServerDomain);
            honorAccount.r(siteDomain);
            honorAccount.a(homeZone);
        }
        return honorAccount;
    }

    public static ParamInfo buildParamInfo(String str, String str2, String str3, int i, String str4, boolean z, boolean z2, String str5, String str6, String str7, String str8) {
        // Passes every argument through in the same order.
        return new ParamInfo(str, str2, str3, i, str4, z, z2, str5, str6, str7, str8);
    }

    public static boolean isVersionAtMost(Context context, int i) {
        if (context == null) {
            LogUtil3.info("SDKUtil", "context is null", true);
            return false;
        }
        // Inclusive: a version code equal to i returns true.
        return getVersionCode(context) <= i;
    }
}
