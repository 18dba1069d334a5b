/*
 * Tracks the battery level and a state code in a process-wide singleton, and pushes changes to
 * registered listeners. The codes are 0 normal, 1 charging, 2 low and 3 full. setContext registers
 * a receiver for power and battery broadcasts, and checkCurBatteryState turns each broadcast into
 * a state and level pair. setBatteryInfo stores the pair and, only when something changed, queues
 * one message per listener on a main-looper BatteryHandler. The handler calls back into
 * set2IBattery, which copies the stored values into the listener. Mutable state is guarded by the
 * instance lock.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashSet;

/**
 * 电池信息管理类
 */

public class DefaultBattery implements BatteryMonitor2 {
    private static DefaultBattery instance;
    private Context context;
    private BatteryReceiver receiver;
    private Handler batteryHandler;
    /**
     * This is a set, so registering the same listener twice keeps one entry.
     */
    private HashSet<BatteryListener> ibatterys = new HashSet<>();
    /**
     * Level 100 and state 0 are what listeners receive until the first broadcast reports real
     * values.
     */
    private int batteryLevel = 100;
    private int batteryState = 0;

    /**
     * 主动获取一次电池信息更新
     */
    public void checkCurBatteryState() {
        if (context == null) {
            return;
        }
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Passing a null receiver for the sticky battery-changed action returns the last broadcast
        // without subscribing. It returns null if there is none.
        Intent intent = context.registerReceiver(null, filter);
        if (intent != null) {
            checkCurBatteryState(intent);
        }
    }

    /**
     * Example: discharging at level 12 gives state 2, charging at 80 stays 1, and charging at 100
     * gives 3. A missing level reads as -1, which when not charging yields state 2, while
     * setBatteryInfo ignores the -1 level.
     */
    public void checkCurBatteryState(Intent intent) {
        // 是否在充电
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL;

        // 当前电池电量
        int curBatteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        // 充电中
        int curBatteryState = 1;
        if (isCharging) {
            // 满电
            if (curBatteryLevel == 100) {
                curBatteryState = 3;
            }
        } else {
            // 低电量为 2，否则为正常 0
            curBatteryState = curBatteryLevel < 15 ? 2 : 0;
        }
        setBatteryInfo(curBatteryState, curBatteryLevel);
    }

    private DefaultBattery() {
    }

    /**
     * The instance is created lazily under the class lock, so concurrent first calls get the same
     * instance.
     */
    public static synchronized DefaultBattery getInstance() {
        if (instance == null) {
            instance = new DefaultBattery();

        }
        return instance;
    }

    /**
     * hasMessages skips queueing while a delivery for this listener is still pending. Because that
     * message reads the fields when it runs, a burst of changes collapses into one callback
     * carrying the latest values.
     */
    private synchronized void post2IBattery(BatteryListener obj) {
        if (batteryHandler == null) {
            batteryHandler = new BatteryHandler(this, Looper.getMainLooper());
        }
        if (batteryHandler.hasMessages(0, obj)) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = 0;
        msg.obj = obj;
        batteryHandler.sendMessage(msg);
    }

    /**
     * Runs with the lock held, so registerIBattery and unregisterIBattery cannot modify the set
     * during the iteration.
     */
    private synchronized void post2IBatterys() {
        if (ibatterys != null) {
            for (BatteryListener ibattery : ibatterys) {
                post2IBattery(ibattery);
            }
        }
    }


    /**
     * Runs on the handler's thread and reads the current fields, not the values present when the
     * message was posted.
     */
    final synchronized void set2IBattery(BatteryListener ibattery) {
        if (ibatterys != null && !ibatterys.contains(ibattery)) {
            return;
        }
        ibattery.setBatteryState(batteryState);
        ibattery.setBatteryLevel(batteryLevel);
    }

    /**
     * -1 means unknown and leaves the stored value alone. Example: stored (0, 50) with input (0,
     * 49) notifies listeners, while input (0, 50) posts nothing.
     */
    private synchronized void setBatteryInfo(int state, int percentage) {
        boolean isChange = false;
        if (state != -1 && batteryState != state) {
            batteryState = state;
            isChange = true;
        }
        if (percentage != -1 && batteryLevel != percentage) {
            batteryLevel = percentage;
            isChange = true;
        }
        if (isChange) {
            post2IBatterys();
        }
    }

    @Override
    public int getBatteryLevel() {
        return batteryLevel;
    }

    @Override
    public int getBatteryState() {
        return batteryState;
    }

    @Override
    public synchronized void onDestroy() {
        if (context == null) {
            return;
        }
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
        context = null;
        if (batteryHandler != null) {
            batteryHandler.removeMessages(0);
            batteryHandler = null;
        }
    }

    @Override
    public synchronized void registerIBattery(BatteryListener ibattery) {
        if (ibatterys != null) {
            ibatterys.add(ibattery);
        }
        post2IBattery(ibattery);
    }

    @Override
    public synchronized void setContext(Context context) {
        if (this.context != null) {
            return;
        }
        this.context = context.getApplicationContext();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        intentFilter.addAction(Intent.ACTION_BATTERY_LOW);
        intentFilter.addAction(Intent.ACTION_BATTERY_OKAY);
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        receiver = new BatteryReceiver();
        this.context.registerReceiver(receiver, intentFilter);
    }

    @Override
    public synchronized void unregisterIBattery(BatteryListener ibattery) {
        if (ibatterys != null) {
            ibatterys.remove(ibattery);
        }
    }

    final class BatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Battery-changed intents carry the status and level extras. For the other actions the
            // sticky intent is fetched instead.
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                checkCurBatteryState(intent);
            } else {
                checkCurBatteryState();
            }
        }
    }

}
