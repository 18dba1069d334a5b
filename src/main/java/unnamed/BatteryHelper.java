/*
 * Reads the system's sticky battery broadcast and turns it into one shared BatteryChargeInfo
 * record. getIntentTimeout wraps a receiver registration in an RxJava Single, blocks for at most
 * 1500 ms and yields null on failure. syncBatteryInfo passes that intent to
 * parseBatteryChargeInfo, which writes charge state, plug type, level fraction and low-power flag
 * into the batteryInfo object owned by the lazily created instance. checkLowPower, getBatteryInt
 * and getBatteryIsCharge call syncBatteryInfo first, so they block the calling thread.
 * parseChargeType classifies the charger from a separate broadcast and stores a charge speed on
 * the same object.
 */
package unnamed;

import io.reactivex.SingleEmitter;

import io.reactivex.Single;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.misadex.androidutils.BroadcastUtilKt;
import com.misadex.modulecomponent.ModuleSharedComponents;
import com.wx.desktop.common.bean.BatteryChargeInfo;
import com.wx.desktop.common.bean.ChargeAction;
import com.wx.desktop.common.bean.ChargeSpeedAction;
import com.wx.desktop.core.util.ContextUtil;

import java.util.concurrent.TimeUnit;

public class BatteryHelper {

    private static final String TAG = "BatteryHelper";

    /**
     * Intent extra that parseChargeType reads for the charger type; a missing extra reads as 0,
     * which falls in the slow-or-out group.
     */
    public static final String EXTRA_CHARGER_TECHNOLOGY = "chargertechnology";

    public static final String SYSTEM_ACTION_CHARGE_TECHNOLOGY = "android.intent.action.ADDITIONAL_BATTERY_CHANGED";

    private static BatteryHelper instance;

    /**
     * One mutable record shared by every caller of the singleton. Parsing and the setters
     * overwrite its fields in place, and any field the current intent doesn't set keeps its
     * previous value.
     */
    private final BatteryChargeInfo batteryInfo;
    public static boolean isChargeOut = false;

    private BatteryHelper() {
        batteryInfo = new BatteryChargeInfo();
    }

    /**
     * Source body for a Single: pushes the current battery intent, or the failure, to the emitter.
     * registerBatteryReceiver declares Exception, so anything escaping it is rethrown unchecked
     * and unwrapped through rethrow.
     */
    public static void emitBatteryIntent(Context context, SingleEmitter emitter) {
        try {
            registerBatteryReceiver(context, emitter);
        } catch (Throwable e) {
            // rethrow throws by itself, so the outer throw never runs; it only marks the block as
            // not completing normally.
            throw rethrow(e);
        }
    }

    /**
     * Lazy singleton guarded by the class lock, so concurrent first calls still create just one
     * instance and one batteryInfo.
     */
    public synchronized static BatteryHelper getInstance() {
        if (instance == null) {
            instance = new BatteryHelper();
        }
        return instance;
    }

    /**
     * 获取电池状态广播，最多等待1500毫秒
     * @param context
     * @return 电池状态广播，获取失败时为null
     */
    @Nullable
    private static Intent getIntentTimeout(Context context) {
        Intent intent = null;
        try {
            // blockingGet parks the calling thread until the source emits. If nothing arrives
            // within 1500 ms, the timeout raises TimeoutException, which is caught below like any
            // other error, so a slow or failed read returns null.
            intent = (Intent) Single.create(
                    new ContextBridge(context)).timeout(1500L, TimeUnit.MILLISECONDS).blockingGet();
        } catch (Throwable e) {
            ModuleSharedComponents.logger.e(TAG, "getIntentTimeout: ", e);
        }
        return intent;
    }

    /**
     * isCharge
     *
     * @return true:充电中 false:未充电
     */
    public static boolean isCharge() {
        Intent intent = getIntentTimeout(ContextUtil.getContext().getApplicationContext());
        if (intent == null) {
            return false;
        }
        // Uses the reported status, not the plug state: FULL counts as charging, while a plugged
        // device reporting discharging counts as false. A missing extra gives -1, and so false.
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return status == BatteryManager.BATTERY_STATUS_CHARGING
                || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    private static void registerBatteryReceiver(Context context, SingleEmitter emitter)
            throws Exception {
        try {
            // The null receiver with the battery-changed filter fetches the current sticky battery
            // intent, which is then emitted as the Single's one value.
            Intent registerReceiverCompat = BroadcastUtilKt.registerReceiverCompat(
                    context,
                    null,
                    new IntentFilter(Intent.ACTION_BATTERY_CHANGED),
                    true);
            emitter.onSuccess(registerReceiverCompat);
        } catch (Throwable e) {
            ModuleSharedComponents.logger.e(TAG,
                    "getIntentTimeout: registerReceiverCompat ", e);
            // Errors go to the emitter instead of propagating, so getIntentTimeout sees a failed
            // Single and returns null.
            emitter.onError(e);
        }
    }

    /**
     * Copies one battery intent into batteryInfo. A null intent, or an exception while reading
     * extras, is logged and leaves every stored field as it was.
     */
    private void parseBatteryChargeInfo(@Nullable Intent intent) {
        BatteryChargeInfo batteryChargeInfo = batteryInfo;
        try {
            if (intent == null) {
                ModuleSharedComponents.logger.e(TAG, "battery status intent is null");
                return;
            }
            // 查询充电状态特征字：EXTRA_STATUS
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            // Charging here means plugged into any source. Only an explicit 0 marks not charging,
            // so a missing extra (-1) also counts as charging.
            batteryChargeInfo.isCharge = plugged != 0;
            ModuleSharedComponents.logger.d(TAG,
                    "获取充电状态:" + status + " ,batteryChargeInfo.isCharge : " + batteryChargeInfo.isCharge);

            // Plug types other than USB, AC and wireless, including 0 on unplug, leave
            // chargeAction at its last value, e.g. still CHARGE_USB after the cable is removed.
            if (plugged == BatteryManager.BATTERY_PLUGGED_USB) {
                batteryChargeInfo.chargeAction = ChargeAction.CHARGE_USB;
            } else if (plugged == BatteryManager.BATTERY_PLUGGED_AC) {
                batteryChargeInfo.chargeAction = ChargeAction.CHARGE_ACTION;
            } else if (plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS) {
                batteryChargeInfo.chargeAction = ChargeAction.CHARGE_WIRELESS;
            }

            // 查询电量特征字：EXTRA_LEVEL
            int level = intent.getIntExtra("level", -1);

            // 获取电池最大电量
            int scale = intent.getIntExtra("scale", -1);

            // Float division gives a fraction: level 45 with scale 100 gives 0.45. The low-power
            // cut-off is inclusive, so 20/100 = 0.2 counts as low.
            batteryChargeInfo.batteryPct = level / (float) scale;
            batteryChargeInfo.isLowPower = batteryChargeInfo.batteryPct <= 0.2f;
            ModuleSharedComponents.logger.d(TAG,
                    "获取充电状态:" + status + " ,当前剩余电量 : " + batteryChargeInfo.batteryPct + " ,isLowPower : " + batteryChargeInfo.isLowPower);
        } catch (Exception e) {
            ModuleSharedComponents.logger.e(TAG, "batteryListener: ", e);
        }
    }

    /**
     * Classifies the charger from a charger-technology broadcast. It first refreshes batteryInfo,
     * blocking up to 1500 ms, because the slow branch depends on the current isCharge value.
     */
    public static void parseChargeType(Context context, Intent intent) {
        int chargerType = intent.getIntExtra(EXTRA_CHARGER_TECHNOLOGY, 0);
        int ppsChgMode = intent.getIntExtra("pps_chg_mode", 0);

        BatteryChargeInfo chargeInfo = BatteryHelper.getInstance().syncBatteryInfo(context);
        ModuleSharedComponents.logger.d(TAG,
                StringBuilderUtils.builderWithInt(chargerType, "充电广播:", "==").append(chargeInfo.chargeAction).toString());
        // Charger types 0, 3 or 4, or pps modes 1 or 4, give slow when plugged in and out
        // otherwise. Every other combination gives quick whatever the plug state. E.g. type 2 with
        // mode 0 gives CHARGE_QUICK, and a broadcast missing both extras (0, 0) gives CHARGE_SLOW
        // or CHARGE_OUT.
        if (chargerType == 0 || chargerType == 3 || chargerType == 4 || ppsChgMode == 1 || ppsChgMode == 4) {
            if (chargeInfo.isCharge) {
                BatteryHelper.getInstance().setChargeSpeedAction(
                        StringUtils.formatIntSuffix(chargerType, "parseChargeType CHARGE_SLOW : "),
                        ChargeSpeedAction.CHARGE_SLOW);
            } else {
                BatteryHelper.getInstance().setChargeSpeedAction(
                        StringUtils.formatIntSuffix(chargerType, "parseChargeType CHARGE_OUT : "),
                        ChargeSpeedAction.CHARGE_OUT);
            }
        } else {
            BatteryHelper.getInstance().setChargeSpeedAction(
                    StringUtils.formatIntSuffix(chargerType, "parseChargeType CHARGE_QUICK : "),
                    ChargeSpeedAction.CHARGE_QUICK);
        }
    }

    public static void setChargeOut(boolean chargeOut) {
        isChargeOut = chargeOut;
    }

    /**
     * checkLowPower
     *
     * @return true：低电量 false:电量充足
     */
    public boolean checkLowPower() {
        // Refreshes first; if the refresh fails, the comparison uses the last parsed fraction.
        // Uses the same inclusive 0.2 cut-off as parseBatteryChargeInfo.
        syncBatteryInfo(ContextUtil.getContext());
        boolean isLowPower = batteryInfo.batteryPct <= 0.2f;
        ModuleSharedComponents.logger.d(TAG, "isisLowPower : " + isLowPower);
        return isLowPower;
    }

    /**
     * getBatteryChargeInfo
     *
     * @return BatteryChargeInfo
     */
    @Nullable
    public BatteryChargeInfo getBatteryChargeInfo() {
        // Returns the live shared object without refreshing it, so values are as of the last sync
        // or setter call, and later updates show through.
        return batteryInfo;
    }

    /**
     * getBatteryInt
     *
     * @return 电量百分比，读到0时返回100
     */
    public int getBatteryInt() {
        syncBatteryInfo(ContextUtil.getContext());
        float batteryPct = batteryInfo.batteryPct * 100;
        ModuleSharedComponents.logger.d(TAG, "getBatteryInt 获取电量 " + batteryPct +
                ", 是否默认值：" + (batteryPct == 0));
        // A zero product is reported as 100, so a real 0% also reads as full. Otherwise the cast
        // truncates: 0.456 gives 45.6 and returns 45.
        if (batteryPct == 0) {
            return 100;
        }
        return (int) batteryPct;
    }

    /**
     * get battery is charge
     *
     * @return is charge
     */
    @WorkerThread
    public boolean getBatteryIsCharge() {
        // Blocks for up to 1500 ms on the broadcast, hence worker-thread only. If no intent
        // arrives, the previously stored isCharge is returned.
        syncBatteryInfo(ContextUtil.getContext());

        BatteryChargeInfo infoCache = batteryInfo;
        ModuleSharedComponents.logger.d(TAG, "getBatteryIsCharge   " + infoCache.isCharge);
        return infoCache.isCharge;
    }

    public ChargeSpeedAction getChargeSpeedAction() {
        BatteryChargeInfo infoCache = batteryInfo;
        // While no speed has been set, null is replaced with CHARGE_OUT and stored, so later reads
        // see the same default.
        if (null == infoCache.chargeSpeedAction) {
            infoCache.chargeSpeedAction = ChargeSpeedAction.CHARGE_OUT;
        }
        return infoCache.chargeSpeedAction;
    }

    /**
     * setBatteryIsCharge
     *
     * @param isCharge boolean
     */
    public void setBatteryIsCharge(boolean isCharge) {
        // The next syncBatteryInfo that receives an intent overwrites this from the plug extra.
        batteryInfo.isCharge = isCharge;
        ModuleSharedComponents.logger.i(TAG, "setBatteryIsCharge   " + batteryInfo.isCharge);
    }

    /**
     * callername only labels the log line; it has no effect on the stored value.
     */
    public void setChargeSpeedAction(String callername, ChargeSpeedAction chargeAction) {
        BatteryChargeInfo infoCache = batteryInfo;
        infoCache.chargeSpeedAction = chargeAction;
        ModuleSharedComponents.logger.i(TAG, StringBuilderUtils.concatTwo(callername,
                " ,setChargeSpeedAction   ").append(infoCache.chargeSpeedAction).toString());
    }

    @NonNull
    public BatteryChargeInfo syncBatteryInfo(Context context) {
        // Returns the same batteryInfo object every time, even when no intent arrived and nothing
        // was updated.
        Intent intent = getIntentTimeout(context);
        parseBatteryChargeInfo(intent);
        return batteryInfo;
    }

    // 不受检地重新抛出异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
