/*
 * Answers connectivity questions from the active network reported by ConnectivityManager and
 * extracts host or path parts from URL strings. Both connectivity checks use the application
 * context when one exists and treat a missing service or active network as no connection.
 * checkNetwork shows a toast only for a failed check on the main thread.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.android.magicui.box.Box;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.common.ThemeHelper;

import java.io.IOException;
import java.net.URI;
import java.net.URL;

@Deprecated
public class NetWorkUtil {
    /**
     * Returns the ConnectivityManager network type of the active network, or -1 when no manager is
     * available or no network is active.
     */
    public static int checkActiveConnect(@NonNull Context context) {
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            context = applicationContext;
        }
        ConnectivityManager connectivityManager = null;
        // The instanceof check guards the cast, so an unexpected service object is handled the
        // same as a missing one.
        Object systemService = context.getSystemService("connectivity");
        if (systemService instanceof ConnectivityManager) {
            connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        }
        if (connectivityManager == null) {
            return -1;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null ? activeNetworkInfo.getType() : -1;
    }

    public static boolean checkNetworkConnect(Context context) {
        // A null context is reported as connected, unlike isNetworkAvailable, which returns false
        // for null.
        return context == null || isNetworkAvailable(context);
    }

    public static boolean checkNetwork(Context context) {
        if (context == null || isNetworkAvailable(context)) {
            return true;
        }
        // The toast is shown only when the caller runs on the context's main looper; background
        // callers just get false.
        if (Looper.myLooper() == context.getMainLooper()) {
            ThemeHelper.showToast(context, R.string.networkerror_and_try_later);
        }
        return false;
    }

    public static String getDomainName(String url) {
        try {
            // A null url gives null, as does an IOException while parsing the host, which is only
            // logged.
            return url != null ? new URL(Box.getSafeHostString(url)).getHost() : null;
        } catch (IOException unused) {
            LogUtil2.error("NetWorkUtil", "getDomainName io exception");
            return null;
        }
    }

    public static String getUrlPath(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                // Normalizing first folds segments such as "a/./b/../c" into "a/c" before the path
                // is read.
                return new URL(new URI(url).normalize().toString()).getPath();
            } catch (IOException e) {
                // MalformedURLException lands here as an IOException; URI syntax errors and other
                // failures reach the second handler, and both fall through to return null.
                ErrorLogger.logException(e, new StringBuilder("getUrlPath causeException : "), "NetWorkUtil");
            } catch (Exception e2) {
                MiscHelper.logException(e2, new StringBuilder("getUrlPath causeException : "), "NetWorkUtil");
            }
        }
        return null;
    }

    public static boolean isMobileConnected(Context context) {
        // Type 0 is ConnectivityManager.TYPE_MOBILE, so the -1 for no network gives false.
        return checkActiveConnect(context) == 0;
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            LogUtil2.error("NetWorkUtil", "isNetworkAvailable context is null");
            return false;
        }
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            context = applicationContext;
        }
        ConnectivityManager connectivityManager = null;
        Object systemService = context.getSystemService("connectivity");
        if (systemService instanceof ConnectivityManager) {
            connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        }
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Having an active network is not enough; it must also report itself connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
