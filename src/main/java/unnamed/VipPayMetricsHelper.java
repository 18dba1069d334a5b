/*
 * Reports VIP payment start and completion analytics events. Both reporters fill a VipPayBean with
 * the current VIP state, the network type and the shared static sSource and sProductNo. Each then
 * converts the bean to a map and sends it under event ID 6000023. reportCompletePayEvent clears
 * sProductNo afterward, so sProductNo must be set again before the next start report.
 */
package unnamed;

import com.hihonor.android.thememanager.analytics.bean.VipPayBean;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.vip.manager.VipManager;

import java.util.LinkedHashMap;

public class VipPayMetricsHelper {
    private static final String TAG = "VipPayMetricsHelper";
    private static final String VIP_TRACKER_daMode = "6000023";
    /**
     * Shared across calls and reset to empty after every completion report.
     */
    public static String sProductNo = "";

    public static String sSource = "1";

    public static void reportCompletePayEvent(String vipPayResult, String errorCode) {
        reportCompletePayEvent(vipPayResult, errorCode, "");
    }

    public static void reportCompletePayEvent(String vipPayResult, String errorCode, String errorMsg) {
        LogUtil2.info(TAG, "reportCompletePayEvent");
        VipPayBean vipPayBean = new VipPayBean();
        // Completion events put "1" in the isPayStart field, while start events put "0" in it.
        vipPayBean.setIsPayStart("1");
        vipPayBean.setCurrentVipState(VipManager.INSTANCE.isVipUser() ? "1" : "0");
        vipPayBean.setNetworkType(getNetType());
        vipPayBean.setSource(sSource);
        vipPayBean.setProductNo(VipPayMetricsHelper.sProductNo);
        vipPayBean.setVipPayResult(vipPayResult);
        vipPayBean.setVipPayErrorCode(errorCode);
        vipPayBean.setErrMsg(errorMsg);
        final LinkedHashMap map = TrackUtils.transBean2Map(vipPayBean);
        LogUtil2.debug(TAG, "reportCompletePayEvent reportData:" + map);
        AnalyticsUtils.getInstance().onOmeEvent(VIP_TRACKER_daMode, VIP_TRACKER_daMode, map, false);
        sProductNo = "";
    }

    /**
     * Returns "0" with no network, "1" when a mobile connection is reported, and "2" for any other
     * connected state.
     */
    private static String getNetType() {
        return NetWorkUtil.isNetworkAvailable(ThemeManagerApp.getApp())
                ? (NetWorkUtil.isMobileConnected(ThemeManagerApp.getApp()) ? "1" : "2")
                : "0";
    }

    /**
     * Maps a result code: 4 and Integer.MIN_VALUE give "2", 0 gives "0", and anything else gives
     * "1" (for example, code 7 gives "1").
     */
    public static String getVipPayResult(int code) {
        return (code == 4 || code == Integer.MIN_VALUE) ? "2" : code == 0 ? "0" : "1";
    }

    public static void reportStartPayEvent() {
        // Start reports are skipped entirely when offline, while completion reports are still sent
        // with network type "0".
        if (!NetWorkUtil.isNetworkAvailable(ThemeManagerApp.getApp())) {
            LogUtil2.info(TAG, "reportStartPayEvent -- net not connect");
            return;
        }
        LogUtil2.info(TAG, "reportStartPayEvent");
        VipPayBean vipPayBean = new VipPayBean();
        vipPayBean.setIsPayStart("0");
        vipPayBean.setCurrentVipState(VipManager.INSTANCE.isVipUser() ? "1" : "0");
        vipPayBean.setNetworkType(getNetType());
        vipPayBean.setSource(sSource);
        vipPayBean.setProductNo(VipPayMetricsHelper.sProductNo);
        LinkedHashMap map = TrackUtils.transBean2Map(vipPayBean);
        LogUtil2.debug(TAG, "reportStartPayEvent reportData:" + map);
        AnalyticsUtils.getInstance().onOmeEvent(VIP_TRACKER_daMode, VIP_TRACKER_daMode, map, false);
    }
}
