/*
 * Bridge object whose @JavascriptInterface methods the page in a McCommonWebActivity calls from
 * script. It holds the activity only through a WeakReference, and each method reads it back and
 * returns early or returns a default when the activity is gone. Calls that change the window or
 * start navigation run directly when already on the main looper; otherwise they are posted through
 * the activity's mHandler. Several getters are guarded by isValidOrig, which checks the page host
 * against the WebView whitelist, and the device-serial getters also require isTokenAccess. The
 * needRefresh, pendingLoad and isUpdateTitle flags are written here and read later by the activity
 * classes.
 */
package com.hihonor.membercard.ui.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import androidx.annotation.Nullable;

import com.hihonor.membercard.McSingle;
import com.hihonor.membercard.callback.McWebCall;
import com.hihonor.membercard.internal.CacheSingle;
import com.hihonor.membercard.internal.JumpSingle;
import com.hihonor.membercard.internal.WhiteListSingle;
import com.hihonor.secure.android.common.webview.UriUtil;

import java.lang.ref.WeakReference;

import unnamed.AppUtils;
import unnamed.ScreenUtils;
import unnamed.McCardLogger;
import unnamed.PermissionUtil;
import unnamed.SpUtil;

/**
 * js交互处理
 */
public final class WebJsInterface {
    /**
     * Weak, so a bridge still referenced by the WebView does not keep a finished activity in
     * memory.
     */
    private final WeakReference<McCommonWebActivity> activityRef;

    /**
     * WebJsInterface
     *
     * @param activity McCommonWebActivity
     */
    public WebJsInterface(McCommonWebActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Nullable
    private McCommonWebActivity getContext() {
        // Can return null once the activity has been collected, and consecutive calls can differ,
        // so most methods read it once into a local.
        return activityRef.get();
    }

    //checkLocationState
    @JavascriptInterface
    public boolean checkLocationState() {
        McCardLogger.d("checkLocationState start");
        McCommonWebActivity webActivity = getContext();
        boolean result = true;
        // Returns true only when the activity is alive, system location is available and the
        // location permission is granted; any failed check gives false.
        if (webActivity == null || webActivity.isFinishing() || webActivity.isDestroyed()) {
            result = false;
        } else if (!AppUtils.isSystemLocationAvailable(webActivity)) {
            result = false;
        } else if (!webActivity.checkPermissionsState(PermissionUtil.LOCATION_PERMISSION)) {
            result = false;
        }
        return result;
    }

    /**
     * 校验当前页面域名是否在WebView白名单内
     */
    private boolean isValidOrig() {
        // The check uses pageUrl, not mUrl; with no activity the result is false, so every guarded
        // method returns its default.
        if (getContext() != null) {
            return UriUtil.isUrlHostInWhitelist(getContext().pageUrl,
                    WhiteListSingle.getWebViewWhiteList());
        }
        return false;
    }

    /**
     * 客户端禁止截屏
     */
    //disableScreenshot
    @JavascriptInterface
    public void disableScreenshot() {
        McCardLogger.d("disableScreenshot");
        McCommonWebActivity activity = getContext();
        if (activity == null) {
            return;
        }

        // The FLAG_SECURE change is applied on the main looper: directly if already there,
        // otherwise posted through mHandler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            activity.mHandler.post(() -> activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE));
        }
    }

    /**
     * 客户端恢复截屏
     */
    //enableScreenshot
    @JavascriptInterface
    public void enableScreenshot() {
        McCardLogger.d("enableScreenshot");
        McCommonWebActivity activity = getContext();
        if (activity == null) {
            return;
        }

        if (Looper.myLooper() == Looper.getMainLooper()) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            activity.mHandler.post(() -> activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE));
        }
    }

    /**
     * web调用Native 打开原生界面
     */
    //jumpOtherModule
    @JavascriptInterface
    public boolean jumpOtherModule(int position) {
        McCardLogger.d("jumpOtherModule:" + position);
        McCommonWebActivity activity = getContext();
        if (activity != null) {
            // The method returns true whether or not an activity was available to handle the jump.
            McCommonWebActivity.jumpOtherModule(activity, position);
        }
        return true;
    }

    @JavascriptInterface
    public void backToRetailStoresPage() {
    }

    @JavascriptInterface
    public void backToRetailStorePage(String retailStoresCode) {
    }

    /**
     * 关闭当前页面
     */
    //close
    @JavascriptInterface
    public void close() {
        McCardLogger.i("close()");
        Activity activity = getContext();
        if (activity == null) {
            return;
        }
        // Skips activities that are already finishing or destroyed, so finish is not requested
        // twice.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.finish();
    }

    /**
     * 打开外部web页面
     *
     * @param url
     */
    //openWithMyhonor
    @JavascriptInterface
    public void openWithMyhonor(String url) {
        McCardLogger.d("openWithMyhonor");
        BaseWebActivity act = getContext();
        McWebCall webCall = McSingle.config().getWebCall();
        if (act == null) {
            return;
        }
        // Returns without opening anything when no web call is configured, even before the myhonor
        // choice is made.
        if (webCall == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            jumpToNewWebActivity(url, CacheSingle.isMyHonor());
        } else {
            // CacheSingle.isMyHonor is read only when the posted task runs, not at the time of the
            // call.
            act.mHandler.post(() -> jumpToNewWebActivity(url, CacheSingle.isMyHonor()));
        }
    }

    /**
     * 打开新页面
     *
     * @param url
     */
    //openNewWebActivity
    @JavascriptInterface
    public void openNewWebActivity(String url) {
        McCardLogger.d("openNewWebActivity");
        BaseWebActivity act = getContext();
        if (act == null) {
            return;
        }

        if (Looper.myLooper() == Looper.getMainLooper()) {
            jumpToNewWebActivity(url);
        } else {
            act.mHandler.post(() -> jumpToNewWebActivity(url));
        }
    }

    /**
     * 跳转新页面，myhonor为true且配置了WebCall时交由WebCall打开
     */
    private void jumpToNewWebActivity(String url, boolean myhonor) {
        McCommonWebActivity activity = getContext();
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        McWebCall webCall = McSingle.config().getWebCall();
        // Only when myhonor is true and a web call exists is the page handed to the web call; in
        // every other case it opens as an internal web page.
        if (myhonor && webCall != null) {
            webCall.openWebPage(activity, url);
        } else {
            JumpSingle.INSTANCE.jumpInternalWebPage(activity, url);
        }
    }

    /**
     * 跳转新WebActivity
     *
     * @param url
     */
    private void jumpToNewWebActivity(String url) {
        McCommonWebActivity activity = getContext();
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }

        //内部进行跳转
        JumpSingle.INSTANCE.jumpInternalWebPage(activity, url);
    }

    private String orderData() {
        return "";
    }

    /**
     * 暂未实现，返回空字符串
     */
    //getReserveActivityInfo
    @JavascriptInterface
    public String getReserveActivityInfo() {
        if (!isValidOrig()) {
            return "";
        }
        getContext();
        return "";
    }

    /**
     * 暂未实现，返回空字符串
     */
    //getOrderGuideInfo
    @JavascriptInterface
    public String getOrderGuideInfo() {
        if (!isValidOrig()) {
            return "";
        }
        getContext();
        return "";
    }


    @JavascriptInterface
    public String dateFormatDefault(String str) {
        return null;
    }

    @JavascriptInterface
    public String getDataTime(String str) {
        return null;
    }

    //获取客户的id唯一标识
    @JavascriptInterface
    public String getCustomerGuid() {
        return "";
    }

    //getServiceToken
    @JavascriptInterface
    public void getServiceToken() {
    }

    //setShowDefaultColorVisble
    @JavascriptInterface
    public void setShowDefaultColorVisble(boolean visble) {
    }

    /**
     * 标记标题已由H5更新
     */
    //setTitle
    @JavascriptInterface
    public void setTitle(String title) {
        McCardLogger.d("setTitle");
        McCommonWebActivity activity = getContext();
        if (activity == null) {
            return;
        }

        // Only sets the flag on the activity; the title text itself is not stored here.
        activity.isUpdateTitle = true;
    }

    /**
     * 暂未实现，返回空字符串
     */
    //getExternalInfo
    @JavascriptInterface
    public String getExternalInfo(String param) {
        McCardLogger.d("getExternalInfo:" + param);
        if (!isValidOrig()) {
            return "";
        }
        getContext();
        return "";
    }

    //getSN
    @JavascriptInterface
    public String getDeviceSN() {
        McCardLogger.d("getDeviceSN");
        // Two gates apply: the page host must pass the whitelist, and the activity's mUrl must
        // pass isTokenAccess. If either check fails, the method returns an empty string.
        if (!isValidOrig()) {
            return "";
        }
        if (getContext() != null) {
            if (!WhiteListSingle.isTokenAccess(getContext().mUrl)) {
                return "";
            }
        }

        return ScreenUtils.getSN();
    }

    //getBindSN
    @JavascriptInterface
    public String getBindDeviceSN() {
        McCardLogger.d("getBindDeviceSN");
        if (!isValidOrig()) {
            return "";
        }
        McCommonWebActivity activity = getContext();
        if (activity != null) {
            // The same host and token checks apply as for getDeviceSN, after which the activity
            // must also still be alive.
            if (!WhiteListSingle.isTokenAccess(activity.mUrl)) {
                return "";
            }
        }

        McCardLogger.i("getBindDeviceSN()");
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return "";
        }
        // Reads the stored value under the key "getBindDeviceSn", returning "" when nothing is
        // stored.
        return SpUtil.getString(activity, null, "getBindDeviceSn", "");
    }

    //获取登录信息
    @JavascriptInterface
    public void getLoginInfo() {
        if (!isValidOrig()) {
            return;
        }
        McCardLogger.d("====getLoginInfo===============");
        // Guarded by the whitelist check only; the activity is passed as it is read at this
        // moment.
        McCommonWebActivity.loadLoginInfo(getContext(), false);
    }

    //获取站点信息
    @JavascriptInterface
    public String getSiteInfo() {
        McCardLogger.i("getSiteInfo()");
        McCommonWebActivity activity = getContext();
        // A dead or missing activity yields "" rather than site info.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return "";
        }
        return McCommonWebActivity.getSiteInfoJson();
    }

    @JavascriptInterface
    public void jumpServiceProgress() {
        if (!isValidOrig()) {
            return;
        }
        jumpServiceProgressPage(true);
    }

    @JavascriptInterface
    public void jumpServiceProgressNoFilter() {
        if (!isValidOrig()) {
            return;
        }
        jumpServiceProgressPage(false);
    }

    //获取定位权限的状态
    @JavascriptInterface
    public int getPrivacyPermissionsState() {
        int state;
        int result;
        boolean isAllow = PermissionUtil.isPermissionGranted(
                McSingle.getApplication(),
                PermissionUtil.LOCATION_PERMISSION);
        boolean isForbid = PermissionUtil.isShowUi(getContext(),
                PermissionUtil.LOCATION_PERMISSION);
        // A granted permission takes precedence and gives 1. Otherwise the result is 0 when
        // isShowUi returns true and -1 when it returns false; for example, not granted with
        // isShowUi false gives -1.
        if (isAllow) {
            state = 1;
        } else if (isForbid) {
            state = 0;
        } else {
            state = -1;
        }
        result = state;
        return result;
    }


    /**
     * 拨打电话
     *
     * @param phone
     */
    //jumpDial
    @JavascriptInterface
    public void jumpDial(String phone) {
        McCommonWebActivity activity = getContext();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            Intent intent = new Intent();
            try {
                // The phone string is appended to a tel: URI, and ACTION_DIAL only opens the
                // dialer with the number filled in. Failures such as no app being able to handle
                // the intent are logged and swallowed.
                intent.setData(Uri.parse("tel:" + phone));
                intent.setAction(Intent.ACTION_DIAL);
                activity.startActivity(intent);
            } catch (Exception e) {
                McCardLogger.error(e);
            }
        }
    }

    /**
     * 支持定位
     */
    //isSupportLocation
    @JavascriptInterface
    public boolean isSupportLocation() {
        McCardLogger.d("isSupportLocation start");
        // Reports the configured flag only, not whether the device currently has location
        // available.
        return McSingle.config().getEnableLocation();
    }

    //openLocation
    @JavascriptInterface
    public void openLocation() {
        McCardLogger.d("openLocation start");
        McCommonWebActivity activity = getContext();
        if (activity != null) {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                // Starts the activity's location permission check; the outcome is handled by the
                // activity, not returned here.
                activity.checkPermission(PermissionUtil.LOCATION_PERMISSION);
            }
        }
    }

    @JavascriptInterface
    public void startLocation(final boolean needGeoInfo) {
        McCardLogger.d("startLocation needGeoInfo:%s", needGeoInfo);
        McCommonWebActivity activity = getContext();
        if (activity != null) {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                // needGeoInfo is passed through unchanged to the activity's location start.
                activity.startLocalLocation(needGeoInfo);
            }
        }
    }

    private void jumpServiceProgressPage(boolean isFilter) {
    }

    /**
     * 设置是否需要刷新数据
     * @param isRefresh
     */
    //setIsRefreshData
    @JavascriptInterface
    public void setIsRefreshData(boolean isRefresh) {
        McCardLogger.d("setIsRefreshData:" + isRefresh);
        if (getContext() == null) {
            return;
        }
        if (getContext().isFinishing() || getContext().isDestroyed()) {
            return;
        }
        // McCommonWebMemberGroupAcitivity.onResume reads this flag, reloads the WebView and clears
        // it.
        getContext().needRefresh = isRefresh;

    }

    /**
     * 设置返回是否需要刷新页面
     * @param isRefresh
     */
    //setRefreshPage
    @JavascriptInterface
    public void setRefreshPage(boolean isRefresh) {
        McCardLogger.d("setRefreshPage:" + isRefresh);
        if (getContext() == null) {
            return;
        }
        if (getContext().isFinishing() || getContext().isDestroyed()) {
            return;
        }
        // McCommonWebMemberGroupAcitivity.jump uses this flag: on the next intercepted link it
        // reloads instead of navigating, then clears it.
        getContext().pendingLoad = isRefresh;
    }

    /**
     * 设置状态栏
     */
    //immersiveStatusBar
    @JavascriptInterface
    public void immersiveStatusBar() {
        McCardLogger.d("immersiveStatusBar");
        McCommonWebActivity activity = getContext();
        if (activity == null) {
            return;
        }
        // Delegates directly to the activity on whichever thread the bridge call arrived on.
        activity.immersiveStatusBar();
    }
}
