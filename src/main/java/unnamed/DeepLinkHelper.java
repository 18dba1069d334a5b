/*
 * A stateless singleton that reads the download installer's builder settings and launches a deep
 * link to an app's content page in a fixed target package. sendDeepLink never throws, because any
 * failure, including one from startActivity, is caught and logged.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.hihonor.gamecenter.exdownload.GcDownloadInstaller;
import com.hihonor.gamecenter.exdownload.utils.GCLog;

import java.util.Arrays;

import kotlin.ranges.RangesKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DeepLinkHelper {
    @NotNull
    public static final DeepLinkHelper INSTANCE = new DeepLinkHelper();

    private DeepLinkHelper() {}

    public final boolean isLogEnabled() {
        return GcDownloadInstaller.Companion.get().getBuilder().isEnableLog();
    }

    public final void sendDeepLink(@Nullable String packageName, @Nullable Context context) {
        String uri;
        Throwable failure = null;
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            Object[] formatArgs = new Object[2];
            formatArgs[0] = packageName;
            formatArgs[1] = packageName;
            // The same package name fills both placeholders, and a null name becomes the text null
            // in the URI.
            String formatted = String.format(
                    "gamecenter://contents?pageid=1002&apkname=%1s&thirdsourceid=%2s&autodownload=1",
                    Arrays.copyOf(formatArgs, 2));
            // the width specifiers may pad with spaces, which are stripped here
            uri = formatted.replace(" ", "");
            GCLog.INSTANCE.e("deeplinkGC uri=" + uri);
            intent.setData(Uri.parse(uri));
            intent.setPackage("com.hihonor.gamecenter");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (context != null) {
                // With a null context nothing is launched, but the URI has already been logged and
                // no failure is logged.
                context.startActivity(intent);
            }
        } catch (Throwable e) {
            failure = e;
        }
        if (failure != null) {
            GCLog.INSTANCE.e("deeplinkGC onFailure:" + failure);
        }
    }

    public final long getAutoUnbindTime() {
        long autoUnbindServiceTime = GcDownloadInstaller.Companion.get().getBuilder().getAutoUnbindServiceTime();
        // A setting of zero or less gives -1. Other values are clamped, so 5000 becomes 10000 and
        // 600000 becomes 300000.
        if (autoUnbindServiceTime <= 0) {
            return -1;
        }
        return RangesKt.coerceIn(autoUnbindServiceTime, 10000L, 300000L);
    }
}
