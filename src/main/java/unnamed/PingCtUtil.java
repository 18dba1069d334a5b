/*
 * Decides whether a ping may run by combining a limited-user daily cap, a random rush-hour filter,
 * high-load cooldowns, per-type cooldowns and a 5-second debounce. Timestamps persist through
 * SpUtils, while the drawn cooldown length, the debounce time and the in-flight state are static
 * per-process fields. Type "2" gets lighter rules: it skips the limited-user check, and it uses a
 * 10-minute high-load cooldown and a 10-second cooldown instead of 2 hours and 15–17 minutes.
 * Callers record a ping with setPingCtByType; for other types this clears the drawn cooldown, so
 * the next check draws a new one.
 */
package unnamed;

import android.text.TextUtils;

import com.misadex.modulecomponent.ModuleSharedComponents;

import java.security.SecureRandom;
import java.util.Calendar;

import org.json.JSONObject;

public class PingCtUtil {

    /**
     * The methods compare the literal "2" and never read these constants.
     */
    public static final String PING_TYPE_USER_PRESENT = "1";
    public static final String PING_TYPE_ON_BATHMOS = "2";
    public static final String PING_TYPE_RETURN_TO_LAUNCHER = "3";

    /**
     * A value of 0 means no cooldown has been drawn yet. All static state here lives only per
     * process, unlike the SpUtils timestamps.
     */
    private static long cooldownMillis = 0;
    private static long lastDebounceTime = 0;
    private static int pingCooldownMinutes = 0;
    /**
     * Set by initPingStateAndTime and cleared by resetPingStateAndTime; initPingState clears them
     * once they are more than 5 seconds old.
     */
    public static long pingReqStartTime = 0;
    public static boolean pingState = false;

    /**
     * 设置开始限制时间
     *
     * @param reason
     */
    public static void setLimitedStartTime(String reason) {
        ModuleSharedComponents.logger.i("PingCtUtil", "setLimitedStartTime 设置限制Ping判断开始计时：" + reason);
        SpUtils.setPingLimitedStartTime(System.currentTimeMillis());
    }

    /**
     * 是否是限制用户
     */
    public static boolean checkLimitedUser() {
        // Moves the stored start to 23:59:59.999 of its day in the default time zone and adds
        // three days. For example, a start at 10:00 on day D is limited only after the end of day
        // D+3. The 3-day product, 259200000, is computed in int and fits.
        long limitedStartTime = SpUtils.getPingLimitedStartTime();
        Calendar limitedStartCalendar = Calendar.getInstance();
        limitedStartCalendar.setTimeInMillis(limitedStartTime);
        limitedStartCalendar.set(Calendar.HOUR_OF_DAY, 23);
        limitedStartCalendar.set(Calendar.MINUTE, 59);
        limitedStartCalendar.set(Calendar.SECOND, 59);
        limitedStartCalendar.set(Calendar.MILLISECOND, 999);
        long limitedTime = limitedStartCalendar.getTimeInMillis() + (3 * 24 * 60 * 60 * 1000);
        long current = System.currentTimeMillis();
        boolean isLimitedUser = current > limitedTime;
        if (isLimitedUser) {
            ModuleSharedComponents.logger.w("PingCtUtil", "isLimitedUser 开始时间：" + StringUtils2.getFormateDateYMDHMS(current) + " , 达到限制时间的日期 " + StringUtils2.getFormateDateYMDHMS(limitedTime) + ", 达到限制条件");
        }
        return isLimitedUser;
    }

    /**
     * Type "2" is always allowed. A limited user must also pass checkLimitedTimes; after that, and
     * for users who are not limited, the discrete strategy decides.
     */
    public static boolean checkLimitedUser(String sceneTag, String pingType) {
        if (TextUtils.equals(pingType, "2")) {
            return true;
        }
        if (checkLimitedUser()) {
            if (!checkLimitedTimes(sceneTag)) {
                return false;
            }
        } else {
            return checkDiscreteStrategy();
        }
        return checkDiscreteStrategy();
    }

    /**
     * 离散策略，作为用户筛选
     *
     * @return true ping ， false 不ping
     */
    private static boolean checkDiscreteStrategy() {
        try {
            // The config is parsed from a fixed string on each call. Inside a rush-hour window a
            // draw of 0–99 passes only above 10, so 89 of 100 draws ping and 11 do not. Outside
            // the windows, or if parsing fails, the ping is allowed.
            JSONObject configJson = new JSONObject("{\"rushHour\":\"00:00,01:59|07:00,09:30|13:00,14:00\",\"percent\":\"10\"}");
            String rushHour = configJson.getString("rushHour");
            int percent = configJson.getInt("percent");
            boolean isRushHour = TimeRangeUtils.checkTime(rushHour);
            if (isRushHour) {
                int i = new SecureRandom().nextInt(100);
                if (i > percent) {
                    return true;
                }
                ModuleSharedComponents.logger.i("PingCtUtil", "checkLimitedUser 条件不符合在高峰时段内及在影响比例中 : " + i + " ,离散策略 : {\"rushHour\":\"00:00,01:59|07:00,09:30|13:00,14:00\",\"percent\":\"10\"}");
                return false;
            } else {
                // 非高峰
                return true;
            }
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * 检查高负载冷却
     */
    public static boolean checkHighLoad(String pingType) {
        // A stored 0 means no high-load record. Type "2" waits 600000 ms (10 minutes) and any
        // other type 7200000 ms (2 hours). For example, a type "1" record 5 minutes old returns
        // false.
        long highLoadTime = SpUtils.getHighLoadCpuTime(pingType);
        long interval = System.currentTimeMillis() - highLoadTime;
        boolean isPingTwo = TextUtils.equals(pingType, "2");
        if (isPingTwo) {
            if (highLoadTime > 0 && interval <= 600000) {
                StringBuilder builder = new StringBuilder("checkHighLoad  10分钟高负载冷却中 仅过了 : ");
                ModuleSharedComponents.logger.w("PingCtUtil", StringBuilderHelper.appendLongAndSuffix(interval / 1000 / 60, " 分钟", builder));
                return false;
            }
        } else {
            if (highLoadTime > 0 && interval <= 7200000) {
                StringBuilder builder = new StringBuilder("checkHighLoad  2小时高负载冷却中 仅过了 : ");
                ModuleSharedComponents.logger.w("PingCtUtil", StringBuilderHelper.appendLongAndSuffix(interval / 1000 / 60, " 分钟", builder));
                return false;
            }
        }
        // Once the cooldown has passed, the record is zeroed so later calls skip the wait
        // entirely.
        if (highLoadTime > 0) {
            SpUtils.setHighLoadCpuTime(pingType, 0);
        }
        return true;
    }

    /**
     * 小窝返回桌面 冷却10秒
     *
     * @param sceneTag 场景
     */
    private static boolean checkPing2Ct(String sceneTag) {
        long pingTime2 = SpUtils.getPintCtTime2(sceneTag);
        // Math.abs makes a clock moved backwards still count as elapsed distance, and the gap must
        // be strictly above 10000 ms.
        long interval = Math.abs(System.currentTimeMillis() - pingTime2);
        boolean isPass = interval > (10 * 1000);
        if (!isPass) {
            StringBuilder builder = new StringBuilder("checkPing2Ct 小窝返回桌面 10秒冷却中 : ");
            ModuleSharedComponents.logger.w("PingCtUtil", StringBuilderHelper.appendLongAndSuffix(interval / 1000, " 秒", builder));
        }
        return isPass;
    }


    private static void initPingState() {
        if (Math.abs(System.currentTimeMillis() - pingReqStartTime) > 5000) {
            resetPingStateAndTime();
        }
    }

    public static void resetPingStateAndTime() {
        ModuleSharedComponents.logger.d("PingCtUtil", "resetPingStateAndTime " + "pingState " + pingState);
        pingState = false;
        pingReqStartTime = 0;
    }

    public static void initPingStateAndTime() {
        pingState = true;
        pingReqStartTime = System.currentTimeMillis();

    }

    /**
     * 特殊处理，防抖处理
     */
    public static boolean pingDebounce() {
        // Stale in-flight state expires first. Rejected calls leave lastDebounceTime untouched, so
        // the 5-second window is measured from the last accepted call.
        initPingState();
        long currentTime = System.currentTimeMillis();
        long interval = Math.abs(currentTime - lastDebounceTime);
        FlagLogger.logWithFlag(new StringBuilder("pingDebounce 请求防抖动 : "), interval > 5000,
                ModuleSharedComponents.logger, "PingCtUtil");
        if (interval > 5000) {
            lastDebounceTime = currentTime;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only invokCase "2" takes the 10-second check; any other value, null included, takes the
     * 15–17 minute check.
     */
    public static boolean checkPingCt(String sceneTag, String invokCase) {
        if (TextUtils.equals("2", invokCase)) {
            return checkPing2Ct(sceneTag);
        } else {
            return checkPing1And3Ct(sceneTag);
        }
    }

    /**
     * 亮屏或三方 冷却15-17分钟
     *
     * @param sceneTag
     */
    public static boolean checkPing1And3Ct(String sceneTag) {
        // Lazily draws 15, 16 or 17 minutes (nextInt(3) gives 0–2) and keeps it until
        // setPingCtByType clears it. For example, 16 gives 960000 ms.
        if (cooldownMillis <= 0) {
            pingCooldownMinutes = new SecureRandom().nextInt(3) + 15;
            cooldownMillis = pingCooldownMinutes * 60000L;
        }
        long pingTime13 = SpUtils.getPingCtTime1And3(sceneTag);
        long interval = Math.abs(System.currentTimeMillis() - pingTime13);
        boolean isPass = interval > cooldownMillis;
        if (!isPass) {
            StringBuilder builder = new StringBuilder("checkPing1And3Ct 亮屏或三方 ").append(pingCooldownMinutes)
                    .append("分钟冷却中 仅过: ");
            ModuleSharedComponents.logger.w("PingCtUtil", StringBuilderHelper.appendLongAndSuffix(interval / 1000 / 60, " 分钟 ", builder));
        }
        return isPass;
    }

    // 重置各类型的高负载时间
    public static void initHighLoadCtTime() {
        // Only types "1", "2" and "3" are cleared.
        SpUtils.setHighLoadCpuTime("1", 0);
        SpUtils.setHighLoadCpuTime("2", 0);
        SpUtils.setHighLoadCpuTime("3", 0);

    }

    /**
     * 根据来源 记录 ping冷却时间
     */
    public static void setPingCtByType(String sceneTag, String pingType) {
        long currentTime = System.currentTimeMillis();
        boolean isPingTwo = TextUtils.equals(pingType, "2");
        if (isPingTwo) {
            SpUtils.setPingCtTime2(sceneTag, currentTime);

        } else {
            // Clearing the drawn length makes the next checkPing1And3Ct pick a new random
            // cooldown.
            cooldownMillis = 0;
            SpUtils.setPingCtTime1And3(sceneTag, currentTime);

        }
    }

    private static boolean checkLimitedTimes(String sceneTag) {
        boolean check = true;
        // A stored time of 0 or less allows the ping. Otherwise the formatted year-month-day
        // strings are compared, and a last successful ping on today's date blocks further pings
        // today.
        long pingTime13 = SpUtils.getPingOkTime(sceneTag);
        if (pingTime13 > 0) {
            String pingFormtTime = StringUtils2.getFormatDateYMD(pingTime13);
            String currentFormatTime = StringUtils2.getFormatDateYMD(System.currentTimeMillis());
            ModuleSharedComponents.logger.i("PingCtUtil", StringConcatHelper.concat("checkLimitedTimes 上次ping ? ", pingFormtTime, " ，当前时间： ", currentFormatTime));
            // 上次ping与当前是同一天则当天不可再ping
            check = !TextUtils.equals(pingFormtTime, currentFormatTime);
        }
        KindDispatcher.logInfoWithFlag("checkLimitedTimes 当天是否可以ping ? ",
                check, ModuleSharedComponents.logger,
                "PingCtUtil");
        return check;
    }
}
