/*
 * Pushes ringtone, vibration-switch and message-vibrator choices to the clock, messaging and
 * contacts apps over their AIDL services. Each public entry point first copies its arguments into
 * static fields. It then either calls the cached remote interface directly or binds with the one
 * shared sConnection. onServiceConnected later reads those same fields to finish the request, so
 * whatever the latest call stored is what gets sent. Cached interfaces are dropped by category in
 * releaseHoldingRelationship and by service class on disconnect, and all of this state is static
 * and shared by every caller.
 */
package com.hihonor.android.thememanager.aidl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.android.deskclock.aidl.IClockRingtonInterface;
import com.hihonor.android.thememanager.HiStatAgent;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.ringtone.RingtoneHelper;
import com.hihonor.contacts.ringtone.service.IRingtoneService;
import com.hihonor.mms.service.IMessageRingtonInterface;

import unnamed.WallpaperUtils2;
import unnamed.DispatchAdapter;
import unnamed.LogUtil2;
import unnamed.ErrorLogger4;

public class ThemeRingtoneAidlUtils {
    /**
     * Same value as the literal 101 that bindRingtonAidlService stores in sOperationType and
     * onServiceConnected compares against.
     */
    private static final int TYPE_RING = 101;
    /**
     * Same value as the literal 102 that bindSwitchAidlService stores; onServiceConnected compares
     * sOperationType against this constant.
     */
    private static final int TYPE_VIBRATION = 102;
    private static final String TAG = "ThemeRingtoneAidlUtils";
    /**
     * Last context passed to an entry point; onServiceConnected hands it to
     * ringtoneAidlBuildApplyInfo for contacts requests.
     */
    private static Context sContext = null;
    private static IClockRingtonInterface sIClockRingtonInterface = null;
    private static IRingtoneService sIRingtoneService = null;
    private static IMessageRingtonInterface sImessageRingtonInterface = null;
    /**
     * Taken from param[0] and passed to every remote setter; the value "detail" also turns on the
     * apply report in ringtoneAidlBuildApplyInfo.
     */
    private static String sAppSubCategory;
    /**
     * Selects the target service: "clock", "message" or "contacts", or "settings" together with
     * set type "message" for the messaging service.
     */
    private static String sAppCategory;
    private static Uri sUri = null;
    private static boolean sIsFlowSystem = false;
    /**
     * Stays -1 until a bind call sets it, and buildMessageVibrator resets it to -1; onServiceConnected
     * treats only 101 as a ring request and 102 as a vibration request.
     */
    private static int sOperationType = -1;
    private static Uri sTargetUri = null;
    /**
     * sVibtatorValue and sCard are written only by buildMessageVibrator but are sent on every
     * messaging connection, so they can be null or left over from an earlier call.
     */
    private static String sVibtatorValue = null;
    private static String sCard = null;
    private static boolean sIsSwitchStatus = false;
    private static String sVideoTitle;
    private static int sSwitchType = 0;
    /**
     * Written by bindSwitchAidlService (param[2]) and buildMessageVibrator but not by
     * bindRingtonAidlService, so a ring request sees whatever value an earlier call left.
     */
    private static String sAppCategorySetType;
    /**
     * Empty until getClockPkg resolves it; after that the package lookup is skipped.
     */
    private static String sClockPackage = "";
    private static final String CONTACTS_PACKAGE_NAME = "com.hihonor.contacts";
    private static final String NEW_CLOCK_PKG = "com.hihonor.deskclock";
    private static final String OLD_CLOCK_PKG = "com.android.deskclock";

    /**
     * One connection object serves all three services, so each callback tells them apart by the
     * connected service's class name, not by the current category.
     */
    private static ServiceConnection sConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            LogUtil2.info(ThemeRingtoneAidlUtils.TAG, "  onServiceConnected");
            String toStringPath = null;
            // A null sUri gives a null path, which the clock and messaging setters then receive.
            if (ThemeRingtoneAidlUtils.getUri() != null) {
                toStringPath = ThemeRingtoneAidlUtils.getUri().toString();
            }
            try {
                // The interface is cached before it is called, so later requests on this
                // connection take the direct path and skip binding. The binder is cached by the
                // service it came from, and the pending request runs only when it targets it.
                String serviceClass = className.getClassName();
                // The same class name is bound under both clock packages in setRingTone, so this
                // match works whichever package getClockPkg picked.
                if ("com.android.deskclock.ClockRingtonService".equals(serviceClass)) {
                    ThemeRingtoneAidlUtils.setClockRingtonInterface(IClockRingtonInterface.Stub.asInterface(service));
                    if ("clock".equals(ThemeRingtoneAidlUtils.getAppCategory())) {
                        ThemeRingtoneAidlUtils.getClockRingtonInterface().setRingtone(toStringPath, ThemeRingtoneAidlUtils.getAppSubCategory());
                    }
                } else if ("com.hihonor.mms.service.MessageRingtonService".equals(serviceClass)) {
                    ThemeRingtoneAidlUtils.setMessageRingtonInterface(IMessageRingtonInterface.Stub.asInterface(service));
                    if ("message".equals(ThemeRingtoneAidlUtils.getAppCategory()) || ("settings".equals(ThemeRingtoneAidlUtils.getAppCategory()) && "message".equals(ThemeRingtoneAidlUtils.getAppCategorySetType()))) {
                        // The vibrator values go out on every messaging connection, before the
                        // ring or switch values, even when the pending request is a ring or
                        // switch.
                        ThemeRingtoneAidlUtils.getMessageRingtonInterface().setMessageVibrator(ThemeRingtoneAidlUtils.getVibtatorValue(), ThemeRingtoneAidlUtils.getCard());
                        // 101 sends the ring values and 102 sends the switch values.
                        if (ThemeRingtoneAidlUtils.getOperationType() == 101) {
                            ThemeRingtoneAidlUtils.getMessageRingtonInterface().setRingtone(toStringPath, ThemeRingtoneAidlUtils.getAppSubCategory(), ThemeRingtoneAidlUtils.isFlowSystem());
                        } else if (ThemeRingtoneAidlUtils.getOperationType() == TYPE_VIBRATION) {
                            ThemeRingtoneAidlUtils.getMessageRingtonInterface().setVibration(ThemeRingtoneAidlUtils.getSwitchType(), ThemeRingtoneAidlUtils.getAppSubCategory(), ThemeRingtoneAidlUtils.isSwitchStatus());
                        }
                    }
                } else if ("com.android.contacts.external.RingtoneService".equals(serviceClass)) {
                    ThemeRingtoneAidlUtils.setRingtoneService(IRingtoneService.Stub.asInterface(service));
                    if ("contacts".equals(ThemeRingtoneAidlUtils.getAppCategory())) {
                        // Contacts gets the Uri objects themselves plus the target Uri, not the
                        // string path, and the apply report follows only after this call returns.
                        ThemeRingtoneAidlUtils.getRingtoneService().setRingtone(ThemeRingtoneAidlUtils.getUri(), ThemeRingtoneAidlUtils.getTargetUri(), ThemeRingtoneAidlUtils.getAppSubCategory(), ThemeRingtoneAidlUtils.isFlowSystem());
                        ThemeRingtoneAidlUtils.ringtoneAidlBuildApplyInfo(ThemeRingtoneAidlUtils.getContext(), ThemeRingtoneAidlUtils.getAppSubCategory(), ThemeRingtoneAidlUtils.getVideoTitle(), ThemeRingtoneAidlUtils.getUri());
                    }
                } else {
                    LogUtil2.info(ThemeRingtoneAidlUtils.TAG, "  onServiceConnected params error");
                }
            } catch (IllegalArgumentException e2) {
                LogUtil2.error(ThemeRingtoneAidlUtils.TAG, ThemeRingtoneAidlUtils.getAppCategory() + " : onServiceDisconnected IllegalArgumentException ");
            } catch (Exception e3) {
                LogUtil2.error(ThemeRingtoneAidlUtils.TAG, ThemeRingtoneAidlUtils.getAppCategory() + " : onServiceDisconnected Exception ");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            LogUtil2.info(ThemeRingtoneAidlUtils.TAG, "  onServiceDisconnected");
            // Clears the cache of the service that was disconnected (a test host may give no name).
            String serviceClass = className == null ? null : className.getClassName();
            if ("com.android.deskclock.ClockRingtonService".equals(serviceClass)) {
                ThemeRingtoneAidlUtils.setClockRingtonInterface(null);
            } else if ("com.hihonor.mms.service.MessageRingtonService".equals(serviceClass)) {
                ThemeRingtoneAidlUtils.setMessageRingtonInterface(null);
            } else if ("com.android.contacts.external.RingtoneService".equals(serviceClass)) {
                ThemeRingtoneAidlUtils.setRingtoneService(null);
            } else {
                LogUtil2.info(ThemeRingtoneAidlUtils.TAG, "exception appCategory in onServiceDisconnected");
            }
        }
    };

    /**
     * Package-private accessors that return whatever the most recent entry call stored, or null if
     * no call has set the field.
     */
    static String getAppCategory() {
        return sAppCategory;
    }

    static String getAppCategorySetType() {
        return sAppCategorySetType;
    }

    /**
     * Example: setType "detail" gives param {"detail", "message", null}, so the sub category is
     * "detail", the target is messaging, there is no video title, flow system is false and there
     * is no target Uri.
     */
    public static void bindMessageAidlService(Context context, Uri uri, String setType) {
        bindRingtonAidlService(context, new String[]{setType, "message", null}, uri, false, null);
    }

    /**
     * param needs at least three elements: sub category, category and video title. It is read
     * before the try, so a shorter array throws to the caller. All fields are stored before
     * setRingTone runs, so a bind started there finds them in onServiceConnected.
     */
    public static void bindRingtonAidlService(Context context, String[] param, Uri uri, boolean isFlowSystem, Uri targetUri) {
        if (context == null) {
            LogUtil2.error(TAG, "bindRingtonAidlService context == null");
            return;
        }
        sOperationType = 101;
        sContext = context;
        sAppSubCategory = param[0];
        sAppCategory = param[1];
        sUri = uri;
        sIsFlowSystem = isFlowSystem;
        sTargetUri = targetUri;
        sVideoTitle = param[2];
        String toStringPath = null;
        if (sUri != null) {
            toStringPath = uri.toString();
        }
        try {
            // A category of "settings" or any other unknown value makes setRingTone log and return
            // without binding or sending anything.
            setRingTone(context, sAppCategory, toStringPath);
        } catch (IllegalArgumentException e2) {
            // Dropping the cached interface for this category makes the next call bind again
            // instead of reusing a binder whose call just failed.
            releaseHoldingRelationship();
            LogUtil2.error(TAG, "bindRingtonAidlService IllegalArgumentException");
        } catch (Exception e3) {
            releaseHoldingRelationship();
            LogUtil2.error(TAG, "bindRingtonAidlService exception");
        }
    }

    /**
     * Here param[2] is the set type, not a video title. Only messaging targets are handled; any
     * other category is just logged.
     */
    public static void bindSwitchAidlService(Context context, String[] param, int switchType, boolean isMessageVibrationOpen) {
        if (context == null) {
            LogUtil2.error(TAG, "bindSwitchAidlService context == null");
            return;
        }
        sOperationType = 102;
        sContext = context;
        sAppSubCategory = param[0];
        sAppCategory = param[1];
        sSwitchType = switchType;
        sIsSwitchStatus = isMessageVibrationOpen;
        sAppCategorySetType = param[2];
        try {
            Intent intent = new Intent();
            if ("message".equals(sAppCategory) || ("settings".equals(sAppCategory) && "message".equals(sAppCategorySetType))) {
                IMessageRingtonInterface iMessageRingtonInterface = sImessageRingtonInterface;
                if (iMessageRingtonInterface != null) {
                    LogUtil2.debug(TAG, "bindSwitchAidlService .setVibration");
                    // The cached binder is called directly; onServiceConnected is not involved on
                    // this path.
                    iMessageRingtonInterface.setVibration(sSwitchType, sAppSubCategory, sIsSwitchStatus);
                } else {
                    intent.setClassName("com.hihonor.mms", "com.hihonor.mms.service.MessageRingtonService");
                    // The switch itself is applied later
                    // in onServiceConnected.
                    context.bindService(intent, sConnection, Context.BIND_AUTO_CREATE);
                }
            } else {
                LogUtil2.debug(TAG, "bindSwitchAidlService intent classname is null.");
            }
        } catch (RemoteException e) {
            releaseHoldingRelationship();
            LogUtil2.error(TAG, "bindSwitchAidlService RemoteException happended.");
        }
    }

    /**
     * Resets the operation type to -1, so onServiceConnected only pushes the vibrator value.
     */
    public static void buildMessageVibrator(Context context, String vibratorValue, String card, String appCategory, String appCategorySetType) {
        sOperationType = -1;
        sAppCategory = appCategory;
        sAppCategorySetType = appCategorySetType;
        sContext = context;
        sVibtatorValue = vibratorValue;
        sCard = card;
        // Logs the vibrator value and card before they are sent.
        DispatchAdapter.logWithBuilder(new StringBuilder("VibtatorValue: ").append(sVibtatorValue).append(", Card: "), sCard, TAG);
        try {
            Intent intent = new Intent();
            // Continues only for "message", or for "settings" with set type "message"; every other
            // pair is logged and ignored.
            if (!"message".equals(appCategory) && (!"settings".equals(appCategory) || !"message".equals(appCategorySetType))) {
                LogUtil2.debug(TAG, "buildMessageVibrator intent classname is null.");
            } else if (sImessageRingtonInterface != null) {
                LogUtil2.debug(TAG, "bindSwitchAidlService setMessageVibrator");
                sImessageRingtonInterface.setMessageVibrator(vibratorValue, card);
            } else {
                intent.setClassName("com.hihonor.mms", "com.hihonor.mms.service.MessageRingtonService");
                context.bindService(intent, sConnection, Context.BIND_AUTO_CREATE);
            }
        } catch (RemoteException e) {
            // Unlike bindSwitchAidlService, this keeps the cached interface, so the next call
            // tries the same binder again.
            LogUtil2.error(TAG, "bindSwitchAidlService RemoteException happended.");
        }
    }

    static String getAppSubCategory() {
        return sAppSubCategory;
    }

    static String getCard() {
        return sCard;
    }

    static Context getContext() {
        return sContext;
    }

    static IClockRingtonInterface getClockRingtonInterface() {
        return sIClockRingtonInterface;
    }

    static IRingtoneService getRingtoneService() {
        return sIRingtoneService;
    }

    /**
     * Example: on the first call, if "com.hihonor.deskclock" is installed it is chosen, otherwise
     * "com.android.deskclock". The choice is cached, so later installs or removals are not seen.
     */
    private static String getClockPkg(Context context) {
        if (!TextUtils.isEmpty(sClockPackage)) {
            return sClockPackage;
        }
        boolean isPackageExist = WallpaperUtils2.isPackageExist(context, "com.hihonor.deskclock");
        String clockPackage = NEW_CLOCK_PKG;
        if (!isPackageExist) {
            clockPackage = OLD_CLOCK_PKG;
        }
        sClockPackage = clockPackage;
        return clockPackage;
    }

    static IMessageRingtonInterface getMessageRingtonInterface() {
        return sImessageRingtonInterface;
    }

    static boolean isFlowSystem() {
        return sIsFlowSystem;
    }

    static boolean isSwitchStatus() {
        return sIsSwitchStatus;
    }

    static int getOperationType() {
        return sOperationType;
    }

    static int getSwitchType() {
        return sSwitchType;
    }

    static Uri getTargetUri() {
        return sTargetUri;
    }

    static Uri getUri() {
        return sUri;
    }

    static String getVibtatorValue() {
        return sVibtatorValue;
    }

    static String getVideoTitle() {
        return sVideoTitle;
    }

    static void setClockRingtonInterface(IClockRingtonInterface IClockRingtonInterface) {
        sIClockRingtonInterface = IClockRingtonInterface;
    }

    static void setRingtoneService(IRingtoneService service) {
        sIRingtoneService = service;
    }

    /**
     * Clears only the interface for the category stored now, not the one that was used when the
     * binding was made; the binding itself is left in place.
     */
    private static void releaseHoldingRelationship() {
        boolean isSettingsMessage = "settings".equals(sAppCategory) && "message".equals(sAppCategorySetType);
        if ("clock".equals(sAppCategory)) {
            sIClockRingtonInterface = null;
        } else if ("message".equals(sAppCategory) || isSettingsMessage) {
            sImessageRingtonInterface = null;
        } else if ("contacts".equals(sAppCategory)) {
            sIRingtoneService = null;
        } else {
            LogUtil2.info(TAG, "exception appCategory in releaseHoldingRelationship");
        }
    }

    /**
     * Reports only for sub category "detail". A Uri whose string contains "video" needs a
     * non-empty title, and any other Uri (including null) needs RingtoneHelper to find ring info
     * for it. For example, a "detail" audio Uri with no ring info sends no report.
     */
    public static void ringtoneAidlBuildApplyInfo(Context context, String appSubCategory, String videoTitle, Uri uri) {
        if (!TextUtils.isEmpty(appSubCategory) && "detail".equals(appSubCategory)) {
            if (uri != null && uri.toString().contains("video")) {
                if (!TextUtils.isEmpty(videoTitle)) {
                    HiStatAgent.getInstance().cInfo(ThemeManagerApp.getApp(), null, false, true);
                }
            } else if (RingtoneHelper.getRingInfoByUri(context, uri) != null) {
                HiStatAgent.getInstance().cInfo(ThemeManagerApp.getApp(), null, false, true);
            }
        }
    }

    static void setMessageRingtonInterface(IMessageRingtonInterface IMessageRingtonInterface) {
        sImessageRingtonInterface = IMessageRingtonInterface;
    }

    /**
     * Returns true when a cached interface took the request, and false when a bind was started or
     * the category is unknown; bindRingtonAidlService ignores the result. Exceptions from the
     * remote calls or bindService go to the caller.
     */
    private static boolean setRingTone(Context context, String appCategory, String uriPath) throws Exception {
        Intent intent = new Intent();
        if ("clock".equals(appCategory)) {
            IClockRingtonInterface iClockRingtonInterface = sIClockRingtonInterface;
            if (iClockRingtonInterface == null) {
                // The service class name is the same under either clock package; only the package
                // comes from getClockPkg.
                intent.setClassName(getClockPkg(context), "com.android.deskclock.ClockRingtonService");
            } else {
                iClockRingtonInterface.setRingtone(uriPath, sAppSubCategory);
                return true;
            }
        } else if ("message".equals(appCategory)) {
            IMessageRingtonInterface iMessageRingtonInterface = sImessageRingtonInterface;
            if (iMessageRingtonInterface == null) {
                intent.setClassName("com.hihonor.mms", "com.hihonor.mms.service.MessageRingtonService");
            } else {
                iMessageRingtonInterface.setRingtone(uriPath, sAppSubCategory, sIsFlowSystem);
                return true;
            }
        } else if ("contacts".equals(appCategory)) {
            IRingtoneService iRingtoneService = sIRingtoneService;
            if (iRingtoneService == null) {
                intent.setClassName(CONTACTS_PACKAGE_NAME, "com.android.contacts.external.RingtoneService");
            } else {
                iRingtoneService.setRingtone(sUri, sTargetUri, sAppSubCategory, sIsFlowSystem);
                // Like the onServiceConnected path, contacts requests are followed by the apply
                // report; clock and messaging are not.
                ringtoneAidlBuildApplyInfo(sContext, sAppSubCategory, sVideoTitle, sUri);
                return true;
            }
        } else {
            ErrorLogger4.logWithValue("exception appCategory in bindRingtonAidlService. appCategory=", appCategory, TAG);
            return false;
        }
        // Reached only for a known category with no cached interface; the request is then finished
        // in onServiceConnected.
        context.bindService(intent, sConnection, Context.BIND_AUTO_CREATE);
        return false;
    }

    /**
     * One unbindService call releases every binding made through sConnection. Afterwards only the
     * current category's cached interface is cleared, and if unbindService throws, that clearing
     * is skipped. sConnection is assigned once, so the null check only matters for context.
     */
    public static void unBindService(Context context) {
        ServiceConnection serviceConnection;
        LogUtil2.info(TAG, "ThemeRingtoneAidlUtils : unBindService");
        if (context != null && (serviceConnection = sConnection) != null) {
            try {
                context.unbindService(serviceConnection);
                releaseHoldingRelationship();
            } catch (SecurityException e) {
                LogUtil2.error(TAG, " unBindService SecurityException");
            } catch (Exception e2) {
                LogUtil2.error(TAG, " unBindService Exception");
            }
        }
    }
}
