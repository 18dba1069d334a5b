/*
 * Reports analytics events for applying a resource: a start event builds a bean from an ItemInfo
 * and keeps it in sCurrentApplyBean, and a later success or failure event reuses that bean's
 * fields and then clears it. Calls are meant to run start first, then success or failure. Without
 * a prior start, success sends a bean carrying only the channel, and failure sends only the error
 * fields and channel. Callers may set sStartApplySource before a start report, which resets it to
 * "1" afterwards.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.android.thememanager.analytics.bean.ResourcesApplyFailedBean;
import com.hihonor.android.thememanager.analytics.bean.ResourcesApplyStartOrSuccessBean;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.DiyDetailInfo;
import com.hihonor.android.thememanager.common.FontInfo;
import com.hihonor.android.thememanager.common.ItemInfo;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.common.WallPaperInfo;
import com.hihonor.android.thememanager.theme.apply.ThemeResManager;
import com.hihonor.android.thememanager.themeWidget.entity.WidgetInfoEntity;

import java.util.LinkedHashMap;
import java.util.UUID;

public class ApplyMetricsHelper {

    private static final String TAG = "ApplyMetricsHelper";

    /**
     * Holds the bean from the latest start event until a success or failure report consumes it and
     * sets it back to null; a second start before either simply replaces it.
     */
    private static ResourcesApplyStartOrSuccessBean sCurrentApplyBean = null;

    /**
     * Written into the next start event only, because each start report resets it to "1".
     */
    public static String sStartApplySource = "1";

    /**
     * Filled lazily by getResourceFrom, and only when an item with service id -1 is checked.
     */
    private static String sExternalThemePath;

    /**
     * 上报应用失败event，默认使用sCurrentApplyBean的applyChanel值
     * 如果sCurrentApplyBean为空，则使用通道"0"上报
     *
     * @param errorCode   错误码
     * @param errorDetail 错误信息
     */
    public static void reportApplyFailedEvent(String errorCode, String errorDetail) {
        // The three-argument overload copies and clears the pending bean itself; this method only
        // picks the channel.
        if (sCurrentApplyBean == null) {
            LogUtil.info(TAG, "reportApplyFailedEvent -- sCurrentApplyBean error");
            reportApplyFailedEvent(errorCode, errorDetail, "0");
        } else {
            reportApplyFailedEvent(errorCode, errorDetail, sCurrentApplyBean.getApplyChannel());
        }


    }

    /**
     * 上报应用成功event，默认使用sCurrentApplyBean的applyChanel值
     * 如果sCurrentApplyBean为空，则不上报
     */
    public static void reportApplySuccessEvent() {
        // Unlike the failure path, nothing is sent when no start was recorded.
        if (sCurrentApplyBean == null) {
            LogUtil.info(TAG, "reportApplySuccessEvent -- sCurrentApplyBean error");
        } else {
            reportApplySuccessEvent(sCurrentApplyBean.getApplyChannel());
        }
    }

    /**
     * 上报开始应用event，使用getDefaultChanel()的通道
     */
    public static void reportStartApplyEvent(ItemInfo itemInfo) {
        reportStartApplyEvent(itemInfo, null, getDefaultChanel());
    }

    /**
     * 上报开始应用event，使用getDefaultChanel()的通道
     */
    public static void reportStartApplyEvent(ItemInfo itemInfo, WidgetInfoEntity info) {
        reportStartApplyEvent(itemInfo, info, getDefaultChanel());
    }

    /**
     * 上报开始应用event，用于具体指定applyChannel通道
     */
    public static void reportStartApplyEvent(ItemInfo itemInfo, WidgetInfoEntity info, String chanel) {
        // A null item sends nothing, leaves sCurrentApplyBean as it was and does not reset
        // sStartApplySource.
        if (itemInfo == null) {
            LogUtil.info(TAG, "reportStartApplyEvent -- itemInfo is null");
            return;
        }
        LogUtil.info(TAG, "reportStartApplyEvent");
        ResourcesApplyStartOrSuccessBean bean = new ResourcesApplyStartOrSuccessBean();
        bean.setStartApplySource(sStartApplySource);
        bean.setApplyChannel(chanel);

        // 字体的serviceId为0时，上报-1
        if (itemInfo instanceof FontInfo && itemInfo.getServiceId() == 0) {
            bean.setResourceServiceId("-1");
        } else {
            bean.setResourceServiceId(String.valueOf(itemInfo.getServiceId()));
        }
        // DIY module "unlock" gives type 6 and "icons" gives 7, while any other module leaves the
        // type unset. A wallpaper with service id -1 and type 0 gives 2. A font with service id 0
        // and type 0 gives 4. Anything else reports its own type, so a FontInfo with service id 0
        // and type 0 reports service id "-1" and type "4".
        if (itemInfo instanceof DiyDetailInfo) {
            DiyDetailInfo detailInfo = (DiyDetailInfo) itemInfo;
            if (TextUtils.equals(detailInfo.detailModuleName, "unlock")) {
                bean.setResourceType(String.valueOf(6));
            } else if (TextUtils.equals(detailInfo.detailModuleName, "icons")) {
                bean.setResourceType(String.valueOf(7));
            } else {
                LogUtil.warn(TAG, "reportStartApplyEvent -- instanceof DiyDetailInfo else branch");
            }
        } else if (itemInfo instanceof WallPaperInfo && itemInfo.getServiceId() == -1 && itemInfo.getRescType() == 0) {
            bean.setResourceType(String.valueOf(2));
        } else if (itemInfo instanceof FontInfo && itemInfo.getServiceId() == 0 && itemInfo.getRescType() == 0) {
            bean.setResourceType(String.valueOf(4));
        } else {
            bean.setResourceType(String.valueOf(itemInfo.getRescType()));
        }
        bean.setResourceVersion(itemInfo.version);
        // A new random id per start; the success report sends the same bean and the failure report
        // copies it, so both can be matched to their start.
        bean.setApplyId(UUID.randomUUID().toString());
        bean.setResourceTitle(itemInfo.title);
        // 外部主题路径下的资源上报1，其余上报0
        bean.setResourceFrom(getResourceFrom(itemInfo));
        // Becomes "-1" when the uid lookup throws.
        bean.setThemeAppId(String.valueOf(themeAppUid()));
        // Widget fields are set only for theme items when a widget entity is passed.
        if (itemInfo instanceof ThemeInfo && info != null) {
            bean.setWidgetCategory(info.getWidgetCategory());
            bean.setWidgetName(info.getWidgetName());
        }
        // Stored before sending so a later success or failure report can reuse it.
        sCurrentApplyBean = bean;
        LinkedHashMap<String, String> data = TrackUtils.transBean2Map(bean);
        LogUtil.info(TAG, "reportStartApplyEvent applyChannel: " + chanel);
        LogUtil.debug(TAG, "reportStartApplyEvent reportData:" + data);
        AnalyticsUtils.getInstance().onOmeEvent("6000019", "6000019", data, false);
        // 上报完event，重置开始应用来源
        sStartApplySource = "1";
    }


    /**
     * 上报应用成功event
     */
    public static void reportApplySuccessEvent(String applyChannel) {
        LogUtil.info(TAG, "reportApplySuccessEvent applyChannel: " + applyChannel);
        // The channel passed in overwrites the start channel, so a success event may report a
        // different channel than its start.
        if (sCurrentApplyBean != null) {
            sCurrentApplyBean.setApplyChannel(applyChannel);
            LinkedHashMap<String, String> data = TrackUtils.transBean2Map(sCurrentApplyBean);
            LogUtil.debug(TAG, "reportApplySuccessEvent reportData:" + data);
            AnalyticsUtils.getInstance().onOmeEvent("6000020", "6000020", data, false);
            // Cleared so a repeated success report falls to the fallback branch.
            sCurrentApplyBean = null;
        } else {
            LogUtil.warn(TAG, "reportApplySuccessEvent -- sCurrentApplyBean is null, create new bean");
            // The fallback bean carries only the channel.
            ResourcesApplyStartOrSuccessBean bean = new ResourcesApplyStartOrSuccessBean();
            bean.setApplyChannel(applyChannel);
            LinkedHashMap<String, String> data = TrackUtils.transBean2Map(bean);
            AnalyticsUtils.getInstance().onOmeEvent("6000020", "6000020", data, false);
        }
    }

    /**
     * 上报: 应用失败
     */
    public static void reportApplyFailedEvent(String errorCode, String errorDetail, String applyChannel) {
        LogUtil.info(TAG, "reportApplyFailedEvent errorCode: " + errorCode + ", applyChannel: " + applyChannel);
        ResourcesApplyFailedBean bean = new ResourcesApplyFailedBean();
        // 复制当前应用信息后，将sCurrentApplyBean置空
        if (sCurrentApplyBean != null) {

            bean.setStartApplySource(sCurrentApplyBean.getStartApplySource());
            bean.setResourceServiceId(sCurrentApplyBean.getResourceServiceId());
            bean.setResourceType(sCurrentApplyBean.getResourceType());
            bean.setResourceVersion(sCurrentApplyBean.getResourceVersion());
            bean.setApplyId(sCurrentApplyBean.getApplyId());
            bean.setResourceTitle(sCurrentApplyBean.getResourceTitle());
            bean.setResourceFrom(sCurrentApplyBean.getResourceFrom());
            bean.setWidgetCategory(sCurrentApplyBean.getWidgetCategory());
            bean.setWidgetName(sCurrentApplyBean.getWidgetName());

            sCurrentApplyBean = null;
        }

        bean.setErrorCode(errorCode);
        bean.setErrorMsg(errorDetail);
        bean.setApplyChannel(applyChannel);

        LinkedHashMap<String, String> data = TrackUtils.transBean2Map(bean);
        LogUtil.debug(TAG, "reportApplyFailedEvent reportData:" + data);
        AnalyticsUtils.getInstance().onOmeEvent("6000021", "6000021", data, false);
    }

    /**
     * "1" when the theme provider is enabled, otherwise "0".
     */
    public static String getDefaultChanel() {
        return ThemeResManager.INSTANCE.isThemeProviderEnabled() ? "1" : "0";
    }

    private static String getResourceFrom(@NonNull ItemInfo localInfo) {
        // Only service id -1 can count as external, so service id 5 returns "0" without reading
        // any path.
        if(localInfo.getServiceId() != -1) {
            return "0";
        }

        if(sExternalThemePath == null) {
            sExternalThemePath = ThemeHelper.externalThemePath(ThemeManagerApp.getApp());
        }

        // Prefix match against the cached external path; a null packagePath yields "0".
        if(localInfo.packagePath != null && localInfo.packagePath.startsWith(sExternalThemePath)) {
            return "1";
        }

        return "0";
    }
    /**
     * Changes only the pending start bean and does nothing when none is pending; the value reaches
     * the success event but is not copied into a failure event.
     */
    public static void setWallpaperNewSlideUserFromUnable(boolean IsWallpaperNewSlideUnable){
        if(sCurrentApplyBean != null) {
            sCurrentApplyBean.setWallpaperNewSlideUserFromUnable(IsWallpaperNewSlideUnable);
        }
    }

    /**
     * Asks the package manager for this app's own uid with flags 0; any throwable is logged and
     * mapped to -1.
     */
    private static int themeAppUid(){
        try {
            return ThemeManagerApp.getApp().getPackageManager().getPackageUid(ThemeManagerApp.getApp().getPackageName(), 0);
        }catch (Throwable t){
            LogUtil.error(TAG, "themeAppUid CauseException : " + t.getMessage());
            return -1;
        }
    }
}
