/*
 * Keeps per-key request throttles in two concurrent maps, one holding each key's duration in
 * seconds and one its start time in milliseconds, reached through a lazily created singleton.
 * addThrottlingStrategy builds one key from the caller's identifiers and starts a window.
 * isThrottled finds the most specific matching key and, once that key's window has passed, deletes
 * it and looks again. Expired entries are removed only when isThrottled finds them.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 限流管理类
 *
 */
public final class ThrottlingManager {
    /**
     * Throttle length per key in seconds; the keys of this map decide which requests can match.
     */
    private final ConcurrentHashMap<String, Integer> throttleLimitMap = new ConcurrentHashMap<>();
    /**
     * Epoch milliseconds at which each key's throttle began.
     */
    private final ConcurrentHashMap<String, Long> startTimeMap = new ConcurrentHashMap<>();

    /**
     * The holder class is initialized on the first getInstance() call, so the instance is created
     * lazily and exactly once under JVM class-initialization rules.
     */
    private static final class InstanceHolder {
        private static final ThrottlingManager INSTANCE = new ThrottlingManager();
    }

    public static ThrottlingManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private ThrottlingManager() {}

    /**
     * 判断是否需要限流
     *
     * @return true:限流，不发起请求，false:不限流，继续发起请求
     */
    public boolean isThrottled(String siteId, String requestCaller, String requestName) {
        String throttleKey = getContainsThrottleKey(siteId, requestCaller, requestName);
        if (TextUtils.isEmpty(throttleKey)) {
            LogUtil3.info("HnIDThrottlingManager", "request is not in throttled list", false);
            return false;
        }
        // An expired match is deleted and the lookup repeats so that a less specific key can still
        // apply; each pass removes one key, so without concurrent additions this recurses at most
        // three times.
        if (!isInThrottlingPeriod(throttleKey)) {
            LogUtil3.info("HnIDThrottlingManager", "request is not in throttling period", true);
            removeThrottlingStrategy(throttleKey);
            return isThrottled(siteId, requestCaller, requestName);
        }
        return true;
    }

    /**
     * 添加限流策略
     * 限流key的形式 case1:siteId|requestName case2:requestCaller|requestName case3:requestName
     *
     * @param throttleTime 限流时间，单位s，传空字符串或者非整数时认为非法处理
     */
    public void addThrottlingStrategy(String siteId, String requestCaller, String requestName,
        String throttleTime) {
        if (TextUtils.isEmpty(throttleTime)) {
            LogUtil3.info("HnIDThrottlingManager", "addThrottlingStrategy: throttleTime is empty", true);
            return;
        }
        String throttleKey = buildThrottleKey(siteId, requestCaller, requestName);
        if (TextUtils.isEmpty(throttleKey)) {
            LogUtil3.info("HnIDThrottlingManager", "addThrottlingStrategy: throttleKey is empty", false);
            return;
        }
        // Non-numeric input such as "abc" leaves 0 after the catch, so it is rejected along with
        // zero and negative values; "30" throttles for 30 seconds.
        int throttleTimeInt = 0;
        try {
            throttleTimeInt = Integer.parseInt(throttleTime);
        } catch (NumberFormatException e) {
            LogUtil3.error("HnIDThrottlingManager", "addThrottlingStrategy: NumberFormatException!", true);
        }
        if (throttleTimeInt <= 0) {
            LogUtil3.info("HnIDThrottlingManager", "addThrottlingStrategy: throttle time is invalid!", true);
            return;
        }
        // A new strategy for an existing key replaces both values and restarts its window.
        startTimeMap.put(throttleKey, System.currentTimeMillis());
        throttleLimitMap.put(throttleKey, throttleTimeInt);
    }

    /**
     * siteId wins over requestCaller: ("S", "C", "N") and ("S", "", "N") both give S|N, ("", "C",
     * "N") gives C|N, and ("", "", "N") gives N.
     */
    private String buildThrottleKey(String siteId, String requestCaller, String requestName) {
        if (TextUtils.isEmpty(requestName)) {
            LogUtil3.info("HnIDThrottlingManager", "buildThrottleKey: requestName is empty", true);
            return "";
        }
        String throttleKey;
        if (TextUtils.isEmpty(requestCaller)) {
            if (!TextUtils.isEmpty(siteId)) {
                throttleKey = StringConcat.concat(siteId, "|", requestName);
            } else {
                throttleKey = requestName;
            }
        } else if (!TextUtils.isEmpty(siteId)) {
            throttleKey = StringConcat.concat(siteId, "|", requestName);
        } else {
            throttleKey = StringConcat.concat(requestCaller, "|", requestName);
        }
        return throttleKey;
    }

    private boolean isInThrottlingPeriod(String throttleKey) {
        Integer limitTimeObj = throttleLimitMap.get(throttleKey);
        if (limitTimeObj == null) {
            LogUtil3.info("HnIDThrottlingManager", "limitTime is invalid", true);
            return false;
        }
        int limitTime = limitTimeObj;
        Long limitStartTimeObj = startTimeMap.get(throttleKey);
        if (limitStartTimeObj == null) {
            LogUtil3.info("HnIDThrottlingManager", "limitStartTime is invalid", true);
            return false;
        }
        long limitStartTime = limitStartTimeObj;
        long nowTime = System.currentTimeMillis();
        // A window started at 10,000 ms with a limit of 30 s covers 10,000 to 39,999 ms;
        // multiplying by 1000L keeps the product in long, so large second counts cannot overflow
        // int.
        return nowTime >= limitStartTime && nowTime < limitStartTime + limitTime * 1000L;
    }

    private void removeThrottlingStrategy(String throttleKey) {
        if (TextUtils.isEmpty(throttleKey)) {
            LogUtil3.info("HnIDThrottlingManager", "removeThrottlingStrategy: throttleKey is empty", true);
            return;
        }
        throttleLimitMap.remove(throttleKey);
        startTimeMap.remove(throttleKey);
    }

    private String getContainsThrottleKey(String siteId, String requestCaller, String requestName) {
        // An empty result means no key matched, which isThrottled reads as not throttled.
        if (throttleLimitMap.size() <= 0 || TextUtils.isEmpty(requestName)) {
            LogUtil3.info("HnIDThrottlingManager",
                "getContainsThrottleKey: throttleStrategyMap is empty or requestName is empty", false);
            return "";
        }
        String requestKey;
        // Candidates run from most to least specific: site key, then caller key, then the bare
        // request name. The first one present wins.
        ArrayList<String> requestKeyList = new ArrayList<>(3);
        if (!TextUtils.isEmpty(siteId)) {
            requestKey = siteId + "|" + requestName;
            requestKeyList.add(requestKey);
        }
        if (!TextUtils.isEmpty(requestCaller)) {
            requestKey = requestCaller + "|" + requestName;
            requestKeyList.add(requestKey);
        }
        requestKeyList.add(requestName);
        String containsThrottleKey = "";
        for (String key : requestKeyList) {
            if (throttleLimitMap.containsKey(key)) {
                containsThrottleKey = key;
                break;
            }
        }
        return containsThrottleKey;
    }
}
