/*
 * Static helpers that read values from a BaseGW bean or act on it. Each one guards against missing
 * input by logging a warning and returning a neutral result instead of throwing. pullUpApp starts
 * the bean's app through the package manager of the HnGW context.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.hihonor.gamecenter.attributionsdk.base.HnGW;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;
import com.hihonor.gamecenter.attributionsdk.base.plugin.DataFlowTipActivity;

public class AppUtils4 {
    /**
     * Returns an empty string, not null, when the bean is missing, so callers can use the result
     * without a null check.
     */
    public static String getTrackParam(BaseGW beanProxy) {
        if (beanProxy == null) {
            AppLog.warn("AppUtils", "baseGW is null");
            return "";
        }
        return beanProxy.getTrackParam();
    }

    /**
     * A missing bean yields 0.
     */
    public static int getJumpType(BaseGW bean) {
        if (bean == null) {
            AppLog.warn("AppUtils", "baseGW is null");
            return 0;
        }
        return bean.getJumpType();
    }

    /**
     * Only the context is checked. baseGW and state go to DataFlowTipActivity.launch unchanged,
     * even when baseGW is null.
     */
    public static void openDataFlowTip(Context context, BaseGW baseGW, int state) {
        if (context == null) {
            AppLog.warn("AppUtils", "context is null");
            return;
        }
        DataFlowTipActivity.launch(context, baseGW, state);
    }

    public static void pullUpApp(BaseGW baseGW) {
        try {
            // getLaunchIntentForPackage returns null when the package has no launcher entry. A
            // null baseGW throws here and ends in the catch block below.
            Intent launchIntent = HnGW.get().getContext().getPackageManager().getLaunchIntentForPackage(baseGW.getAppPackage());
            if (launchIntent != null) {
                HnGW.get().getContext().startActivity(launchIntent);
            } else {
                AppLog.warn("AppUtils", "the app to pullUP without default entrance activity!!!");
            }
        } catch (Exception e) {
            // Any failure, such as a missing package name or a failed start, is logged and not
            // rethrown.
            AppLog.warn("AppUtils", CommonHelper.appendExceptionMessage(e, new StringBuilder("openDetailPage, exception: ")));
        }
    }
}
