/*
 * Stand-in for the old support library's ActivityCompat (com.android.support:support-compat), which
 * ARouter 1.5.2 (_ARouter.startActivity) calls to start a routed screen. In the app's Gradle build the
 * jetifier rewrites that call to androidx.core.app.ActivityCompat; the Maven build has no jetifier, so
 * this class hands the two calls ARouter makes on to androidx, as the rewritten call does.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityCompat {
    protected ActivityCompat() {
    }

    public static void startActivity(Context context, Intent intent, Bundle options) {
        androidx.core.content.ContextCompat.startActivity(context, intent, options);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        androidx.core.app.ActivityCompat.startActivityForResult(activity, intent, requestCode, options);
    }
}
