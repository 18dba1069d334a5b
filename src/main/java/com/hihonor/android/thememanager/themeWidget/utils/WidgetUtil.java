/*
 * Puts theme widgets on the home screen and keeps the launcher package in step with them. The
 * public createWidgetToDesktop picks one of three routes to add a widget: an add broadcast for a
 * widget id the launcher already holds, a card added through the launcher's settings provider
 * followed by a delayed add broadcast, or a system pin request whose callback reaches the
 * add-widget receiver. Further one-way broadcasts to the launcher cover trial start and end, VIP
 * state, refresh, delete and support changes. One lazily registered receiver forwards incoming
 * widget actions to listeners kept per widget path. Manifest reading turns a widget's screen size
 * into the same 0 to 3 size code the placement routes take, and a static cached flag, backed by
 * SharedPreferences, records whether the launcher supports theme widgets.
 */
package com.hihonor.android.thememanager.themeWidget.utils;

import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.overallretentiondialog.manager.ArrivedThemeManager;
import com.hihonor.android.thememanager.themeWidget.entity.LauncherWidgetSupportInfo;
import com.hihonor.android.thememanager.themeWidget.entity.WidgetInfoEntity;
import com.hihonor.android.thememanager.themeWidget.provider.HnAddWidgetBroadcastReceiver;
import com.hihonor.android.thememanager.themeWidget.provider.HnWidgetCustomProvider2x2;
import com.hihonor.android.thememanager.themeWidget.provider.HnWidgetCustomProvider4x1;
import com.hihonor.android.thememanager.themeWidget.provider.HnWidgetCustomProvider4x2;
import com.hihonor.android.thememanager.themeWidget.provider.HnWidgetCustomProvider4x4;
import com.hihonor.android.thememanager.vip.manager.VipManager;
import com.hihonor.servicecardcenter.feature.servicecard.domain.model.desktopmodel.CardInfo;
import com.hihonor.servicecardcenter.feature.servicecard.domain.model.desktopmodel.ServiceCardInfo;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.ApplyMetricsHelper;
import unnamed.StringUtils;
import unnamed.StringLogHelper;
import unnamed.MiscHelper;
import unnamed.MainThreadPoster;
import unnamed.LogUtil2;
import unnamed.DispatchRunnable15;
import unnamed.AddThemeCardCallback;
import unnamed.LogHelper;
import unnamed.ExceptionLogger2;
import unnamed.MobileInfo;

/**
 * Every member is static, so the receiver, listener map, version string and support flag are
 * shared by all callers in the process.
 */
public class WidgetUtil {
    /**
     * calculateWidgetSize divides by the literal 240.0f, which has the same value as this
     * constant.
     */
    public static final int CELL_SIZE = 240;

    public static final String TAG = "WidgetUtil";

    /**
     * Milliseconds; it has the same value as the literal 1200 delay that
     * addWidgetToDesktopByLauncher waits before sending the add broadcast.
     */
    public static final int WIDGET_BROADCAST_DELAY_TIME = 1200;

    /**
     * Created lazily by initGlobalWidgetBroadcastReceiver and registered on the application
     * context; it is reset to null when registration throws, so a later call tries again.
     */
    private static GlobalWidgetBroadcastReceiver sGlobalReceiver;

    /**
     * Cached pair of an init flag and a support flag, written through setLocalSupportFlagInfo and
     * read by updateLocalSupportFlag and getLocalSupportFlag.
     */
    private static LauncherWidgetSupportInfo sLauncherWidgetSupportInfo = new LauncherWidgetSupportInfo();

    /**
     * Filled by checkValidSysVersion and fetched again whenever it is still null or empty.
     */
    private static String sSysVersion;

    /**
     * Keyed by widget path, so adding a listener under an existing path replaces the earlier one;
     * the concurrent map lets the receiver iterate while other threads add or remove entries.
     */
    private static ConcurrentHashMap<String, WidgetBroadcastListener> sWidgetBroadcastListenerMap = new ConcurrentHashMap<>();

    /**
     * Listeners get every action the global receiver is registered for, so each one must check
     * intent.getAction() itself.
     */
    public interface WidgetBroadcastListener {
        void onReceive(Context context, Intent intent);
    }

    /**
     * Overload for non-trial widgets.
     */
    public static void createWidgetToDesktop(Context context, int actualWidgetId, String actualWidgetPath, int cellSpace, WidgetInfoEntity widgetInfoEntity) {
        createWidgetToDesktop(context, actualWidgetId, actualWidgetPath, cellSpace, widgetInfoEntity, false);
    }

    /**
     * A positive actualWidgetId means the launcher already holds that widget, so only the add
     * broadcast is sent; otherwise the launcher card route is used when isLauncherSupportAddWidget
     * agrees, and the system pin request in all other cases. A null context returns before
     * anything is queued.
     */
    public static void createWidgetToDesktop(final Context context, int actualWidgetId, String actualWidgetPath, int cellSpace, WidgetInfoEntity widgetInfoEntity, boolean isTrailWidget) {
        if (context == null) {
            return;
        }
        // Submitted before the route is chosen, so it is queued for every non-null context,
        // whichever route follows.
        MainThreadPoster.submit(new DispatchRunnable15(widgetInfoEntity, 2));
        if (actualWidgetId > 0) {
            sendAddWidgetBroadcast(context, actualWidgetId, actualWidgetPath, widgetInfoEntity, isTrailWidget);
        } else if (isLauncherSupportAddWidget(context)) {
            createWidgetByLauncher(context, actualWidgetPath, cellSpace, widgetInfoEntity, isTrailWidget);
        } else {
            createWidgetToDesktop(context, actualWidgetPath, cellSpace, widgetInfoEntity, isTrailWidget);
        }
    }

    /**
     * Does nothing when AppWidgetManager reports pin requests unsupported. cellSpace picks the
     * provider: 1 gives 4x1, 2 gives 4x2, 3 gives 4x4, and any other value, including 0, gives
     * 2x2. These match the codes that calculateWidgetSize returns.
     */
    private static void createWidgetToDesktop(Context context, String actualWidgetPath, int cellSpace, WidgetInfoEntity widgetInfoEntity, boolean isTrailWidget) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int sdkVersion = Build.VERSION.SDK_INT;
        if (appWidgetManager.isRequestPinAppWidgetSupported()) {
            ComponentName componentName = cellSpace == 1 ? new ComponentName(context, HnWidgetCustomProvider4x1.class) : cellSpace == 2 ? new ComponentName(context, HnWidgetCustomProvider4x2.class) : cellSpace == 3 ? new ComponentName(context, HnWidgetCustomProvider4x4.class) : new ComponentName(context, HnWidgetCustomProvider2x2.class);
            // When the pin succeeds, the system fires this callback at the add-widget receiver
            // with the path, entity and trial flag set below.
            Intent intent = new Intent(context, HnAddWidgetBroadcastReceiver.class);
            intent.putExtra("widget_path", actualWidgetPath);
            intent.putExtra("widget_info_entity", widgetInfoEntity);
            intent.putExtra("widget_is_trail", isTrailWidget);
            // FLAG_UPDATE_CURRENT, plus FLAG_MUTABLE from API 31 on
            int flags = sdkVersion >= 31 ? 167772160 : 134217728;
            try {
                // Request code 0 with FLAG_UPDATE_CURRENT means a second pin request made before
                // the first completes rewrites the extras of the same PendingIntent, so the
                // callback carries the latest path. Mutability lets the system add the new widget
                // id to the callback intent.
                PendingIntent successCallback = PendingIntent.getBroadcast(context, 0, intent, flags);
                LogUtil2.info("WidgetUtil", "createWidgetToDesktop requestPinAppWidget begin size = " + cellSpace);
                appWidgetManager.requestPinAppWidget(componentName, null, successCallback);
            } catch (Throwable e) {
                MiscHelper.logThrowable(e, new StringBuilder("createWidgetToDesktop error: "), "WidgetUtil");
            }
        }
    }

    /**
     * Forwards to doUpdateArrivedState; a null entity is ignored.
     */
    public static void updateArrivedState(WidgetInfoEntity widgetInfoEntity) {
        doUpdateArrivedState(widgetInfoEntity);
    }

    /**
     * Looks up the ThemeInfo stored for the entity's service id, derives the arrived type from it,
     * and records that type against the same service id in ArrivedThemeManager.
     */
    private static void doUpdateArrivedState(WidgetInfoEntity widgetInfoEntity) {
        if (widgetInfoEntity != null) {
            ThemeInfo themeInfoFromWidgetInfo = ThemeInfo.getThemesOrWidgetInfoByServiceId(ThemeManagerApp.getApp(), widgetInfoEntity.getServiceId());
            ArrivedThemeManager arrivedThemeManager = ArrivedThemeManager.INSTANCE;
            arrivedThemeManager.updateWidget(widgetInfoEntity.getServiceId(), arrivedThemeManager.arrivedType(themeInfoFromWidgetInfo));
        }
    }

    /**
     * Returns the launcher's widget id for a theme card of the given size and provider class. It
     * returns 0 when the launcher route is unsupported, the provider call fails, or any step
     * throws.
     */
    public static int addThemeCardsToDesktop(Context context, String themeCardSize, String clsName, String cardTypeFlag) {
        try {
            if (isLauncherSupportAddWidget(context)) {
                CardInfo cardInfo = new CardInfo();
                cardInfo.setCardId("themecardId");
                cardInfo.setCardType(13);
                cardInfo.setName("theme Widget cardService");
                cardInfo.setIntroduction("theme widgetCard information");
                cardInfo.setWidgetPackage("com.hihonor.android.thememanager");
                cardInfo.setSize(themeCardSize);
                cardInfo.setWidgetClass(clsName);
                LogUtil2.info("WidgetUtil", "addThemeCardsToDesktop cardInfo.toString() = " + cardInfo.toString() + " size = " + themeCardSize);
                ServiceCardInfo serviceCardInfo = new ServiceCardInfo();
                serviceCardInfo.setServiceId("themecardId");
                // cardTypeFlag picks the displayed name: "25" and "26" map to their own strings,
                // and any other value, including null, keeps the default theme name.
                String pkgTypeDefaultName = context.getString(R.string.widget_theme_default_name);
                if ("25".equals(cardTypeFlag)) {
                    pkgTypeDefaultName = context.getString(R.string.add_theme_widget_card_lock_screen);
                } else if ("26".equals(cardTypeFlag)) {
                    pkgTypeDefaultName = context.getString(R.string.d_clock_widget_support_trail_normal_text);
                }
                serviceCardInfo.setServiceName(pkgTypeDefaultName);
                serviceCardInfo.setServiceBrief("theme service");
                serviceCardInfo.setDynamicMenu(null);
                serviceCardInfo.setFingerPrint("1");
                serviceCardInfo.setCard(cardInfo);
                // cardType 1 and an empty widgetDp set this call apart from
                // addWidgetToDesktopByLauncher, which passes 0 and a deep-link string.
                int widgetId = callAddCardToLauncher(context, serviceCardInfo, 1, "");
                Log.i("WidgetUtil", "addThemeCardsToDesktop result widgetID = " + widgetId);
                return widgetId;
            }
            return 0;
        } catch (Exception e) {
            MiscHelper.logException(e, new StringBuilder("addThemeCardsToDesktop error: "), "WidgetUtil");
            return 0;
        }
    }

    /**
     * Builds the card description from cellSpace and the entity, then hands off to
     * addWidgetToDesktopByLauncher. Any exception while building is logged, and the widget is not
     * added.
     */
    public static void createWidgetByLauncher(Context context, String actualWidgetPath, int cellSpace, WidgetInfoEntity widgetInfoEntity, boolean isTrailWidget) {
        try {
            CardInfo cardInfo = new CardInfo();
            cardInfo.setCardId("themecardId");
            cardInfo.setCardType(13);
            cardInfo.setName("theme Widget cardService");
            cardInfo.setIntroduction("theme widgetCard information");
            cardInfo.setWidgetPackage("com.hihonor.android.thememanager");
            // Size letters follow the same cellSpace codes as the pin route: 1 is SM with 4x1, 2
            // is M with 4x2, 3 is L with 4x4, and anything else is S with 2x2.
            if (cellSpace == 1) {
                cardInfo.setSize("SM");
                cardInfo.setWidgetClass("com.hihonor.android.thememanager.themeWidget.provider.HnWidgetCustomProvider4x1");
            } else if (cellSpace == 2) {
                cardInfo.setSize("M");
                cardInfo.setWidgetClass("com.hihonor.android.thememanager.themeWidget.provider.HnWidgetCustomProvider4x2");
            } else if (cellSpace == 3) {
                cardInfo.setSize("L");
                cardInfo.setWidgetClass("com.hihonor.android.thememanager.themeWidget.provider.HnWidgetCustomProvider4x4");
            } else {
                cardInfo.setSize("S");
                cardInfo.setWidgetClass("com.hihonor.android.thememanager.themeWidget.provider.HnWidgetCustomProvider2x2");
            }
            LogUtil2.info("WidgetUtil", "createWidgetByLauncher cardInfo.toString() = " + cardInfo.toString() + " size = " + cellSpace);
            boolean hasTitle = false;
            ServiceCardInfo serviceCardInfo = new ServiceCardInfo();
            serviceCardInfo.setServiceId("themecardId");
            String defaultName = context.getString(R.string.widget_theme_default_name);
            // The entity's title becomes the service name only when the entity exists and the
            // title is non-empty; otherwise the default theme name is used.
            if (widgetInfoEntity != null && !TextUtils.isEmpty(widgetInfoEntity.getTitle())) {
                hasTitle = true;
            }
            serviceCardInfo.setServiceName(hasTitle ? widgetInfoEntity.getTitle() : defaultName);
            serviceCardInfo.setServiceBrief("theme service");
            serviceCardInfo.setDynamicMenu(null);
            serviceCardInfo.setFingerPrint("1");
            serviceCardInfo.setCard(cardInfo);
            addWidgetToDesktopByLauncher(context, serviceCardInfo, actualWidgetPath, cellSpace, widgetInfoEntity, isTrailWidget);
        } catch (Exception e) {
            MiscHelper.logException(e, new StringBuilder("createWidgetByLauncher error: "), "WidgetUtil");
        }
    }

    /**
     * Adds the card through the launcher provider. When the launcher returns a non-zero id, the
     * add broadcast for that id is sent 1200 ms later on the main thread. A zero id is only
     * logged, so no broadcast, toast or metric follows.
     */
    public static void addWidgetToDesktopByLauncher(final Context context, ServiceCardInfo serviceCardInfo, final String actualWidgetPath, int widgetSize, final WidgetInfoEntity widgetInfoEntity, final boolean isTrailWidget) {
        // A null entity sends an empty widgetDp; otherwise the service id is turned into a string
        // and wrapped by getWidgetDp.
        String widgetInfoJson = widgetInfoEntity != null ? getWidgetDp("" + widgetInfoEntity.getServiceId()) : "";
        final int widgetId = callAddCardToLauncher(context, serviceCardInfo, 0, widgetInfoJson);
        if (widgetId != 0) {
            // The runnable holds context, path and entity until it runs, 1200 ms later.
            MainThreadPoster.postDelayed(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    WidgetUtil.sendAddWidgetBroadcast(context, widgetId, actualWidgetPath, widgetInfoEntity, isTrailWidget);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            }, 1200);
        } else {
            LogHelper.logWithInt(widgetId, "addWidgetToDesktopByLauncher widgetID = ", "WidgetUtil");
        }
    }

    /**
     * Passes the card to the launcher settings provider through a provider call and reads
     * widget_id from the reply. It returns 0 when the client cannot be acquired, the reply is null
     * or lacks widget_id, or anything throws.
     */
    private static int callAddCardToLauncher(Context context, ServiceCardInfo serviceCardInfo, int cardType, String widgetInfoEntityStr) {
        int widgetID = 0;
        try {
            Bundle extras = new Bundle();
            extras.putInt("caller", 8);
            extras.putInt("cardType", cardType);
            extras.putString("widgetDp", widgetInfoEntityStr);
            extras.setClassLoader(ServiceCardInfo.class.getClassLoader());
            extras.putParcelable("servicecardinfo", serviceCardInfo);
            ContentResolver contentResolver = context.getContentResolver();
            // An unstable client is used, so if the launcher process dies, the failure shows up
            // here as an exception caught below instead of taking this process down.
            ContentProviderClient client = contentResolver.acquireUnstableContentProviderClient(Uri.parse("content://com.hihonor.android.launcher.settings/cardstyle/"));
            if (client == null) {
                LogUtil2.error("WidgetUtil", "client is bull");
                return 0;
            }
            try {
                Bundle result = client.call("addCardToLauncher", null, extras);
                if (result != null) {
                    widgetID = result.getInt("widget_id", 0);
                    Log.i("WidgetUtil", "callAddCardToLauncher widgetID = " + widgetID);
                }
            } finally {
                // Closed in finally so the client is released even when the call throws.
                client.close();
            }
        } catch (Exception e) {
            MiscHelper.logException(e, new StringBuilder("callAddCardToLauncher error: "), "WidgetUtil");
        }
        return widgetID;
    }

    /**
     * Wraps the service id in a JSON object under hitopId and appends it, URI-encoded, as the
     * widgetInfo query parameter of a fixed deep link. Example: "123" becomes {"hitopId":"123"},
     * which is encoded as %7B%22hitopId%22%3A%22123%22%7D. Returns an empty string if building the
     * JSON throws.
     */
    private static String getWidgetDp(String serviceId) {
        String widgetInfoEntityStr = "";
        try {
            JSONObject widgetInfoPicJsonObj = new JSONObject();
            widgetInfoPicJsonObj.put("hitopId", "" + serviceId);
            widgetInfoEntityStr = "hnt://www.dorbebex.com/widget?remoteType=1026&resType=90&from=launcherWidget&widgetInfo=" + Uri.encode(widgetInfoPicJsonObj.toString());
        } catch (Exception e) {
            MiscHelper.logException(e, new StringBuilder("getWidgetDp error: "), "WidgetUtil");
        }
        return widgetInfoEntityStr;
    }

    /**
     * True only when checkValidSysVersion passes, the launcher package requests the theme provider
     * access permission, and the online switch is on.
     */
    public static boolean isLauncherHasThemeProviderAccess(Context context) {
        boolean hasAccess = false;
        if (context == null) {
            LogUtil2.error("WidgetUtil", "isLauncherHasThemeProviderAccess context is null");
            Log.e("WidgetUtil", "isLauncherHasThemeProviderAccess context is null");
            return false;
        } else if (!checkValidSysVersion()) {
            LogUtil2.error("WidgetUtil", "isLauncherHasThemeProviderAccess sysVersion not support");
            Log.e("WidgetUtil", "isLauncherHasThemeProviderAccess sysVersion not support");
            return false;
        } else {
            PackageManager packageManager = context.getPackageManager();
            boolean isHasPermission = false;
            // Starts true, so the switch counts as on in any process other than the two checked
            // below, and when the provider reply is null.
            boolean isSupportOnline = true;
            try {
                // A missing launcher package or a null permission array throws. The catch then
                // leaves isHasPermission false, which makes the result false.
                String[] requestedPermissions = packageManager.getPackageInfo("com.hihonor.android.launcher", PackageManager.GET_PERMISSIONS).requestedPermissions;
                for (int i = 0, length = requestedPermissions.length; i < length; i++) {
                    if ("com.hihonor.android.thememanager.permission.THEME_PROVIDER_ACCESS".equals(requestedPermissions[i])) {
                        isHasPermission = true;
                    }
                }
                // In this app's own process the switch is read from AgreeRepo; in the launcher
                // process it is fetched from this app's call provider.
                String processName = Application.getProcessName();
                if ("com.hihonor.android.thememanager".equals(processName)) {
                    isSupportOnline = AgreeRepo.isWidgetSupportOnline();
                } else if ("com.hihonor.android.launcher".equals(processName)) {
                    Bundle result = context.getContentResolver().call("com.hihonor.android.thememanager.ThemeCallContentProvider", "get_widget_online_switch", null, null);
                    if (result != null) {
                        // getBoolean without a default gives false when a non-null reply lacks the
                        // key.
                        isSupportOnline = result.getBoolean("widget_support_online");
                        Log.i("WidgetUtil", "isLauncherHasThemeProviderAccess fetchSupportByLauncher, isSupportOnline: " + isSupportOnline);
                    } else {
                        Log.i("WidgetUtil", "isLauncherHasThemeProviderAccess fetchSupportByLauncher, result is null");
                    }
                }
            } catch (Throwable e) {
                MiscHelper.logThrowable(e, new StringBuilder("isLauncherHasThemeProviderAccess causeException : "), "WidgetUtil");
            }
            LogUtil2.info("WidgetUtil", "isLauncherHasThemeProviderAccess isHasPermission = " + isHasPermission + " isSupportOnline = " + isSupportOnline);
            Log.i("WidgetUtil", "isLauncherHasThemeProviderAccess isHasPermission = " + isHasPermission + " isSupportOnline = " + isSupportOnline);
            if (isHasPermission && isSupportOnline) {
                hasAccess = true;
            }
            return hasAccess;
        }
    }

    public static boolean isLauncherSupportAddWidget(Context context) {
        return false;
    }

    /**
     * Asks the launcher settings provider, through isSystemWidgetCard, about a card of this
     * package with type 13. Returns false on a null client, a null reply or an exception.
     */
    private static boolean isInLauncherWhiteList(Context context) {
        boolean isInWhiteList = false;
        try {
            ServiceCardInfo serviceCardInfo = new ServiceCardInfo();
            CardInfo cardInfo = new CardInfo();
            cardInfo.setCardType(13);
            cardInfo.setWidgetPackage("com.hihonor.android.thememanager");
            serviceCardInfo.setCard(cardInfo);
            Bundle extras = new Bundle();
            extras.putParcelable("servicecardinfo", serviceCardInfo);
            ContentResolver contentResolver = context.getContentResolver();
            ContentProviderClient client = contentResolver.acquireUnstableContentProviderClient(Uri.parse("content://com.hihonor.android.launcher.settings"));
            if (client == null) {
                LogUtil2.error("WidgetUtil", "client is bull");
                return false;
            }
            Bundle result = client.call("isSystemWidgetCard", null, extras);
            if (result != null) {
                isInWhiteList = result.getBoolean("result", false);
            } else {
                LogUtil2.info("WidgetUtil", "isInLauncherWhiteList result is null");
            }
            LogUtil2.info("WidgetUtil", "isInLauncherWhiteList isInWhiteList = " + isInWhiteList);
        } catch (Exception e) {
            MiscHelper.logException(e, new StringBuilder("isInLauncherWhiteList causeException : "), "WidgetUtil");
        }
        return isInWhiteList;
    }

    /**
     * True only when this app's manifest requests both the launcher settings write and read
     * permissions; the loop stops as soon as both are seen. Any exception, including one from a
     * null array, yields false.
     */
    private static boolean isSupportAddCardPermission(Context context) {
        boolean permissionResult = false;
        try {
            String[] requestedPermissions = context.getPackageManager().getPackageInfo("com.hihonor.android.thememanager", PackageManager.GET_PERMISSIONS).requestedPermissions;
            boolean isHasSetPermission = false;
            boolean isHasGetPermission = false;
            for (String permission : requestedPermissions) {
                if ("com.hihonor.android.launcher.permission.WRITE_SETTINGS".equals(permission)) {
                    isHasSetPermission = true;
                }
                if ("com.hihonor.android.launcher.permission.READ_SETTINGS".equals(permission)) {
                    isHasGetPermission = true;
                }
                if (isHasSetPermission && isHasGetPermission) {
                    break;
                }
            }
            if (isHasSetPermission && isHasGetPermission) {
                permissionResult = true;
            }
            LogUtil2.info("WidgetUtil", "isSupportAddCardPermission permissionResult = " + permissionResult);
        } catch (Exception e) {
            ExceptionLogger2.logException(e, new StringBuilder("isSupportAddCardPermission causeException : "), "WidgetUtil");
        }
        return permissionResult;
    }

    /**
     * Tells the launcher, by a broadcast limited to its package, which resource path belongs to
     * actualWidgetId. It then records the id, shows the success toast and reports the apply
     * metric. These steps run whenever sendBroadcast returns, because a broadcast gives no
     * delivery result; a throw skips them.
     */
    public static void sendAddWidgetBroadcast(Context context, int actualWidgetId, String actualWidgetPath, WidgetInfoEntity widgetInfoEntity, boolean isTrailWidget) {
        try {
            Intent intent = new Intent("com.hihonor.android.thememanager.action.WIDGET_SELECT");
            intent.putExtra("appWidgetId", actualWidgetId);
            intent.putExtra("widget_path", actualWidgetPath);
            intent.putExtra("widget_is_trail", isTrailWidget);
            // When there is no entity, the extra is left out rather than sent as null.
            if (widgetInfoEntity != null) {
                intent.putExtra("widget_info_entity", widgetInfoEntity);
            }
            intent.setPackage("com.hihonor.android.launcher");
            context.sendBroadcast(intent);
            WidgetApplyHelper.updateLastApplyWidgetId(actualWidgetId);
            ThemeHelper.showToast(ThemeManagerApp.getApp(), R.string.widget_add_success);
            ApplyMetricsHelper.reportApplySuccessEvent();
            LogUtil2.info("WidgetUtil", "sendAddWidgetBroadcast --- widgetId: " + actualWidgetId + ", isTrial: " + isTrailWidget);
        } catch (Throwable e) {
            MiscHelper.logThrowable(e, new StringBuilder("sendAddWidgetBroadcast error: "), "WidgetUtil");
        }
    }

    /**
     * Only drops the map entry; the shared receiver stays registered with one listener fewer.
     */
    public static void removeWidgetBroadcastListener(String actualWidgetPath) {
        Log.i("WidgetUtil", "removeWidgetBroadcastListener " + actualWidgetPath + ", curSize: " + sWidgetBroadcastListenerMap.size());
        sWidgetBroadcastListenerMap.remove(actualWidgetPath);
    }

    /**
     * Requests a medium theme card for the theme's designer id. Returns true only for the -1002
     * result; any other result, or an exception such as one from a null themeInfo, gives false.
     */
    public static boolean checkAddThemeWidgetBeforeApplyTheme(Context context, ThemeInfo themeInfo, int locType, AddThemeCardCallback callback) {
        try {
            int addResult = WidgetCardManager.INSTANCE.doAddThemeCardToDesktop(context, 1, "M", themeInfo.designerId, callback, locType);
            if (addResult == -1002) {
                return true;
            }
            return false;
        } catch (Exception e) {
            ExceptionLogger2.logException(e, new StringBuilder("checkAddThemeWidgetBeforeApplyTheme exception: "), "WidgetUtil");
            return false;
        }
    }

    /**
     * Reads the system version once and caches it. The result is true only for a non-null version
     * that compareMagicVersions ranks at zero or below against "8.0.0". Both
     * isLauncherHasThemeProviderAccess and initLocalSupportFlag apply this check first.
     */
    public static boolean checkValidSysVersion() {
        if (StringUtils.isEmpty(sSysVersion)) {
            LogUtil2.info("WidgetUtil", "checkValidSysVersion setSysVersion");
            sSysVersion = MobileInfo.getMagicVersion();
        }
        StringLogHelper.appendAndLog(new StringBuilder("checkValidSysVersion curSysVersion: "), sSysVersion, "WidgetUtil");
        String sysVersion = sSysVersion;
        return sysVersion != null && MobileInfo.compareMagicVersions("8.0.0", sysVersion) <= 0;
    }

    /**
     * Registered once for all seven widget actions; it passes each accepted intent to every
     * listener in the map.
     */
    public static class GlobalWidgetBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Rejects intents whose target package is neither the launcher nor this app, including
            // intents with no package set.
            if (!WidgetUtil.isValidSender(intent.getPackage())) {
                Log.i("WidgetUtil", "invalid sender pck = " + intent.getPackage());
                return;
            }
            // A receiver registered with a null handler runs on the main thread, so listeners run
            // one after another there.
            for (WidgetBroadcastListener listener : WidgetUtil.sWidgetBroadcastListenerMap.values()) {
                listener.onReceive(context, intent);
            }
        }
    }

    private static boolean isValidSender(String sender) {
        return "com.hihonor.android.launcher".equals(sender) || "com.hihonor.android.thememanager".equals(sender);
    }

    /**
     * Registers on the application context so the receiver outlives the caller's activity. The
     * sender permission limits delivery to broadcasters that hold the theme provider access
     * permission.
     */
    private static void initGlobalWidgetBroadcastReceiver(Context context) {
        try {
            if (sGlobalReceiver == null) {
                sGlobalReceiver = new GlobalWidgetBroadcastReceiver();
                Log.i("WidgetUtil", "initGlobalWidgetBroadcastReceiver  " + sGlobalReceiver);
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.hihonor.android.thememanager.action.WIDGET_SELECT");
                filter.addAction("com.hihonor.android.thememanager.action.WIDGET_DELETE");
                filter.addAction("com.hihonor.android.thememanager.action.WIDGET_REFRESH");
                filter.addAction("com.hihonor.android.thememanager.action.WIDGET_CHECK_VIP_STATE");
                filter.addAction("com.hihonor.android.thememanager.action.WIDGET_START_TRIAL");
                filter.addAction("com.hihonor.android.thememanager.action.WIDGET_RELEASE_TRIAL");
                filter.addAction("com.hihonor.android.thememanager.action.WIDGET_SUPPORT_CHANGE");
                String senderPermission = "com.hihonor.android.thememanager.permission.THEME_PROVIDER_ACCESS";
                if (Build.VERSION.SDK_INT >= 33) {
                    // 2 is Context.RECEIVER_EXPORTED
                    context.getApplicationContext().registerReceiver(sGlobalReceiver, filter, senderPermission, null, 2);
                } else {
                    context.getApplicationContext().registerReceiver(sGlobalReceiver, filter, senderPermission, null);
                }
            }
        } catch (Exception e) {
            // Reset so that the next addWidgetBroadcastListener call tries to register again.
            sGlobalReceiver = null;
            Log.i("WidgetUtil", "initGlobalWidgetBroadcastReceiver error = " + e.getMessage());
        }
    }

    /**
     * Registers the shared receiver first if needed, then stores the listener. A registration
     * failure is swallowed, so the listener is stored even when no receiver is active.
     */
    public static void addWidgetBroadcastListener(Context context, String actualWidgetPath, WidgetBroadcastListener listener) {
        Log.i("WidgetUtil", "addWidgetBroadcastListener " + actualWidgetPath + ", curSize: " + sWidgetBroadcastListenerMap.size());
        initGlobalWidgetBroadcastReceiver(context);
        sWidgetBroadcastListenerMap.put(actualWidgetPath, listener);
    }

    /**
     * Tells the launcher that the trial for hitopId has ended and attaches the VIP state read from
     * VipManager at send time.
     */
    public static void sendReleaseTrailWidgetBroadcast(Context context, int hitopId) {
        try {
            Intent intent = new Intent("com.hihonor.android.thememanager.action.WIDGET_RELEASE_TRIAL");
            intent.putExtra("widget_service_id", hitopId);
            VipManager vipManager = VipManager.INSTANCE;
            intent.putExtra("widget_user_vip_state", vipManager.isVipUser());
            intent.setPackage("com.hihonor.android.launcher");
            context.sendBroadcast(intent);
            LogUtil2.info("WidgetUtil", "sendReleaseTrailWidgetBroadcast hitopId: " + hitopId + ", isVipUser: " + vipManager.isVipUser());
        } catch (Throwable e) {
            MiscHelper.logThrowable(e, new StringBuilder("sendReleaseTrailWidgetBroadcast exception: "), "WidgetUtil");
        }
    }

    /**
     * Tells the launcher that a trial for hitopId has begun; no VIP state is attached.
     */
    public static void sendStartTrailWidgetBroadcast(Context context, int hitopId) {
        try {
            Intent intent = new Intent("com.hihonor.android.thememanager.action.WIDGET_START_TRIAL");
            intent.putExtra("widget_service_id", hitopId);
            intent.setPackage("com.hihonor.android.launcher");
            context.sendBroadcast(intent);
            LogUtil2.info("WidgetUtil", "sendStartTrailWidgetBroadcast hitopId: " + hitopId);
        } catch (Throwable e) {
            MiscHelper.logThrowable(e, new StringBuilder("sendStartTrailWidgetBroadcast exception: "), "WidgetUtil");
        }
    }

    /**
     * Sends the VIP state the caller supplies, unlike sendReleaseTrailWidgetBroadcast, which reads
     * the state itself.
     */
    public static void sendCheckVipStateBroadcast(Context context, boolean isVip) {
        try {
            Intent intent = new Intent("com.hihonor.android.thememanager.action.WIDGET_CHECK_VIP_STATE");
            intent.putExtra("widget_user_vip_state", isVip);
            intent.setPackage("com.hihonor.android.launcher");
            context.sendBroadcast(intent);
            LogUtil2.info("WidgetUtil", "sendCheckVipStateBroadcast --- vipState: " + isVip);
        } catch (Throwable e) {
            MiscHelper.logThrowable(e, new StringBuilder("sendCheckVipStateBroadcast exception: "), "WidgetUtil");
        }
    }

    /**
     * Sends the new support flag under the same widget_support_flag key that
     * updateLocalSupportFlag writes to SharedPreferences.
     */
    public static void sendWidgetSupportChangeBroadcast(Context context, boolean newSupportFlag) {
        try {
            Intent intent = new Intent("com.hihonor.android.thememanager.action.WIDGET_SUPPORT_CHANGE");
            intent.putExtra("widget_support_flag", newSupportFlag);
            intent.setPackage("com.hihonor.android.launcher");
            context.sendBroadcast(intent);
            LogUtil2.info("WidgetUtil", "sendWidgetSupportChangeBroadcast newEnable: " + newSupportFlag);
        } catch (Throwable e) {
            MiscHelper.logThrowable(e, new StringBuilder("sendWidgetSupportChangeBroadcast exception: "), "WidgetUtil");
        }
    }

    /**
     * On the main thread, zeroes the last successful VIP request time and then reads the local VIP
     * state. The catch covers only the posting, not the work done later.
     */
    public static void refreshVipState(Context context) {
        try {
            MainThreadPoster.post(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    VipManager vipManager = VipManager.INSTANCE;
                    vipManager.setVipLastSuccessRequestTime(0L);
                    vipManager.getLocalVipState();
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        } catch (Exception e) {
            MiscHelper.logException(e, new StringBuilder("refreshVipStateAndNotifyWidget exception: "), "WidgetUtil");
        }
    }

    /**
     * The extras use their own key names: hitopId goes under widget_service_id, hitopType under
     * widget_hitop_id, and resType under widget_res_type_for_user.
     */
    public static void sendRefreshWidgetBroadcast(Context context, int hitopId, String hitopType, String resType) {
        try {
            Intent intent = new Intent("com.hihonor.android.thememanager.action.WIDGET_REFRESH");
            intent.putExtra("widget_service_id", hitopId);
            intent.putExtra("widget_hitop_id", hitopType);
            intent.putExtra("widget_res_type_for_user", resType);
            intent.setPackage("com.hihonor.android.launcher");
            context.sendBroadcast(intent);
            LogUtil2.info("WidgetUtil", "sendRefreshWidgetBroadcast --- " + hitopId + ", " + hitopType + ", " + resType);
        } catch (Throwable e) {
            MiscHelper.logThrowable(e, new StringBuilder("sendRefreshWidgetBroadcast exception: "), "WidgetUtil");
        }
    }

    /**
     * Asks the launcher to delete actualWidgetId, using the same appWidgetId key as the add
     * broadcast.
     */
    public static void sendRemoveWidgetBroadcast(Context context, int actualWidgetId) {
        try {
            Intent intent = new Intent("com.hihonor.android.thememanager.action.WIDGET_DELETE");
            intent.putExtra("appWidgetId", actualWidgetId);
            intent.setPackage("com.hihonor.android.launcher");
            context.sendBroadcast(intent);
            LogUtil2.info("WidgetUtil", "send activity delete widget broadcast");
        } catch (Throwable e) {
            MiscHelper.logThrowable(e, new StringBuilder("sendRemoveWidgetBroadcast error: "), "WidgetUtil");
        }
    }

    /**
     * Returns {width, height, size code} from manifest.xml in the widget directory. It returns
     * null when the file cannot be read, no Lockscreen or Widget start tag exists, or parsing
     * fails. The stream is closed in finally.
     */
    public static int[] getWidgetSize(String realWidgetPath) {
        InputStream inputStream = null;
        try {
            // getPath drops a trailing separator, so the slash is added back: "/a/b/" and "/a/b"
            // both give "/a/b/manifest.xml".
            String manifestPath = new File(realWidgetPath).getPath();
            if (!manifestPath.endsWith("/")) {
                manifestPath = manifestPath + "/";
            }
            String manifestFile = manifestPath + "manifest.xml";
            XmlPullParser parser = Xml.newPullParser();
            inputStream = getFileInStream(manifestFile);
            if (inputStream == null) {
                return null;
            }
            parser.setInput(inputStream, "utf-8");
            // 1 is END_DOCUMENT, 2 is START_TAG
            for (int type = parser.getEventType(); type != 1; type = parser.next()) {
                // Only the first matching start tag counts, compared case-insensitively; later
                // tags are never read.
                if (type == 2 && ("Lockscreen".equalsIgnoreCase(parser.getName()) || "Widget".equalsIgnoreCase(parser.getName()))) {
                    return parseWidgetWH(parser);
                }
            }
            return null;
        } catch (Throwable e) {
            LogUtil2.error("WidgetUtil", e.getMessage());
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable closeError) {
                    MiscHelper.logThrowable(closeError, new StringBuilder("getWidgetSize close inputStream error: "), "WidgetUtil");
                }
            }
        }
    }

    /**
     * Reads screenWidth and screenHeight as floats and truncates them. A missing or empty
     * attribute leaves 0, which calculateWidgetSize treats as two cells. Example: 960.7 and 480
     * give {960, 480, 2}. A non-numeric value throws and yields null.
     */
    private static int[] parseWidgetWH(XmlPullParser parser) {
        try {
            int[] resSize = new int[3];
            float widgetWidth = 0.0f;
            float widgetHeight = 0.0f;
            String widthValue = parser.getAttributeValue(null, "screenWidth");
            if (!TextUtils.isEmpty(widthValue)) {
                widgetWidth = Float.parseFloat(widthValue);
                resSize[0] = (int) widgetWidth;
            }
            String heightValue = parser.getAttributeValue(null, "screenHeight");
            if (!TextUtils.isEmpty(heightValue)) {
                widgetHeight = Float.parseFloat(heightValue);
                resSize[1] = (int) widgetHeight;
            }
            resSize[2] = calculateWidgetSize((int) widgetWidth, (int) widgetHeight);
            return resSize;
        } catch (Throwable e) {
            MiscHelper.logThrowable(e, new StringBuilder("parseWidgetWH error: "), "WidgetUtil");
            return null;
        }
    }

    /**
     * Rounds each dimension, half up, to whole 240-unit cells; non-positive values default to 2
     * cells. More than two cells wide with one row gives 1, with two rows gives 2, more than two
     * cells both ways gives 3, and everything else gives 0. Examples: 720x240 gives spans 3 and 1,
     * so 1; 960x960 gives 4 and 4, so 3; 480x960 gives 2 and 4, so 0.
     */
    public static int calculateWidgetSize(int widthValue, int heightValue) {
        int widthSpan;
        int heightSpan;
        if (widthValue > 0) {
            widthSpan = (int) ((((float) widthValue) / 240.0f) + 0.5f);
        } else {
            widthSpan = 2;
        }
        if (heightValue > 0) {
            // A positive height below 120 rounds to 0 spans, unlike a non-positive one, which
            // becomes 2. For example, 960x100 gives spans 4 and 0 and a result of 0.
            heightSpan = (int) ((((float) heightValue) / 240.0f) + 0.5f);
        } else {
            heightSpan = 2;
        }
        if (widthSpan > 2 && heightSpan == 1) {
            return 1;
        }
        if (widthSpan > 2 && heightSpan == 2) {
            return 2;
        }
        if (widthSpan <= 2 || heightSpan <= 2) {
            return 0;
        }
        return 3;
    }

    /**
     * Copies the file into a byte array in 1024-byte chunks and returns a stream over the copy, so
     * the file handle is closed before parsing starts. Returns null if the file is missing or a
     * read fails; an empty file yields an empty stream.
     */
    private static InputStream getFileInStream(String manifestFilePath) {
        byte[] temp = new byte[1024];
        ByteArrayOutputStream baos = null;
        FileInputStream fileInputStream = null;
        try {
            baos = new ByteArrayOutputStream();
            fileInputStream = new FileInputStream(manifestFilePath);
            while (true) {
                int i = fileInputStream.read(temp);
                if (i != -1) {
                    baos.write(temp, 0, i);
                } else {
                    InputStream stream = new ByteArrayInputStream(baos.toByteArray());
                    try {
                        fileInputStream.close();
                        baos.close();
                    } catch (Throwable closeError) {
                        // the content is already copied, a failed close does not matter
                    }
                    return stream;
                }
            }
        } catch (Throwable e) {
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
                if (baos != null) {
                    baos.close();
                }
            } catch (Throwable closeError) {
                // nothing more to do on a failed read
            }
            return null;
        }
    }

    private static void setLocalSupportFlagInfo(boolean isInit, boolean isSupport) {
        sLauncherWidgetSupportInfo.updateInfo(isInit, isSupport);
    }

    /**
     * Decides the cached pair. A null context or preferences, an exception, or a launcher that has
     * the permission but no stored value leaves it uninitialised with support true, so the next
     * getLocalSupportFlag tries again. A failed version check or a launcher without the permission
     * marks it initialised and unsupported. A stored value marks it initialised with that value.
     */
    private static void initLocalSupportFlag(Context context, SharedPreferences sp) {
        try {
            if (context == null || sp == null) {
                Log.e("WidgetUtil", "initLocalSupportFlag context: " + context + ", sp: " + sp);
                setLocalSupportFlagInfo(false, true);
                return;
            }
            if (!checkValidSysVersion()) {
                Log.e("WidgetUtil", "initLocalSupportFlag sysVersion not support");
                setLocalSupportFlagInfo(true, false);
                return;
            }
            PackageManager packageManager = context.getPackageManager();
            // A null permission array throws here and lands in the catch, which leaves the pair
            // uninitialised.
            for (String permission : packageManager.getPackageInfo("com.hihonor.android.launcher", PackageManager.GET_PERMISSIONS).requestedPermissions) {
                if ("com.hihonor.android.thememanager.permission.THEME_PROVIDER_ACCESS".equals(permission)) {
                    if (sp.contains("widget_support_flag")) {
                        boolean containInSp = sp.getBoolean("widget_support_flag", true);
                        setLocalSupportFlagInfo(true, containInSp);
                        Log.i("WidgetUtil", "initLocalSupportFlag containInSp: " + containInSp);
                        return;
                    }
                    setLocalSupportFlagInfo(false, true);
                    return;
                }
            }
            Log.e("WidgetUtil", "initLocalSupportFlag launcher permission not support");
            setLocalSupportFlagInfo(true, false);
        } catch (Throwable e) {
            Log.e("WidgetUtil", "initLocalSupportFlag exception: " + e.getMessage());
            setLocalSupportFlagInfo(false, true);
        }
    }

    /**
     * Stores the value in memory and in preferences when the pair was uninitialised or the value
     * has changed; an unchanged value after init writes nothing. sp must be non-null whenever a
     * write happens.
     */
    public static void updateLocalSupportFlag(SharedPreferences sp, boolean newSupportFlag) {
        LauncherWidgetSupportInfo launcherWidgetSupportInfo = sLauncherWidgetSupportInfo;
        if (!launcherWidgetSupportInfo.getWidgetSupportInit()) {
            LogHelper.logWithBoolean("updateLocalSupportFlag initWidgetSupport, newValue: ", "WidgetUtil", newSupportFlag);
            setLocalSupportFlagInfo(true, newSupportFlag);
            sp.edit().putBoolean("widget_support_flag", newSupportFlag).apply();
        } else if (newSupportFlag != launcherWidgetSupportInfo.getCurWidgetSupport()) {
            LogHelper.logWithBoolean("updateLocalSupportFlag newValue: ", "WidgetUtil", newSupportFlag);
            setLocalSupportFlagInfo(true, newSupportFlag);
            sp.edit().putBoolean("widget_support_flag", newSupportFlag).apply();
        }
    }

    /**
     * Runs initLocalSupportFlag on every call while the pair stays uninitialised, then returns the
     * cached support flag. With a null context or sp, that initialisation stores support as true.
     */
    public static boolean getLocalSupportFlag(Context context, SharedPreferences sp) {
        LauncherWidgetSupportInfo launcherWidgetSupportInfo = sLauncherWidgetSupportInfo;
        if (!launcherWidgetSupportInfo.getWidgetSupportInit()) {
            Log.i("WidgetUtil", "getLocalSupportFlag reInit: " + launcherWidgetSupportInfo.getWidgetSupportInit());
            initLocalSupportFlag(context, sp);
        }
        boolean value = launcherWidgetSupportInfo.getCurWidgetSupport();
        LogHelper.logWithBoolean("getLocalSupportFlag curWidgetSupport: ", "WidgetUtil", value);
        return value;
    }
}
