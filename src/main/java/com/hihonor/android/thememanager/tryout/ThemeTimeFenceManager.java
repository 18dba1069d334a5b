/*
 * Enforces a five-minute limit on trial themes and fonts. prepareConnect stores a start time in
 * preferences, sets an exact wake-up alarm at start plus FENCE_TIME and registers a minute-tick
 * receiver. Either AlarmReceiver or the tick receiver then calls releaseTheme, which cancels the
 * alarm, drops the tick receiver and asks TryOutHelper to release. Type 2 means font and any other
 * value means theme when picking the receiver, preference key, last-check time and PendingIntent.
 * This state is static, and the alarm fields exist only after getInstance has run initAlarm.
 */
package com.hihonor.android.thememanager.tryout;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.ItemInfo;

import java.util.Calendar;

import unnamed.DispatchRunnable4;
import unnamed.IndexedTaskRunnable;
import unnamed.CommonUtil2;
import unnamed.LogUtil2;
import unnamed.MainThreadPoster;
import unnamed.MobileTimeFenceManager;
import unnamed.PreferenceUtils;
import unnamed.StartupTask;

public class ThemeTimeFenceManager {

    /**
     * Trial length in milliseconds: 5 * 60 * 1000 = 300000.
     */
    public static final int FENCE_TIME = 5 * 60 * 1000;

    private static final String TAG = "ThemeTimeFenceManager";

    /**
     * Built once by getInstance. The first caller's context is kept for initAlarm, and later
     * contexts are ignored.
     */
    @SuppressLint("StaticFieldLeak")
    private static ThemeTimeFenceManager instance;

    /**
     * Runs once a minute. When the current theme is no longer a trial and no unfinished tag of
     * type 1 is registered, the receiver removes itself; otherwise it releases the theme once
     * isReachFenceTime holds. Expiry is therefore caught within about a minute even without the
     * alarm.
     */
    private static final BroadcastReceiver themeTimeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                if (!TryOutHelper.getInstance().checkCurrentTheme()
                            && !TryOutHelper.getInstance().isRegisterUnfinishedWareTag(1)) {
                    LogUtil2.info(TAG, "timeTickReceiver unregisterTimeTick");
                    unregisterTimeTick(1);
                } else if (isReachFenceTime()) {
                    LogUtil2.info(TAG, "timeTickReceiver releaseTheme");
                    releaseThemeOrFont(context, 1);
                }
            }
        }
    };

    /**
     * While a font trial is active, this releases the font once isReachFontFenceTime holds. When
     * no font trial is active, it unregisters itself.
     */
    private static final BroadcastReceiver fontTimeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                if (TryOutHelper.getInstance().isTryoutFont()) {
                    if (isReachFontFenceTime()) {
                        LogUtil2.info(TAG, "timeTickReceiver releaseTheme");
                        releaseThemeOrFont(context, 2);
                    }
                } else {
                    LogUtil2.info(TAG, "timeTickReceiver unregisterTimeTick");
                    unregisterTimeTick(2);
                }
            }
        }
    };

    /**
     * Stays null until initAlarm runs, or if the system service is not an AlarmManager. Both
     * releaseTheme and prepareConnect check it before use.
     */
    private static AlarmManager alarmManager;

    private static PendingIntent themeAlarmIntent;

    private static PendingIntent fontAlarmIntent;

    /**
     * Wall-clock time of the last accepted prepareConnect for each type. isSimpleRepeat uses it to
     * drop calls that come within 10 s.
     */
    private static long lastThemeCheckTime;

    private static long lastFontCheckTime;

    /**
     * Set when a delayed recover check is posted, so repeated recoverInvalidTryout calls post only
     * once until onDestroy clears them.
     */
    private static boolean recoverThemeScheduled = false;

    private static boolean recoverFontScheduled = false;

    private final Context context;

    /**
     * 构造器
     *
     * @param context 上下文
     */
    private ThemeTimeFenceManager(Context context) {
        this.context = context;
        initAlarm();
    }

    /**
     * 供延迟任务调用：重新构建时间围栏
     *
     * @param context 上下文
     */
    public static void runRebuildTimeFence(Context context) {
        doRebuildTimeFence(context);
    }

    /**
     * 供延迟任务调用：检查试用字体
     */
    public static void runRecoverTryoutFont() {
        doRecoverTryoutFont();
    }

    /**
     * 供延迟任务调用：检查试用主题
     */
    public static void runRecoverTryoutTheme() {
        doRecoverTryoutTheme();
    }

    /**
     * Type 2 picks the font receiver; every other value, including 1, picks the theme receiver.
     */
    private static BroadcastReceiver getBroadcastReceiver(int type) {
        BroadcastReceiver broadcastReceiver = themeTimeTickReceiver;
        if (type == 2) {
            broadcastReceiver = fontTimeTickReceiver;
        }

        return broadcastReceiver;
    }

    /**
     * 获取单例
     *
     * @param context 上下文
     * @return ThemeTimeFenceManager 实例
     */
    public static ThemeTimeFenceManager getInstance(Context context) {
        if (instance == null) {
            instance = new ThemeTimeFenceManager(context);
        }
        return instance;
    }

    private static long getLastCheckTime(int type) {
        long lastTime = lastThemeCheckTime;
        if (type == 2) {
            lastTime = lastFontCheckTime;
        }

        return lastTime;
    }

    /**
     * 判断是否到达试用过期时间
     *
     * @return 是否到达试用过期时间
     */
    public static boolean isReachFenceTime() {
        // The elapsed time since the stored start decides. With start 1000000 and now 1300000, the
        // 300000 ms reach FENCE_TIME and the trial counts as expired. A negative elapsed time, as
        // after the clock is set back before the start, also counts as expired.
        long startTime = PreferenceUtils.readLong("fence_time_start", "themename");
        long consumedTime = System.currentTimeMillis() - startTime;
        return consumedTime >= FENCE_TIME || consumedTime < 0;
    }

    /**
     * 判断字体是否到达试用过期时间
     *
     * @return 是否到达试用过期时间
     */
    public static boolean isReachFontFenceTime() {
        long startTime = PreferenceUtils.readLong("fence_time_font_start", "themename");
        long consumedTime = System.currentTimeMillis() - startTime;
        return consumedTime >= FENCE_TIME || consumedTime < 0;
    }

    /**
     * Returns true when the last accepted call of this type was under 10000 ms ago, without moving
     * the mark. On the first call the last time is 0, so elapsed is huge, the mark is set to now
     * and the result is false; a call 4000 ms later returns true. If the clock went back, elapsed
     * is negative, so the mark is reset to now and true is returned.
     */
    private static boolean isSimpleRepeat(int type) {
        long currentTime = System.currentTimeMillis();
        long lastTime = getLastCheckTime(type);
        long consumedTime = currentTime - lastTime;
        if (consumedTime < 0) {
            setLastCheckTime(type, currentTime);
        }

        if (consumedTime < 10000L) {
            return true;
        } else {
            setLastCheckTime(type, currentTime);
            return false;
        }
    }

    static void releaseThemeOrFont(Context context, int type) {
        releaseTheme(context, type);
    }

    /**
     * 重新根据试用主题/字体剩余时间构建时间围栏，如果已过期则释放试用
     *
     * @param context 上下文
     */
    private static void doRebuildTimeFence(Context context) {
        // Theme and font are handled separately, each only while its trial is active. An expired
        // trial is released with the open-phone source. A running one goes through prepareConnect,
        // which writes a new start time, so its fence ends FENCE_TIME from now.
        if (TryOutHelper.getInstance().checkCurrentTheme()) {
            if (isReachFenceTime()) {
                TryOutHelper.getInstance().releaseTheme(context, "release_from_open_phone");
            } else {
                getInstance(context).prepareConnect(null, 1);
            }
        }

        TryoutParams params = TryOutHelper.getInstance().getTryoutParams();
        if (params.isFontTryout()) {
            if (isReachFontFenceTime()) {
                // The font service id from the trial params is parsed with CommonUtil2.parseInt
                // for the release call.
                TryOutHelper.getInstance().releaseThemeFont(
                        context, "release_from_open_phone", CommonUtil2.parseInt(params.getFontServiceId()));
            } else {
                getInstance(context).prepareConnect(null, 2);
            }
        }
    }

    /**
     * 恢复已超时的试用字体
     */
    private static void doRecoverTryoutFont() {
        if (!TryOutHelper.getInstance().recoverTimeOutTryoutFont()) {
            LogUtil2.info(TAG, "current tryout font is time out");
        }
    }

    /**
     * 试用主题已失效时释放主题
     */
    private static void doRecoverTryoutTheme() {
        // Releases with the time-fence source, using the application context, whenever
        // TryOutHelper no longer reports the trial theme as valid.
        if (!TryOutHelper.getInstance().isValidTheme()) {
            TryOutHelper.getInstance().releaseTheme(ThemeManagerApp.getApp(), "release_from_time_fence");
            LogUtil2.info(TAG, "current tryout theme is time out");
        }
    }

    public static void onDestroy() {
        // Clearing both flags lets the next recoverInvalidTryout post its checks again.
        recoverFontScheduled = false;
        recoverThemeScheduled = false;
    }

    /**
     * 重新构建时间围栏
     *
     * @param context 上下文
     */
    public static void reBuildTimeFence(Context context) {
        LogUtil2.info(TAG, "reBuildTimeFence start");
        // A StartupTask of kind 4 is posted after 10000 ms only when a context is given and
        // MobileTimeFenceManager.checkPermission returns false; otherwise nothing happens.
        if (context != null && !MobileTimeFenceManager.checkPermission(context)) {
            MainThreadPoster.postDelayed(new StartupTask(context, 4), 10000);
        }
    }

    public static void recoverInvalidTryout() {
        // The font check is posted after 6000 ms and the theme check after 10000 ms, each at most
        // once until onDestroy resets its flag.
        recoverTryoutFont();
        recoverTryoutTheme();
    }

    private static void recoverTryoutFont() {
        if (recoverFontScheduled) {
            return;
        }
        recoverFontScheduled = true;
        LogUtil2.debug(TAG, "recoverTryoutFont check");
        MainThreadPoster.postDelayed(new IndexedTaskRunnable(11), 6000);
    }

    /**
     * 延迟十秒检测试用主题是否需要释放
     */
    private static void recoverTryoutTheme() {
        if (recoverThemeScheduled) {
            return;
        }
        recoverThemeScheduled = true;
        LogUtil2.debug(TAG, "recoverTryoutTheme check");
        MainThreadPoster.postDelayed(
                new DispatchRunnable4(16), 10000);
    }

    /**
     * 注册监听时间改变
     */
    private void registerTimeTick(int type) {
        LogUtil2.info(TAG, "registerTimeTick");
        // Unregistering first keeps repeated prepareConnect calls from adding the receiver twice.
        // The not-registered error on the first call is caught inside unregisterTimeTick.
        unregisterTimeTick(type);

        IntentFilter timeTickFilter = new IntentFilter();
        timeTickFilter.addAction(Intent.ACTION_TIME_TICK);

        // ACTION_TIME_TICK reaches only receivers registered at runtime. Registering on the
        // application context lets the receiver outlive any activity.
        ThemeManagerApp.getApp().registerReceiver(
                getBroadcastReceiver(type), timeTickFilter, Context.RECEIVER_EXPORTED);
    }

    /**
     * Synchronized on the class, so a release from the alarm and one from a tick run one at a
     * time. A null context falls back to the application. The font branch passes service id 0.
     */
    private static synchronized void releaseTheme(Context context, int type) {
        LogUtil2.info(TAG, "releaseTheme start");
        if (alarmManager != null && themeAlarmIntent != null) {
            alarmManager.cancel(themeAlarmIntent);
        }

        unregisterTimeTick(type);
        if (context == null) {
            context = ThemeManagerApp.getApp();
        }

        if (type == 2) {
            TryOutHelper.getInstance().releaseThemeFont(context, "release_font_from_time_fence", 0);
        } else {
            TryOutHelper.getInstance().releaseTheme(context, "release_from_time_fence");
        }
    }
    private static void setLastCheckTime(int type, long currentTime) {
        if (type == 2) {
            lastFontCheckTime = currentTime;
        } else {
            lastThemeCheckTime = currentTime;
        }
    }

    private void initAlarm() {
        Object service = context.getSystemService(Context.ALARM_SERVICE);
        if (service instanceof AlarmManager) {
            alarmManager = (AlarmManager) service;
        }
        // Both PendingIntents target AlarmReceiver, which checks theme and font alike, so either
        // alarm firing releases whatever trial is active.
        Intent intent = new Intent(context, AlarmReceiver.class);
        Intent fontIntent = new Intent(context, AlarmReceiver.class);
        themeAlarmIntent = PendingIntent.getBroadcast(
                context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        fontAlarmIntent = PendingIntent.getBroadcast(
                context, 0, fontIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * 取消监听时间改变
     */
    public static void unregisterTimeTick(int type) {
        // Callers use this whether or not the receiver is registered. The IllegalArgumentException
        // the platform throws for an unknown receiver is logged and swallowed.
        try {
            LogUtil2.info(TAG, "unregisterTimeTick");
            ThemeManagerApp.getApp().unregisterReceiver(getBroadcastReceiver(type));
        } catch (IllegalArgumentException e) {
            LogUtil2.error(TAG, LogUtil2.printException(e));
        }
    }

    /**
     * 准备连接
     *
     * @param item 资源实体
     */
    public void prepareConnect(ItemInfo item, int type) {
        // Arms the fence for one type. A call within 10 s of the last accepted one returns without
        // changes. Otherwise the old alarm of that type is cancelled, now is stored as the start,
        // and a wake-up alarm is set FENCE_TIME later: start 1000000 gives an alarm at 1300000.
        // Without an AlarmManager, neither the alarm nor the tick receiver is set up.
        LogUtil2.info(TAG, "prepareConnect");
        if (isSimpleRepeat(type)) {
            LogUtil2.info(TAG, "prepareConnect isRepeatCheck");
            return;
        }
        if (alarmManager != null) {
            LogUtil2.info(TAG, "prepareConnect alarmMgr cancel");
            if (type == 2) {
                alarmManager.cancel(fontAlarmIntent);
            } else {
                alarmManager.cancel(themeAlarmIntent);
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            if (type == 2) {
                PreferenceUtils.writeLong("fence_time_font_start", calendar.getTimeInMillis(), "themename");
                calendar.add(Calendar.MILLISECOND, FENCE_TIME);
                // setAndAllowWhileIdle with RTC_WAKEUP wakes the device and may fire in idle mode,
                // though the platform can defer it somewhat.
                alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), fontAlarmIntent);
            } else {
                PreferenceUtils.writeLong("fence_time_start", calendar.getTimeInMillis(), "themename");
                calendar.add(Calendar.MILLISECOND, FENCE_TIME);
                alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), themeAlarmIntent);
            }
            registerTimeTick(type);
        }
    }

    /**
     * AlarmManager 定时器广播接收者
     */
    public static class AlarmReceiver extends BroadcastReceiver {
        /**
         * Whichever alarm woke it, this checks the theme trial and then the font trial, and
         * releases each one that is still active.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil2.info(TAG, "AlarmReceiver onReceive");
            if (TryOutHelper.getInstance().checkCurrentTheme()) {
                LogUtil2.info(TAG, "AlarmReceiver releaseTheme");
                releaseThemeOrFont(context, 1);
            }

            if (TryOutHelper.getInstance().isTryoutFont()) {
                releaseThemeOrFont(context, 2);
            }
        }
    }
}
