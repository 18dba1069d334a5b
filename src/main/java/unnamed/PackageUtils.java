package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;

/** Package queries of the updater and ad SDKs: installed packages, their versions and components. */
public final class PackageUtils {
    private static final String TAG = "PackageUtils";

    private PackageUtils() {
    }

    /** The installed package's info, or null when it is not installed. */
    public static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            Log.w(TAG, "getPackageInfo failed: " + packageName);
            return null;
        }
    }

    /** The long version code as text; "" for a missing package. */
    public static String getVersionCode(PackageInfo info) {
        return info == null ? "" : String.valueOf(info.getLongVersionCode());
    }

    public static String getVersionName(PackageInfo info) {
        return info == null ? "" : info.versionName;
    }

    public static String getVersionCode(Context context, String packageName) {
        return getVersionCode(getPackageInfo(context, packageName));
    }

    public static String getVersionName(Context context, String packageName) {
        return getVersionName(getPackageInfo(context, packageName));
    }

    /** A version code that is empty or no number counts as 0. */
    public static long parseVersionCode(String versionCode) {
        return toLong(versionCode);
    }

    public static long toLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return getPackageInfo(context, packageName) != null;
    }

    public static boolean isPackageExist(Context context, String packageName) {
        return isAppInstalled(context, packageName);
    }

    /** The device's country (region) code, as the system locale gives it. */
    public static String getSystemCountry() {
        return java.util.Locale.getDefault().getCountry();
    }

    /** The device's language code, as the system locale gives it. */
    public static String getSystemLanguage() {
        return java.util.Locale.getDefault().getLanguage();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static Drawable getAppIcon(Context context) {
        return context.getApplicationInfo().loadIcon(context.getPackageManager());
    }

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /** Whether this app declares the component (a service, receiver or activity class). */
    public static boolean hasComponent(Context context, Class<?> component) {
        PackageManager pm = context.getPackageManager();
        ComponentName name = new ComponentName(context, component);
        try {
            pm.getServiceInfo(name, PackageManager.MATCH_DISABLED_COMPONENTS);
            return true;
        } catch (PackageManager.NameNotFoundException ignored) {
            // not a service; try the other kinds
        }
        try {
            pm.getReceiverInfo(name, PackageManager.MATCH_DISABLED_COMPONENTS);
            return true;
        } catch (PackageManager.NameNotFoundException ignored) {
            // not a receiver
        }
        try {
            pm.getActivityInfo(name, PackageManager.MATCH_DISABLED_COMPONENTS);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Whether the component of this app is enabled: as set at run time, or, while it keeps the
     * manifest's state, the given default.
     */
    public static boolean isComponentEnabled(Context context, Class<?> component, boolean defaultValue) {
        try {
            int state = context.getPackageManager()
                    .getComponentEnabledSetting(new ComponentName(context, component));
            if (state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                return true;
            }
            if (state == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT) {
                return defaultValue;
            }
            return false;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * The installed package's identity as the app market's detail query sends it (oldIdentifier):
     * its signature (getSignature), "" when it can't be read.
     */
    public static String getIdentifier(Context context, String packageName) {
        String signature = getSignature(context, packageName);
        return signature == null ? "" : signature;
    }

    /**
     * The SHA-256 of the package's first signing certificate, upper-case hex, or null when the
     * package or its signature cannot be read.
     */
    public static String getSignature(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
            android.content.pm.Signature[] signatures = null;
            if (info.signingInfo != null) {
                signatures = info.signingInfo.hasMultipleSigners()
                        ? info.signingInfo.getApkContentsSigners()
                        : info.signingInfo.getSigningCertificateHistory();
            }
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            byte[] digest = java.security.MessageDigest.getInstance("SHA-256").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(String.format(java.util.Locale.ROOT, "%02X", b));
            }
            return sb.toString();
        } catch (PackageManager.NameNotFoundException | java.security.NoSuchAlgorithmException e) {
            Log.w(TAG, "getSignature failed: " + e.getMessage());
            return null;
        }
    }
}
