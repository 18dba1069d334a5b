/*
 * Schedules two once-a-day agent jobs at a random moment inside a configured hour window. reInit
 * resets the type configuration and reinitialises a connected Harvester, and
 * resetFailedCountBeforeInit clears the Harvester's failed-init count. Both stay inactive until
 * configHoursInterval supplies the window, and each keeps its own last-run date.
 * checkAndGetRandomDelayTime decides whether the current local time allows a run and how long to
 * wait. The jobs run later on one shared scheduler thread rather than on the caller's thread.
 */
package com.networkbench.agent.impl.harvest;

import com.networkbench.agent.impl.data.type.TypeConfigData;
import com.networkbench.agent.impl.util.LogUtil;
import com.networkbench.agent.impl.util.SafeRunnable;
import com.networkbench.agent.impl.util.thread.NamedThreadFactory;

import java.security.SecureRandom;
import java.util.Calendar;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ReInitManager {
    private final static String TAG = "NBSAgent.ReInitManager";
    /**
     * With both hours at 0 the window check rejects every call.
     */
    private float startHours = 0.0f;  // default config value
    private float endHours = 0.0f;
    private boolean isReInitEnabled = false; //默认不启用，只有显示配置才启用
    /**
     * Day of the last scheduled resetFailedCountBeforeInit; lastReInitInvokeData plays the same
     * role for reInit.
     */
    private String lastExecutionDate;
    private String lastReInitInvokeData;
    private Random random;
    private static final ReInitManager instance = new ReInitManager(); // single instance
    private ScheduledExecutorService executor;

    protected ReInitManager() {
        // Both dates start at today, so neither job can be scheduled on the day the instance is
        // created.
        lastExecutionDate = getTodayDate();
        lastReInitInvokeData = getTodayDate();
        random = new SecureRandom();
        // One thread runs the scheduled jobs one after another.
        executor = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("Tingyun-ReInitManager"));
    }

    /**
     * Returns -1 when no run is allowed now, otherwise a delay spread uniformly up to the end of
     * the window. For example, with a window from 2.0 to 4.0 and a local time of 3:30,
     * currentHours is 3.5 and 0.5 hours remain, that is 1800000 ms, so the delay falls between 0
     * and that. The window cannot span midnight: with start 22 and end 2, every time is either
     * before the start or after the end.
     */
    private long checkAndGetRandomDelayTime() {
        if (startHours < 0 || endHours <= 0) {
            // 配置无效，运行时数值不合适，打印日志，返回不支持
            LogUtil.log(TAG, "Invalid configuration: startHours: " + startHours + ", endHours: " + endHours);
            return -1L;  // 配置无效
        }

        // 获取当前本地时间（包括小时和分钟）
        Calendar now = Calendar.getInstance();
        // Minutes become a fraction of an hour, e.g. 14:45 gives 14.75, so the time compares
        // directly with the configured decimal hours.
        float currentHours = now.get(Calendar.HOUR_OF_DAY) + now.get(Calendar.MINUTE) / 60.0f;

        LogUtil.log(TAG, "Current Time in Hours: " + currentHours + ", Start Time: " + startHours + ", End Time: " + endHours);

        if (currentHours < startHours) {
            // 当前时间在 startHours 之前，执行时间还未到
            return -1L;
        }

        if (currentHours >= startHours && currentHours <= endHours) {
            // 当前时间在 startHours 和 endHours 之间
            float availableHours = endHours - currentHours;
            if (availableHours > 0) {
                float remainingMinutes = availableHours * 60;
                long remainingMills = (long) (remainingMinutes * 60 * 1000);
                long delaySeconds = (long) (random.nextFloat() * remainingMills);
                return delaySeconds;  // 返回随机的毫秒数
            } else {
                // 当前时间已到 endHours，立即执行
                return 0; // 直接立即执行，不需要延迟
            }
        }

        // 当前时间超过 endHours，调用非法
        return -1L;
    }


    public static ReInitManager getInstance() {
        return instance;
    }

    // 获取今天的日期，格式为 "yyyy-MM-dd"
    private String getTodayDate() {
        // The result is only compared for equality with the stored dates, which is how a new local
        // day is detected.
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;  // Calendar.MONTH 从 0 开始
        int day = cal.get(Calendar.DAY_OF_MONTH);
        return String.format("%04d-%02d-%02d", year, month, day);
    }

    /**
     * Both scheduling methods obtain their Harvester here, and being protected it can be
     * overridden by a subclass.
     */
    protected Harvester getHarvester2(){
        return Harvest.getInstance().getHarvester();
    }

    public void configHoursInterval(float startHours, float endHours) {
        this.startHours = startHours;
        this.endHours = endHours;
        // Any call turns the feature on, even with values that checkAndGetRandomDelayTime will
        // then reject.
        isReInitEnabled = true;
        LogUtil.log(TAG, "Configuring ReInitManager with startHours: " + startHours + " and endHours: " + endHours);
    }

    public void reInit(){
        try {
            if(!isReInitEnabled) {
                LogUtil.log(TAG, "isReInitEnabled not config");
                return;
            }
            final Harvester  harvester= getHarvester2();
            if(harvester == null || !harvester.isConnect()) {
                LogUtil.log(TAG, "harvester == null || !harvester.isConnect()");
                return;
            }
            String currentDate = getTodayDate();
            LogUtil.log(TAG, "Current Date: " + currentDate + ", lastExecutionDate:" + lastExecutionDate + ", lastReInitInvokeData: " + lastReInitInvokeData);
            if(currentDate.equals(lastReInitInvokeData)) {
                LogUtil.log(TAG, "today has or prepare delay invoke reinit, skip");
                return;
            }
            final long delayTimeMs = checkAndGetRandomDelayTime();
            if(delayTimeMs < 0) {
                LogUtil.log(TAG, "reinit not fit nessary, delayTimeMs: " + delayTimeMs);
                return;
            }
            // The date is recorded before the delay elapses, so later calls that day skip even
            // while the job is still pending; when the window check fails the date stays unchanged
            // and a later call that day can still schedule.
            lastReInitInvokeData = currentDate;
            LogUtil.log(TAG, "ReInitManager reInit after delay: " + delayTimeMs + " ms, lastReInitInvokeData: " + lastReInitInvokeData);
            // The harvester captured at call time is the one reinitialised, whatever Harvest holds
            // by then.
            executor.schedule(new SafeRunnable() {
                @Override
                public void safeRun() {
                    LogUtil.log(TAG, "re init mobile agent");
                    TypeConfigData.getInstance().reset(); //重置配置，然后立即初始化
                    harvester.immediatelyInitMobileAgent();
                }
            }, delayTimeMs, TimeUnit.MILLISECONDS);
        } catch (Throwable t) {
            LogUtil.log(TAG, "ReInitManager reInit error: " + t.getMessage(),t);
            return;
        }
    }

    /**
     * Follows the same daily scheduling as reInit but with its own date field and no connection
     * check, so both jobs can be scheduled on one day with independent delays.
     */
    public void resetFailedCountBeforeInit(){
        if(!isReInitEnabled) {
            LogUtil.log(TAG, "resetFailedCountBeforeInit isReInitEnabled not config");
            return;
        }
        final Harvester  harvester = getHarvester2();
        if(harvester == null) {
            LogUtil.log(TAG, "harvester == null");
            return;
        }
        String currentDate = getTodayDate();
        LogUtil.log(TAG, "resetFailedCountBeforeInit Current Date: " + currentDate + ", lastExecutionDate:" + lastExecutionDate + ", lastReInitInvokeData: " + lastReInitInvokeData);
        if(currentDate.equals(lastExecutionDate)) {
            LogUtil.log(TAG, "today has or prepare delay invoke resetInitFailed count, skip");
            return;
        }
        final long delayTimeMs = checkAndGetRandomDelayTime();
        if(delayTimeMs < 0) {
            LogUtil.log(TAG, "resetFailedCountBeforeInit not fit nessary, delayTimeMs: " + delayTimeMs);
            return;
        }
        lastExecutionDate = currentDate;
        LogUtil.log(TAG, "ReInitManager resetFailedCountBeforeInit, record last execution Date: " + lastExecutionDate + ", after delay: " + delayTimeMs + " ms");
        executor.schedule(new SafeRunnable() {
            @Override
            public void safeRun() {
                LogUtil.log(TAG, "real ReInitManager resetFailedCountBeforeInit");
                harvester.resetInitFailedAttempts();
            }
        }, delayTimeMs, TimeUnit.MILLISECONDS);
    }
}
