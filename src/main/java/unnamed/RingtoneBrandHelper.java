/*
 * Picks the ringtone brand for a SIM slot (0, 1, or -1 for either) and stores brands for later
 * fallback. For a card that the configuration marks as a target, the brand comes from a configured
 * rule table keyed by the ninth character of the SIM serial. For any other card the brand is "GEN"
 * when a global setting and an operator key allow it, and "" otherwise. getBrand falls back from
 * the current brand to the last stored brand, and then to "DEFTONE". setLastBrand writes the
 * current brands to the "cust_ringtone_sp" preferences that getLastBrand reads.
 */
package unnamed;

import android.provider.Settings;
import android.text.TextUtils;

import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.HwCustThemeHelperImpl;
import com.hihonor.android.thememanager.common.ThemeHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RingtoneBrandHelper {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static RingtoneBrandHelper instance;
    /**
     * Built once when the class initializes, so changes to "iccid_ninth_rules" after that point
     * are not seen.
     */
    private static final Map<String, String> iccidRules = getCfgIccidRules();

    private RingtoneBrandHelper() {
    }

    private String getBrandBySlotId(int slotId) {
        String string = Settings.Global.getString(ThemeManagerApp.getApp().getContentResolver(), "hn_tme_new_rule_switch");
        String opKey = HwCustThemeHelperImpl.getOpKey(slotId);
        StringBuilder builder = ErrorLogger.buildMessage(slotId, "getBrandBySlotId: slotId = ", " , hnTmeNewRuleSwitch = ", string, " , mccMnc = ");
        builder.append(opKey);
        builder.append(" , isTargetCard = ");
        // isTargetCard is evaluated here only for the log line and again on the next line, so the
        // configuration is read twice.
        LogHelper.logBoolean(builder, isTargetCard(slotId), "MexicoRingHelper");
        if (!isTargetCard(slotId)) {
            // Non-target card: "GEN" only when the setting is exactly "true" (case-sensitive, so
            // "TRUE" gives "") and the operator key is non-empty. Otherwise "".
            return (string == null || !string.equals("true") || TextUtils.isEmpty(opKey)) ? "" : "GEN";
        }
        // Target card: if no rule matches the ninth character, the result is "".
        return iccidRules.getOrDefault(getNinthBitOfIccid(slotId), "");
    }

    // Parses "key:value" pairs separated by commas from the configuration
    private static Map<String, String> getCfgIccidRules() {
        String rulesConfig = HwCustThemeHelperImpl.getCfgValue("iccid_ninth_rules", String.class);
        // With no configuration every target card resolves to "", because the returned empty map
        // has no keys.
        if (TextUtils.isEmpty(rulesConfig)) {
            return Collections.emptyMap();
        }
        HashMap map = new HashMap();
        // Example: "1:A,2:B,,3,4:x:y" yields {1=A, 2=B}. Empty entries and entries without exactly
        // one colon are skipped, a repeated key keeps its last value, and nothing is trimmed, so "
        // 1" and "1" are different keys.
        for (String entry : rulesConfig.split(",")) {
            if (!TextUtils.isEmpty(entry)) {
                String[] pair = entry.split(":");
                if (pair.length == 2) {
                    map.put(pair[0], pair[1]);
                }
            }
        }
        return map;
    }

    /**
     * Synchronized on the class, so concurrent first calls still create only one instance.
     */
    public static synchronized RingtoneBrandHelper getInstance() {
        RingtoneBrandHelper ringtoneBrandHelper;
        if (instance == null) {
            instance = new RingtoneBrandHelper();
        }
        ringtoneBrandHelper = instance;
        return ringtoneBrandHelper;
    }

    private String getNinthBitOfIccid(int slotId) {
        String simSerialNumber;
        // When this check returns true, the method logs and returns "", which matches no rule.
        if (SimTelephonyHelper.checkSimTelephonyManager(ThemeManagerApp.getApp())) {
            LogUtil2.error("MexicoRingHelper", "getNinthBitOfIccid MSimTelephonyManager is null");
            return "";
        }
        // On multi-SIM devices only the SUB1 and SUB2 slots are read, and any other slotId gives
        // "".
        if (ThemeHelper.IS_MULTI_SIM_ENABLED) {
            int sub1 = SubFlags.SUB1;
            if (slotId == sub1) {
                simSerialNumber = SimTelephonyHelper.getSimSerialNumber(ThemeManagerApp.getApp(), sub1);
            } else {
                if (slotId != SubFlags.SUB2) {
                    return "";
                }
                simSerialNumber = SimTelephonyHelper.getSimSerialNumber(ThemeManagerApp.getApp(), SubFlags.SUB2);
            }
        } else {
            // On single-SIM devices SUB1 is read whatever slotId is passed.
            simSerialNumber = SimTelephonyHelper.getSimSerialNumber(ThemeManagerApp.getApp(), SubFlags.SUB1);
        }
        // A null, empty or shorter-than-nine serial is logged and returned unchanged.
        if (TextUtils.isEmpty(simSerialNumber) || simSerialNumber.length() < 9) {
            LogUtil2.error("MexicoRingHelper", "getNinthBitOfIccid iccid is invalid");
            return simSerialNumber;
        }
        // Index 8 is the ninth character. Example: "ABCDEFGHIJ" gives "I".
        return simSerialNumber.substring(8, 9);
    }

    private boolean isTargetCard(int slotId) {
        Boolean cfgValue = HwCustThemeHelperImpl.getCfgValue("ringtone_by_operator_brand", slotId, Boolean.class);
        // A missing (null) configuration value counts as not a target card.
        return cfgValue != null && cfgValue.booleanValue();
    }

    public String getBrand(int slotId) {
        String currentBrand = getCurrentBrand(slotId);
        LogUtil2.info("MexicoRingHelper", "getBrand: currentBrand  = " + currentBrand);
        if (TextUtils.isEmpty(currentBrand)) {
            currentBrand = getLastBrand(slotId);
        }
        // Example: current "" and last "" give "DEFTONE". Current "GEN" is returned without
        // reading preferences.
        return TextUtils.isEmpty(currentBrand) ? "DEFTONE" : currentBrand;
    }

    public String getCurrentBrand(int slotId) {
        // For -1, slot 0 is tried first, and slot 1 is consulted only when slot 0 yields "".
        if (slotId == -1) {
            String brandBySlotId = getBrandBySlotId(0);
            if (TextUtils.isEmpty(brandBySlotId)) {
                brandBySlotId = getBrandBySlotId(1);
                return !TextUtils.isEmpty(brandBySlotId) ? brandBySlotId : "";
            }
            return brandBySlotId;
        }
        // Any slot other than -1, 0 or 1 yields "".
        return (slotId == 0 || slotId == 1) ? getBrandBySlotId(slotId) : "";
    }

    public String getLastBrand(int slotId) {
        // Maps -1 to "last_2in1_type", 0 to "last_ringtone1_type" and 1 to "last_ringtone2_type"
        // in "cust_ringtone_sp". Any other slot gives "".
        return slotId != -1 ? slotId != 0 ? slotId != 1 ? "" : PreferenceUtils.readString("last_ringtone2_type", "cust_ringtone_sp") : PreferenceUtils.readString("last_ringtone1_type", "cust_ringtone_sp") : PreferenceUtils.readString("last_2in1_type", "cust_ringtone_sp");
    }

    public boolean isHaveOldKey() {
        // The legacy key is removed once it is seen, so after one true result later calls return
        // false until the key is written again.
        if (TextUtils.isEmpty(PreferenceUtils.readString("last_ringtone_type", "cust_ringtone_sp"))) {
            return false;
        }
        PreferenceUtils.removeKey(null, "last_ringtone_type", "cust_ringtone_sp");
        return true;
    }

    /**
     * Writes only non-empty brands, so an empty current brand leaves the previously stored value
     * for getLastBrand to fall back on.
     */
    public void setLastBrand() {
        String currentBrand = getCurrentBrand(0);
        if (!TextUtils.isEmpty(currentBrand)) {
            ConcatLogger.log("setLastBrand: brand1 = ", currentBrand, "MexicoRingHelper");
            PreferenceUtils.writeString("last_ringtone1_type", currentBrand, "cust_ringtone_sp");
        }
        String currentBrand2 = getCurrentBrand(1);
        if (!TextUtils.isEmpty(currentBrand2)) {
            ConcatLogger.log("setLastBrand: brand2 = ", currentBrand2, "MexicoRingHelper");
            PreferenceUtils.writeString("last_ringtone2_type", currentBrand2, "cust_ringtone_sp");
        }
        // Slot -1 recomputes slot 0 and possibly slot 1, so getBrandBySlotId can run up to four
        // times in one call.
        String currentBrand3 = getCurrentBrand(-1);
        if (TextUtils.isEmpty(currentBrand3)) {
            return;
        }
        ConcatLogger.log("setLastBrand: brandNone = ", currentBrand3, "MexicoRingHelper");
        PreferenceUtils.writeString("last_2in1_type", currentBrand3, "cust_ringtone_sp");
    }
}
