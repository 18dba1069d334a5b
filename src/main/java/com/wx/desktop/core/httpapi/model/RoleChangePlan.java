/*
 * Describes one pending role switch of four kinds: month-card expiry, daily rotation, role-push
 * expiry or role trial. Static factories set changeType and only the fields that kind needs.
 * Daily-rotation plans keep the switch time as an HHMM-coded int, plus lists of daily roles and
 * all roles. The time methods clamp that time to 23:59, place it on today's Calendar, and measure
 * seconds from now to it or to the same time one day later. getDailyChangeTs builds a per-date
 * key, which todayChangedAlready compares with a saved one.
 */
package com.wx.desktop.core.httpapi.model;

import android.text.TextUtils;
import android.util.Log;

import com.misadex.modulecomponent.ModuleSharedComponents;
import com.wx.desktop.core.bean.RoleTrialInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.CommonUtils;
import unnamed.StringLogHelper;
import unnamed.LogHelper;

public class RoleChangePlan {
    private static final String TAG = "RoleChange:Plan";
    /**
     * HHMM code, as hour * 100 + minute, so 300 means 03:00; it is used when the configured time
     * cannot be parsed.
     */
    private static final int DEFAULT_DAILYCHANGE_TIME = 300;
    public static final int MAX_ROLES_COUNT = 6;
    public static final int TYPE_MONTH_CARD_EXPIRED = 1;
    public static final int TYPE_DAILY_ROTATION = 2;
    public static final int TYPE_ROLE_PUSH_EXPIRED = 3;
    public static final int TYPE_ROLE_TRIAL = 4;

    public static final long ONE_DAY_IN_MS = 86400000L;

    public static final int DAILY_ROLE_START_ORDER = 2;
    
    /**
     * Holds one of the TYPE_ constants, set by a factory; isDailyRotation and sameType read it.
     */
    public int changeType;

    /**
     * Seconds until the switch, set by a factory or by computeTimeLeft.
     */
    public long timeLeft;

    private List<RoleDetail> changeRoles;

    private List<DailyRoleDetail> dailyRoles;

    public int fixCurrentOrder;

    public boolean dailyEnabled;
    /**
     * HHMM-coded; nothing range-checks it here, so 875 is stored as is and later read as 08:59,
     * because the time methods clamp the minute to 59.
     */
    public int dailyChangeTime = DEFAULT_DAILYCHANGE_TIME;

    public long roleBeginTime;

    public long stateChangedTs;

    // 角色试用信息
    @Nullable
    public RoleTrialInfo roleTrailInfo;

    public static RoleChangePlan createFromDailyInfo(
            int fixCurrentOrder, boolean isDailyOpen,
            String iniChangeTime, long beginTime,
            List<DailyRoleDetail> dailyRoles, List<RoleDetail> allRoles) {
        RoleChangePlan plan = new RoleChangePlan();
        plan.changeType = TYPE_DAILY_ROTATION;
        plan.dailyEnabled = isDailyOpen;
        try {
            // "5:30" gives 5 * 100 + 30 = 530, and "1200" gives 1200. Null, "8:" (split yields one
            // item) or non-digit text throw inside the try and fall back to 300.
            if (iniChangeTime.contains(":")) {
                String[] items = iniChangeTime.split(":");
                int hour = Integer.parseInt(items[0]);
                int minutes = Integer.parseInt(items[1]);
                plan.dailyChangeTime = hour * 100 + minutes;
            } else {
                plan.dailyChangeTime = Integer.parseInt(iniChangeTime);
            }
        } catch (Exception e) {
            CommonUtils.logErrorLine("createFromDailyInfo: invalid RoleChangeTime format, use default , dailyRoleChangeTime=",
                    iniChangeTime, TAG);
            plan.dailyChangeTime = DEFAULT_DAILYCHANGE_TIME;
        }
        StringLogHelper.appendAndLog(
                new StringBuilder().append("createFromDailyInfo: dailyChangeTime="), TAG, plan.dailyChangeTime);

        plan.fixCurrentOrder = fixCurrentOrder;
        plan.dailyRoles = dailyRoles;
        plan.changeRoles = allRoles;
        plan.roleBeginTime = beginTime;
        return plan;
    }

    public static RoleChangePlan createFromMonthCardExpire(int expireTimeLeft, List<RoleDetail> roles) {
        RoleChangePlan plan = new RoleChangePlan();
        plan.changeType = TYPE_MONTH_CARD_EXPIRED;
        plan.timeLeft = expireTimeLeft;
        plan.changeRoles = roles;
        return plan;
    }

    public static RoleChangePlan createFromRoleTrial(RoleTrialInfo info) {
        RoleChangePlan plan = new RoleChangePlan();
        plan.changeType = TYPE_ROLE_TRIAL;
        // expireTs is taken in epoch seconds, since it is compared with the current milliseconds
        // divided by 1000; a past expiry goes negative and is clamped to 0 below.
        plan.timeLeft = info.expireTs - System.currentTimeMillis() / 1000;
        if (plan.timeLeft < 0) {
            Log.w(TAG, "试用角色信息，剩余时长小于0。" + plan.timeLeft);
            plan.timeLeft = 0;
        }
        plan.roleTrailInfo = info;
        return plan;
    }

    /**
     * The key holds both the date and dailyChangeTime, so this is true only for a key saved on the
     * same MM-dd with the same switch time; changing the time makes it false again on the same
     * day.
     */
    public static boolean todayChangedAlready(@NotNull String savedDailyChangeTs, @NotNull RoleChangePlan planToCheck) {
        String currentDailyChangeTs = planToCheck.getDailyChangeTs();
        Log.d(TAG, "todayChangedAlready: todayTs=" + currentDailyChangeTs + ",savedTs=" + savedDailyChangeTs);
        return TextUtils.equals(savedDailyChangeTs, currentDailyChangeTs);
    }

    /**
     * Returns true only when today is true and today's switch time is now or past; it then sets
     * timeLeft to 0. With 300 at 01:00 and today true, timeLeft becomes 7200 and it returns false.
     * With today false it returns false.
     */
    public boolean computeTimeLeft(boolean today) {
        int hh;
        int mm;
        hh = dailyChangeTime / 100;
        mm = dailyChangeTime % 100;
        hh = hh > 23 ? 23 : hh;
        mm = mm > 59 ? 59 : mm;

        // Runs after clamping: a 00:00 time becomes 23:59, so the today branch does not target a
        // midnight that has already passed. The substitution also holds for the next-day branch.
        if (hh == 0 && mm == 0) {
            hh = 23;
            mm = 59;
        }

        Log.d(TAG, "computeTimeLeft: hh=" + hh + "mm=" + mm);

        Calendar currentCalendar = Calendar.getInstance();
        Calendar nextChanged = Calendar.getInstance();
        nextChanged.set(Calendar.HOUR_OF_DAY, hh);
        nextChanged.set(Calendar.MINUTE, mm);
        nextChanged.set(Calendar.SECOND, 00);
        nextChanged.set(Calendar.MILLISECOND, 0);

        if (today) {
            long left = nextChanged.getTimeInMillis() - currentCalendar.getTimeInMillis();
            left = left / 1000;
            if (left > 0) {
                timeLeft = left;
                return false;
            } else {
                Log.i(TAG, "computeTimeLeft: today expired.. " + left);
                timeLeft = 0;
                return true;
            }
        }

        // With today false the target is always tomorrow at the switch time, whether or not
        // today's switch time has passed.
        nextChanged.setTimeInMillis(nextChanged.getTimeInMillis() + ONE_DAY_IN_MS);
        long timeLeft = nextChanged.getTimeInMillis() - currentCalendar.getTimeInMillis();
        timeLeft = timeLeft / 1000;
        this.timeLeft = timeLeft;
        Log.d(TAG, "daily role timeLeft seconds=" + timeLeft);
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass check means an instance of a subclass is never equal to a plain plan.
        if (o == null || getClass() != o.getClass()) return false;
        RoleChangePlan that = (RoleChangePlan) o;
        // Only these five fields count. dailyEnabled, dailyChangeTime, roleBeginTime and
        // roleTrailInfo are ignored, so two trial plans with the same timeLeft are equal; hashCode
        // hashes the same five fields, so the two agree.
        return changeType == that.changeType
                && timeLeft == that.timeLeft
                && fixCurrentOrder == that.fixCurrentOrder
                && Objects.equals(changeRoles, that.changeRoles)
                && Objects.equals(dailyRoles, that.dailyRoles);
    }

    /**
     * @return null = no role
     */
    @Nullable
    public final DailyRoleDetail getDailyRoleDetailByIndex(int index) {
        // Expects dailyRoles to be set, as createFromDailyInfo does. An index out of range logs
        // the size and returns null.
        if (index >= 0 && index < dailyRoles.size()) {
            return dailyRoles.get(index);
        }
        ModuleSharedComponents.logger.e(TAG,
                "getDailyRoleDetail: not found index="
                        + index
                        + ",dailyRoles size="
                        + dailyRoles.size());
        return null;
    }

    public List<RoleDetail> getChangeRoles() {
        return (changeRoles == null) ? Collections.emptyList() : changeRoles;
    }

    public String getDailyChangeTs() {
        // Gives the MM-dd date text from LogHelper.formatDate, then "_" and the HHMM value, for
        // example "<MM-dd>_530".
        String todayStr = LogHelper.formatDate(new SimpleDateFormat("MM-dd", Locale.ENGLISH)) + "_";
        return todayStr + dailyChangeTime;
    }

    public List<DailyRoleDetail> getDailyRoles() {
        return (dailyRoles == null) ? Collections.emptyList() : dailyRoles;
    }

    public List<RoleDetail> getRoleIdList() {
        // Same list as getChangeRoles, but when no list was set, as in a trial plan, it logs the
        // changeType as an error before returning an empty list.
        if (changeRoles != null) return changeRoles;
        String errorMsg = "getRoleIdList: unknown change type=" + changeType;
        Log.e(TAG, errorMsg);
        return Collections.emptyList();
    }

    @Override
    public int hashCode() {
        return Objects.hash(changeType, timeLeft, changeRoles, dailyRoles, fixCurrentOrder);
    }

    public boolean isDailyRotation() {
        return changeType == TYPE_DAILY_ROTATION;
    }

    public boolean sameType(RoleChangePlan another) {
        return this.changeType == another.changeType;
    }

    public void setChangeRoles(List<RoleDetail> changeRoles) {
        this.changeRoles = changeRoles;
    }

    @Override
    public String toString() {
        return "RoleChangePlan{" +
                "changeType=" + changeType +
                ", timeLeft=" + timeLeft +
                ", changeRoles=" + changeRoles +
                ", dailyRoles=" + dailyRoles +
                ", fixCurrentOrder=" + fixCurrentOrder +
                ", dailyEnabled=" + dailyEnabled +
                ", dailyChangeTime=" + dailyChangeTime +
                '}';
    }

    /**
     * Epoch milliseconds of today's switch time. A clamped 00:00 maps to the next midnight, while
     * computeTimeLeft uses 23:59 instead.
     */
    public long todayTimeChangeTs() {
        int hh;
        int mm;
        hh = dailyChangeTime / 100;
        mm = dailyChangeTime % 100;
        hh = hh > 23 ? 23 : hh;
        mm = mm > 59 ? 59 : mm;

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hh);
        calendar.set(Calendar.MINUTE, mm);
        calendar.set(Calendar.SECOND, 00);
        calendar.set(Calendar.MILLISECOND, 0);

        if (hh == 0 && mm == 0) {
            // the 00:00 time, should be as-tomorrow-time
            return calendar.getTimeInMillis() + ONE_DAY_IN_MS;
        }

        return calendar.getTimeInMillis();
    }

    /**
     * Seconds until today's switch time, negative once it has passed. There is no 00:00 case, so a
     * value of 0 read at 10:00 gives -36000.
     */
    public long todayTimeLeft() {
        int hh = dailyChangeTime / 100;
        int mm = dailyChangeTime % 100;
        hh = (hh > 23) ? 23 : hh;
        mm = (mm > 59) ? 59 : mm;
        Calendar currCalendar = Calendar.getInstance();
        Calendar todayCalendar = Calendar.getInstance();
        todayCalendar.set(Calendar.HOUR_OF_DAY, hh);
        todayCalendar.set(Calendar.MINUTE, mm);
        todayCalendar.set(Calendar.SECOND, 0);
        todayCalendar.set(Calendar.MILLISECOND, 0);
        Log.d(TAG, "dailyChangeExpired: hh=" + hh + "mm=" + mm);
        long left = todayCalendar.getTimeInMillis() - currCalendar.getTimeInMillis();
        return left / 1000;
    }

    /**
     * The same seconds as computeTimeLeft(false), but without the 00:00-to-23:59 substitution and
     * without storing the result in timeLeft.
     */
    public long tomorrowTimeLeft() {
        int hh = dailyChangeTime / 100;
        int mm = dailyChangeTime % 100;
        hh = hh > 23 ? 23 : hh;
        mm = mm > 59 ? 59 : mm;
        Log.d(TAG, "computeTimeLeft: hh=" + hh + "mm=" + mm);
        Calendar currentCalendar = Calendar.getInstance();
        Calendar nextChanged = Calendar.getInstance();
        Calendar nextDayCalendar = Calendar.getInstance();
        nextChanged.set(Calendar.HOUR_OF_DAY, hh);
        nextChanged.set(Calendar.MINUTE, mm);
        nextChanged.set(Calendar.SECOND, 0);
        nextChanged.set(Calendar.MILLISECOND, 0);
        nextDayCalendar.setTimeInMillis(nextChanged.getTimeInMillis() + ONE_DAY_IN_MS);
        long left = nextDayCalendar.getTimeInMillis() - currentCalendar.getTimeInMillis();
        return left / 1000;
    }
}
