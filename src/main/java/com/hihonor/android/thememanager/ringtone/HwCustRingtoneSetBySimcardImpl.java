/*
 * Sets default ringtone, notification and alarm sounds from system settings when broadcasts arrive
 * about SIM state, SIM data changes or a finished media scan. It also filters customised ring
 * files out of ring lists. setRingtoneBySimCard runs once: after a recorded media scan and a SIM
 * event, it maps the SIM slot to settings keys, applies each named file, then marks
 * SIMCARD_RINGTONE_STATE done. setRingtonesByOpkey passes the choice to SimRingtoneHelper, gated
 * by RINGTONE_DISABLE_KEY. State lives in the cust_ringtone_sp preferences, and the customised
 * file lists are read once at class load.
 */
package com.hihonor.android.thememanager.ringtone;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.UserManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.HwCustThemeHelperImpl;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.secure.android.common.intent.SafeIntent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.IccStateConstants;
import unnamed.SimTelephonyHelper;
import unnamed.DispatchAdapter;
import unnamed.RingtoneBrandHelper;
import unnamed.MiscHelper;
import unnamed.LogUtil2;
import unnamed.CommonUtils2;
import unnamed.LogHelper;
import unnamed.PreferenceUtils;

public class HwCustRingtoneSetBySimcardImpl extends HwCustRingtoneSetBySimcard {

    public static final boolean IS_CARD2_RINGTONE_CUSTOM;
    public static final boolean IS_SUPPORT_ICCID_RINGTONE;

    private static final String ALARM_DIR = "alarms";
    private static final String IS_FIRST_ENABLE_DB_RINGTONES = "is_first_enable_db_ringtones";
    private static final String MCCMNC_ALARM_CONFIG_KEY = "hn_sim_alarm";
    private static final String MCCMNC_NOTICATION_CONFIG_KEY = "hn_sim_notification";
    private static final String MCCMNC_RINGTONE_CONFIG_KEY = "hn_sim_ringtone";
    private static final String MEDIA_SCAN_ACTION = "android.intent.action.MEDIA_SCANNER_FINISHED";
    private static final String MEDIA_SCAN_STATE = "media_scan_state";
    private static final String NOTIFICATION_DIR = "notifications";
    private static final String RINGTONE_DIR = "ringtones";
    private static final String RINGTONE_DISABLE_KEY = "ringtone_disable";
    private static final String SIMCARD_RINGTONE_STATE = "simcard_ringtone_state";
    private static final String SIM_STATE_ACTION = "android.intent.action.SIM_STATE_CHANGED";
    private static final String SP_MOVED = "sp_move_de";
    private static final String SP_NAME = "cust_ringtone_sp";
    private static final int STATE_DEF = 0;
    private static final int STATE_DONE = 1;
    private static final String TAG = "SetRingtoneBySimCard";
    private static final Set<String> CUST_ALARM_TONES;
    private static final Set<String> CUST_NOTIFICATION_TONES;
    private static final Set<String> CUST_RINGTONES;

    static {
        // IS_CARD2_RINGTONE_CUSTOM is true only when multi-SIM is enabled and ICCID ringtones are
        // supported; both flags are fixed when the class loads.
        boolean isSupportIccidRingtone = SimRingtoneHelper.isSupportIccidRingtone();
        IS_SUPPORT_ICCID_RINGTONE = isSupportIccidRingtone;
        boolean card2Custom = false;
        if (ThemeHelper.IS_MULTI_SIM_ENABLED && isSupportIccidRingtone) {
            card2Custom = true;
        }
        IS_CARD2_RINGTONE_CUSTOM = card2Custom;
        // The three lists are read once here, so later changes to these settings are not seen
        // while the class stays loaded.
        CUST_ALARM_TONES = getCustRingsFromSettings("hn_alarm_list");
        CUST_NOTIFICATION_TONES = getCustRingsFromSettings("hn_notification_list");
        CUST_RINGTONES = getCustRingsFromSettings("hn_ringtone_list");
    }

    /**
     * mDirTypeMap gives the media folder for each ring type and is built lazily. It must be filled
     * before matchRingtone runs, because matchRingtone reads it to build the lookup path.
     */
    private Map<Integer, String> mDirTypeMap = null;
    /**
     * mMccmncTypeMap gives, for each ring type, the settings key that names the file to apply. It
     * is rebuilt for the current slot on every setRingtonesByMccmnc call.
     */
    private Map<Integer, String> mMccmncTypeMap = null;

    /**
     * The && short-circuits: without write permission the first-time flag is not read or consumed.
     * A later call that has permission can still enable all ring types, and only once.
     */
    private void enableRingtonesFromDb() {
        ThemeManagerApp app = ThemeManagerApp.getApp();
        if (isHasWritePermission(app) && isFirstEnableDbRingtones(app)) {
            LogUtil2.info(TAG, "enableRingtonesFromDB: enableRings.");
            SimRingtoneHelper.getInstance().enableAllRingTypes();
        }
    }

    /**
     * Returns the slot whose operator is known. Slot 0 is returned when it reports an operator.
     * Slot 1 is returned only when slot 0 has no operator, slot 0 is unknown or absent, and slot 1
     * has one. Otherwise the result is -1, as it is when checkSimTelephonyManager returns true.
     * Example: slot 0 present but with an empty operator gives -1, because slot 1 is never tried.
     */
    private int getCurrentSimId(Context context) {
        if (SimTelephonyHelper.checkSimTelephonyManager(ThemeManagerApp.getApp())) {
            return -1;
        }
        int simCardId = 0;
        String opKey = SimTelephonyHelper.getSimOperator(ThemeManagerApp.getApp(), 0);
        boolean sim1state = SimTelephonyHelper.getSimState(ThemeManagerApp.getApp(), 0)
            == TelephonyManager.SIM_STATE_UNKNOWN || SimTelephonyHelper
            .getSimState(ThemeManagerApp.getApp(), 0) == TelephonyManager.SIM_STATE_ABSENT;
        if (TextUtils.isEmpty(opKey) && sim1state) {
            opKey = SimTelephonyHelper.getSimOperator(ThemeManagerApp.getApp(), 1);
            simCardId = 1;
        }
        if (!TextUtils.isEmpty(opKey)) {
            return simCardId;
        }
        return -1;
    }

    /**
     * Returns the shared static set itself, not a copy, so a caller that changes it changes it for
     * every later call. Types other than these four get a new empty set.
     */
    static Set<String> getCustRingsByRingType(int ringType) {
        // type 8 is the ringtone of the second SIM card
        if (ringType != RingtoneManager.TYPE_RINGTONE
            && ringType != 8) {
            if (ringType == RingtoneManager.TYPE_NOTIFICATION) {
                return CUST_NOTIFICATION_TONES;
            }
            if (ringType == RingtoneManager.TYPE_ALARM) {
                return CUST_ALARM_TONES;
            }
            return new HashSet<>();
        }
        return CUST_RINGTONES;
    }

    /**
     * The setting is a semicolon-separated list, so "a.ogg;b.ogg" becomes {a.ogg, b.ogg}; a
     * missing or empty value gives an empty set.
     */
    private static Set<String> getCustRingsFromSettings(String key) {
        String listString = Settings.System.getString(
            ThemeManagerApp.getApp().getContentResolver(), key);
        if (TextUtils.isEmpty(listString)) {
            return new HashSet<>();
        }
        String[] listArray = listString.split(";");
        return new HashSet<>(Arrays.asList(listArray));
    }

    private void initDirTypeMap() {
        if (mDirTypeMap == null) {
            mDirTypeMap = new HashMap<>();
            mDirTypeMap.put(RingtoneManager.TYPE_RINGTONE, RINGTONE_DIR);
            mDirTypeMap.put(8, RINGTONE_DIR);
            mDirTypeMap.put(RingtoneManager.TYPE_NOTIFICATION, NOTIFICATION_DIR);
            mDirTypeMap.put(RingtoneManager.TYPE_ALARM, ALARM_DIR);
        }
    }

    /**
     * Only one ringtone key is mapped per call: slot 1 binds hn_sim_ringtone to type 8 and slot 0
     * binds it to TYPE_RINGTONE, so the other slot's ringtone is left alone.
     */
    private void initMccmncTypeMap(int simCardId) {
        mMccmncTypeMap = new HashMap<>();
        if (simCardId == 1) {
            mMccmncTypeMap
                .put(8, MCCMNC_RINGTONE_CONFIG_KEY);
        } else {
            mMccmncTypeMap.put(RingtoneManager.TYPE_RINGTONE, MCCMNC_RINGTONE_CONFIG_KEY);
        }
        mMccmncTypeMap
            .put(RingtoneManager.TYPE_NOTIFICATION, MCCMNC_NOTICATION_CONFIG_KEY);
        mMccmncTypeMap
            .put(RingtoneManager.TYPE_ALARM, MCCMNC_ALARM_CONFIG_KEY);
    }

    /**
     * The flag defaults to true, so the first call returns true and stores false, and every later
     * call returns false. A null preferences object gives false and writes nothing.
     */
    private boolean isFirstEnableDbRingtones(Context context) {
        SharedPreferences sharedPreferences = PreferenceUtils.getSharedPreferences(context, SP_NAME);
        boolean isFirstEnableDbRings = false;
        if (sharedPreferences != null) {
            isFirstEnableDbRings = sharedPreferences
                .getBoolean(IS_FIRST_ENABLE_DB_RINGTONES, true);
        }
        if (isFirstEnableDbRings) {
            LogUtil2.info(TAG, "isFirstEnableDbRingtones: isFirstEnable.");
            sharedPreferences.edit().putBoolean(IS_FIRST_ENABLE_DB_RINGTONES, false).apply();
        }
        return isFirstEnableDbRings;
    }

    private boolean isHasWritePermission(Context context) {
        return new HwCustThemeHelperImpl().checkWritePermission(context);
    }

    /**
     * True when at least one of the three per-SIM keys has a value; with none, matchRingtone would
     * have nothing to apply.
     */
    private boolean isMccmncRingtoneEnable(Context context) {
        return !TextUtils.isEmpty(Settings.System
            .getString(context.getContentResolver(), MCCMNC_RINGTONE_CONFIG_KEY)) || !TextUtils
            .isEmpty(Settings.System
                .getString(context.getContentResolver(), MCCMNC_NOTICATION_CONFIG_KEY)) || !TextUtils
            .isEmpty(Settings.System
                .getString(context.getContentResolver(), MCCMNC_ALARM_CONFIG_KEY));
    }

    /**
     * The setting holds a file name, which is looked up under the type's folder: an alarm with
     * value "x.ogg" queries "alarms/x.ogg". The default is rewritten only when a match is found
     * and it differs from the current default. For alarms, the resolved path is also stored in
     * theme_alarm_alert_path.
     */
    private void matchRingtone(Context context, int ringtoneType, String key) {
        String value = Settings.System.getString(context.getContentResolver(), key);
        if (TextUtils.isEmpty(value)) {
            return;
        }
        DispatchAdapter.logFiveParts("match ringtone : ", key, "=", value, TAG);
        Uri defalutUri = RingtoneManager
            .getActualDefaultRingtoneUri(context, ringtoneType);
        Uri uri = RingtoneHelper
            .queryRingMusicUri(context, mDirTypeMap.get(ringtoneType) + "/" + value);

        if (uri != null && !uri.equals(defalutUri)) {
            RingtoneHelper.setActualDefaultRingtoneUri(context, ringtoneType, uri);
            if (ringtoneType == RingtoneManager.TYPE_ALARM) {
                String restoreRingPath = RingtoneHelper.findRingMusicPath(value);
                Settings.System.putString(context.getContentResolver(),
                    "theme_alarm_alert_path", restoreRingPath);
            }
        }
    }

    /**
     * SIM ringtones are applied only when every condition holds: the event enabled it, a media
     * scan is recorded as done, the intent carries all_ringtone_ok true, a slot with an operator
     * was found, and a per-SIM key is set. Exceptions are logged and swallowed. The done state is
     * written last, so a failure before it leaves the state unset and a later broadcast can try
     * again.
     */
    private void setRingBySimCard(Context context, boolean isEnable, SharedPreferences sp,
        Intent intent) {
        int currentSimId = getCurrentSimId(context);

        try {
            boolean isAllRingtoneOk = intent.getBooleanExtra("all_ringtone_ok", false);
            if (isEnable && sp.getInt(MEDIA_SCAN_STATE, STATE_DEF) == STATE_DONE
                && isAllRingtoneOk && currentSimId != -1 && isMccmncRingtoneEnable(context)) {
                setRingtone(context, currentSimId);
            }
        } catch (BadParcelableException e) {
            LogUtil2.error(TAG,
                "HwCustRingtoneSetBySimcardImpl setRingBySimCard BadParcelableException");
        } catch (Exception e) {
            LogUtil2.error(TAG,
                "HwCustRingtoneSetBySimcardImpl setRingBySimCard Exception");
        }
    }

    /**
     * initDirTypeMap has to run first because matchRingtone reads mDirTypeMap. Writing STATE_DONE
     * afterwards stops setRingtoneBySimCard from applying again; commit writes it synchronously.
     */
    private void setRingtone(Context context, int currentSimId) {
        initDirTypeMap();
        setRingtonesByMccmnc(context, currentSimId);
        SharedPreferences prefs = PreferenceUtils
            .getSharedPreferences(context, SP_NAME);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(SIMCARD_RINGTONE_STATE, STATE_DONE);
        editor.commit();
    }

    private void setRingtonesByMccmnc(Context context, int currentSimId) {
        initMccmncTypeMap(currentSimId);
        for (Map.Entry<Integer, String> entry : mMccmncTypeMap.entrySet()) {
            matchRingtone(context, entry.getKey(), entry.getValue());
        }
    }

    /**
     * Setting RINGTONE_DISABLE_KEY back to 0 lets the next media scan pass the first-scan check in
     * setRingtonesByOpkey and try again. When the query works, selectRingtone is told whether this
     * call came from a media scan, and the brand is then recorded.
     */
    private void updateRingtone(Context context, SharedPreferences prefs,
        Intent intent) {
        SimRingtoneHelper simRingtoneHelper = SimRingtoneHelper.getInstance();
        if (!simRingtoneHelper.isRingMusicUriCanQuery(context)) {
            LogUtil2.warn(TAG,
                "data partition encryption. retry it, in media scan.");
            prefs.edit().putInt(RINGTONE_DISABLE_KEY, 0).apply();
            return;
        }
        simRingtoneHelper.selectRingtone(MEDIA_SCAN_ACTION.equals(intent.getAction()));
        RingtoneBrandHelper.getInstance().setLastBrand();
    }

    /**
     * Removes customised ring files from the list in place; entries with empty names or names
     * outside the type's customised set stay. From the system manager, every customised entry is
     * removed. Otherwise only entries not ending in the suffix built from "_", the brand for
     * iccidNum and ".ogg" are removed. Nothing changes for a null list, unsupported ICCID
     * ringtones or an empty set.
     */
    void removeBlockRings(List<RingInfo> list, int type, int iccidNum,
        boolean isFromSystemManager) {
        if (list == null || !IS_SUPPORT_ICCID_RINGTONE) {
            LogUtil2.info(TAG,
                "ringLists is null or is_support_iccid_ringtone is false");
            return;
        }
        Set<String> custRingList = getCustRingsByRingType(type);
        if (custRingList.isEmpty()) {
            return;
        }
        // This sits after the early returns, so the one-time enable happens only when a customised
        // list exists for this type.
        enableRingtonesFromDb();

        String custRingEndString = "";
        if (!isFromSystemManager) {
            String brand = RingtoneBrandHelper.getInstance().getBrand(iccidNum);
            custRingEndString = CommonUtils2.concatThree("_", brand, ".ogg");
        }
        LogUtil2.info(TAG, "removeBlockRings: isFromSystemManager = "
            + isFromSystemManager + " , custRingEndString = " + custRingEndString);

        // Entries are removed through the iterator because removing from the list inside a
        // for-each loop would throw ConcurrentModificationException.
        Iterator<RingInfo> ringInfoIterator = list.iterator();
        while (ringInfoIterator.hasNext()) {
            String ringFileName = ringInfoIterator.next().getFileName();
            if (TextUtils.isEmpty(ringFileName) || !custRingList.contains(ringFileName)) {
                continue;
            }
            LogHelper.logJoined("removeBlockRings: ringFileName = ", ringFileName, TAG);
            if (!isFromSystemManager) {
                if (!ringFileName.endsWith(custRingEndString)) {
                    ringInfoIterator.remove();
                }
            } else {
                ringInfoIterator.remove();
            }
        }
    }

    @Override
    public void setRingtoneBySimCard(Context context, Intent intent) {
        if (intent == null || context == null) {
            return;
        }
        SafeIntent safeIntent = new SafeIntent(intent);
        SharedPreferences sharedPreferences = PreferenceUtils.getSharedPreferences(context, SP_NAME);
        boolean isEnable = false;
        // While SP_MOVED is 0 and the user is still locked, the method returns without migrating
        // or applying anything, so the next broadcast tries again. The old state is read from
        // getSharedPreferences under the same name.
        if (sharedPreferences.getInt(SP_MOVED, 0) == 0) {
            UserManager userManager = context.getSystemService(UserManager.class);
            if (userManager == null || !userManager.isUserUnlocked()) {
                return;
            }
            // copy the state from credential-encrypted to device-encrypted storage once
            SharedPreferences.Editor editor = sharedPreferences.edit();
            SharedPreferences ceSharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            LogUtil2.info(TAG, "setRingtoneBySimCard OTA copy STATE ce to de");
            editor.putInt(SIMCARD_RINGTONE_STATE,
                ceSharedPreferences.getInt(SIMCARD_RINGTONE_STATE, STATE_DEF));
            editor.putInt(SP_MOVED, 1);
            editor.commit();
        }
        // A media scan with data stores MEDIA_SCAN_STATE as done. A later SIM LOADED or SIM data
        // changed broadcast can then pass setRingBySimCard's scan check. A SIM event that comes
        // before any scan fails that check.
        if (sharedPreferences.getInt(SIMCARD_RINGTONE_STATE, STATE_DEF) == STATE_DEF) {
            String action = safeIntent.getAction();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (MEDIA_SCAN_ACTION.equals(action) && safeIntent.getData() != null) {
                editor.putInt(MEDIA_SCAN_STATE, STATE_DONE);
                editor.commit();
                isEnable = true;
            }
            if ((SIM_STATE_ACTION.equals(action) && "LOADED".equals(safeIntent.getStringExtra("ss")))
                || "com.hihonor.settingsprovider.sim_data_changed".equals(action)) {
                isEnable = true;
            }
            setRingBySimCard(context, isEnable, sharedPreferences, safeIntent);
        }
    }

    @Override
    public void setRingtonesByOpkey(Context context, Intent intent) {
        if (context == null || !IS_SUPPORT_ICCID_RINGTONE || intent == null
            || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        String action = intent.getAction();
        SafeIntent safeIntent = new SafeIntent(intent);
        SharedPreferences sharedPreferences = PreferenceUtils.getSharedPreferences(context, SP_NAME);
        boolean isEnable = false;
        if (MEDIA_SCAN_ACTION.equals(action)) {
            // RINGTONE_DISABLE_KEY is 0 until the first media scan sets it to 1, so later scans
            // stop here. updateRingtone resets it to 0 when ring files cannot yet be queried.
            if (sharedPreferences.getInt(RINGTONE_DISABLE_KEY, 0) != 0) {
                LogUtil2.info(TAG, "not first internal media scan finished!");
                return;
            }
            LogUtil2.info(TAG, "setRingtonesByOpkey MEDIA_SCAN_ACTION");
            // apply updates the in-memory value at once, so the check below already reads 1 in
            // this same call.
            sharedPreferences.edit().putInt(RINGTONE_DISABLE_KEY, 1).apply();
            isEnable = true;
        }
        if (SIM_STATE_ACTION.equals(action) && IccStateConstants.INTENT_VALUE_ICC_LOADED
            .equals(safeIntent.getStringExtra(IccStateConstants.INTENT_KEY_ICC_STATE))) {
            LogUtil2.info(TAG, "setRingtonesByOpkey SIM_STATE_ACTION");
            isEnable = true;
        }
        if ("com.hihonor.settingsprovider.sim_data_changed".equals(action)) {
            LogUtil2.info(TAG, "setRingtonesByOpkey ACTION_SIM_DATA_CHANGE");
            isEnable = true;
        }
        boolean isAllRingtoneOk = safeIntent.getBooleanExtra("all_ringtone_ok", false);
        MiscHelper.logBooleans("setRingtonesByOpkey = isEnable = ", " , isAllRingtoneOk = ", TAG,
            isEnable, isAllRingtoneOk);
        // A SIM broadcast only leads to an update once a media scan has set the key to 1, and only
        // when all_ringtone_ok is true.
        if (isEnable && sharedPreferences.getInt(RINGTONE_DISABLE_KEY, 0) == 1 && isAllRingtoneOk) {
            updateRingtone(context, sharedPreferences, safeIntent);
        }
    }
}
