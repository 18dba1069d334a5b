/*
 * Samples Wi-Fi RSSI and mobile RSRP into a queue capped at 16 entries. A sample is added only
 * when the active network's strength moves more than 10 from the last reading. searchNetInfo
 * filters the queue by timestamp, while getPeekLastInfo returns a live reading instead of a queued
 * one. Setting a handler posts message 1001 carrying the current time. updateCacheInfo posts
 * message 1000 once its timestamp argument is old enough.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.hihonor.framework.common.LimitQueue;
import com.hihonor.framework.common.Logger;
import com.hihonor.framework.common.NetworkUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 缓存 Wi-Fi 与移动网络信号强度采样的单例
 */
public class SignalInfoCache extends CacheInfoStore<SignalInfo, Long> {
    /**
     * Created eagerly, but the public constructor still allows other instances.
     */
    private static volatile SignalInfoCache instance = new SignalInfoCache();

    private LimitQueue<SignalInfo> signalInfoQueue;

    private int mobileRsrp;

    private int wifiRssi;

    private Handler handler;

    private boolean monitorEnabled;

    public SignalInfoCache() {
        signalInfoQueue = new LimitQueue<>(16);
        // Both baselines start at -90, so a first reading of -75 (a difference of 15) records a
        // sample, while -85 (a difference of 5) does not.
        mobileRsrp = -90;
        wifiRssi = -90;
        monitorEnabled = true;
    }

    @Override
    public void updateCacheInfo(Long aLong) {
        long now = System.currentTimeMillis();
        if (isNeedToUpdate()) {
            SignalInfo signalInfo = getSignalInfo(now);
            signalInfoQueue.add(signalInfo);
        } else {
            Logger.v("SignalInfoCache", "is not need to update SignalInfoCache");
        }

        // With aLong 60,000 ms before now, elapsed falls below the 60,100 threshold and nothing is
        // sent. At 60,100 ms or more, message 1000 goes out if a handler is set.
        long elapsed = now - aLong;
        Logger.i("SignalInfoCache", "now - timeStamp: " + elapsed);
        // 距上次时间戳超过约一分钟时通知处理器
        if (elapsed >= TimeUnit.MINUTES.toMillis(1L) + 100L && handler != null) {
            Message message = Message.obtain();
            message.what = 1000;
            message.obj = Boolean.TRUE;
            handler.sendMessage(message);
        }
    }

    public static SignalInfoCache getInstance() {
        return instance;
    }

    @Override
    public List<SignalInfo> searchNetInfo(long cacheEffectTime) {
        List<SignalInfo> list = new ArrayList();
        if (signalInfoQueue == null) {
            return list;
        }
        for (SignalInfo signalInfo: signalInfoQueue) {
            // Keeps samples at or after cacheEffectTime, in queue order.
            if (signalInfo.getSignalTimeStamp() >= cacheEffectTime) {
                list.add(signalInfo);
            }
        }
        return list;
    }

    @Override
    public SignalInfo getPeekLastInfo(boolean isEnsureEffective) {
        return getSignalInfo(System.currentTimeMillis());
    }

    private boolean isNeedToUpdate() {
        int networkType = NetworkUtil.getNetworkType(AppContextProvider.getContext());
        // Type 1 compares Wi-Fi RSSI and types 2 to 4 compare mobile RSRP. Any other type returns
        // false and leaves both baselines unchanged.
        switch (networkType) {
            case 1:
                int wifiRssi = NetworkUtil.getWifiRssi(AppContextProvider.getContext());
                int diff = Math.abs(wifiRssi - this.wifiRssi);
                // A reading of 0 never triggers a sample but still replaces the baseline, so the
                // next non-zero reading is compared against 0.
                boolean isNeed = wifiRssi != 0 && diff > 10;
                this.wifiRssi = wifiRssi;
                return isNeed;
            case 2:
            case 3:
            case 4:
                int mobileRsrp = NetworkUtil.getMobileRsrp(AppContextProvider.getContext());
                int diff2 = Math.abs(mobileRsrp - this.mobileRsrp);
                boolean isNeed2 = mobileRsrp != 0 && diff2 > 10;
                this.mobileRsrp = mobileRsrp;
                return isNeed2;
        }
        return false;
    }

    private void runMonitor(long delayMillis) {
        // Schedules nothing when no handler is set or monitoring is disabled.
        if (handler == null || !monitorEnabled) {
            Logger.w("SignalInfoCache", "the handler mustn't be null");
            return;
        }
        Message msg = Message.obtain();
        msg.what = 1001;
        msg.obj = System.currentTimeMillis();
        handler.sendMessageDelayed(msg, delayMillis);
    }

    @Override
    public void clearCacheInfo() {
        signalInfoQueue.clear();
    }

    public void enableMonitor(boolean enabled) {
        monitorEnabled = enabled;
    }

    public SignalInfoImpl getSignalInfo(long timeStamp) {
        SignalInfoImpl signalInfo = new SignalInfoImpl();
        signalInfo.setWifiSignalStrength(NetworkUtil.getWifiRssi(AppContextProvider.getContext()));
        signalInfo.setMobileSignalStrength(NetworkUtil.getMobileRsrp(AppContextProvider.getContext()));
        signalInfo.setSignalTimeStamp(timeStamp);
        return signalInfo;
    }

    public SignalInfoCache handler(Handler handler) {
        this.handler = handler;

        // runMonitor runs before enableMonitor(true). After an earlier enableMonitor(false), this
        // call therefore schedules nothing, even though monitoring is switched back on.
        runMonitor(0L);
        enableMonitor(true);
        return this;
    }
}
