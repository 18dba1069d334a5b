/*
 * Gathers device state for a caller: storage totals and free space, ringer mode, dark mode, uptime
 * and a build version string. Later changes are pushed through a SystemDataCallback. Torch and
 * auto-rotate changes arrive through a camera torch callback and a settings observer, each
 * registered on first query. Uptime is re-sent by a DeviceTimeHandler on the main looper every
 * timePollingMinutes. CPU usage is measured by a CpuRateHandler on its own HandlerThread from two
 * /proc/stat samples about a second apart; the flashlight and CPU getters return constants, so
 * their real values reach the caller only through the callback, and destroy unregisters everything
 * and drops the context.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.UiModeManager;
import android.app.usage.StorageStatsManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.StatFs;
import android.os.SystemClock;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SystemDataManager {

    public static final String TAG = "SystemDataManager";

    /**
     * Receiver for pushed values. CPU results, uptime and rotation changes arrive on the main
     * looper; torch changes arrive on the looper of the thread that first called
     * getflashlightState.
     */
    public interface SystemDataCallback {
        void setFlashlightState(int flash_state);

        void setAutomaticRotaryState(int pivot_state);

        void setDeviceTime(String time);

        void setCpuUseRate(String used_rate);
    }

    /**
     * Package-private so the handler classes can read it. destroy sets it to null, after which
     * pushed values are dropped.
     */
    SystemDataCallback mCallback;

    private Context mContext;

    private CameraManager.TorchCallback mTorchCallback;

    private ContentObserver mRotationObserver;

    public static final String GLOBAL_CURRENT_UIMODE = "global_current_uimode";

    /**
     * Last format passed to getDeviceTime, reused by each polling tick.
     */
    String deviceTimeFormat;

    /**
     * Poll interval in minutes; 0 or less means getDeviceTime starts no polling.
     */
    int timePollingMinutes;

    /**
     * Last format given to getCpuUsedRate; CpuRateHandler parses it into the count passed to
     * CommonUtil2.formatDoubleByBit.
     */
    String cpuRateFormat;

    public SystemDataManager(Context context) {
        mContext = context;
    }

    /**
     * Clears the callback first, so runnables already posted to the main looper find it null and
     * deliver nothing. It then unregisters the torch callback and rotation observer, drops queued
     * poll messages and stops the CPU thread. All steps share one try, so a failure is logged and
     * the remaining steps are skipped.
     */
    public void destroy() {
        try {
            AbstractLogger.getInstance().i(TAG, "SystemDataManager destroy ---");
            this.mCallback = null;
            if (mTorchCallback != null && mContext != null) {
                CameraManager manager =
                        (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
                manager.unregisterTorchCallback(mTorchCallback);
                mTorchCallback = null;
            }


            if (mRotationObserver != null && mContext != null) {
                ContentResolver cr = mContext.getContentResolver();
                if (cr != null) {
                    cr.unregisterContentObserver(mRotationObserver);
                }
                mRotationObserver = null;
            }
           if(deviceTimeHandler != null){
               deviceTimeHandler.removeMessages(0);
               deviceTimeHandler = null;
           }
            if(cpuRateHandler != null){
                cpuRateHandler.removeMessages(1);
                cpuRateHandler = null;
            }
            if(cpuHandlerThread != null){
                // quit discards messages still queued on the CPU thread; a sample already running
                // finishes first.
                cpuHandlerThread.quit();
                cpuHandlerThread = null;
            }
            mContext = null;
        } catch (Throwable e) {
            AbstractLogger.getInstance().i(TAG, "destroy e :" + e.getMessage());
        }
    }

    // Sums the sizes of the readable volumes reported by the hidden StorageManager volume API
    @SuppressLint("DiscouragedPrivateApi")
    private long getTotalByReflective(Context context) {
        long storageStatsManagerTotal = 0;
        StorageManager storageManager =
                (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        try {
            // getVolumes is looked up by getDeclaredMethod on StorageManager. If reflection fails
            // at any point, the catch returns whatever has been summed so far.
            Method getVolumes = StorageManager.class.getDeclaredMethod("getVolumes");
            List<Object> getVolumeInfos = (List<Object>) getVolumes.invoke(storageManager);
            if (null != getVolumeInfos) {
                long size;
                for (Object volumeInfo : getVolumeInfos) {
                    Field getType = volumeInfo.getClass().getField("type");
                    int type = getType.getInt(volumeInfo);
                    // For type 1 volumes the size comes from StorageStatsManager by fsUuid,
                    // falling back to the mount path's total space when that gives 0. The volume
                    // counts only if it is mounted readable.
                    if (type == 1) {
                        Method getFsUuid = volumeInfo.getClass().getDeclaredMethod("getFsUuid");
                        String fsUuid = (String) getFsUuid.invoke(volumeInfo);
                        size = getTotalSize(fsUuid, context);
                        Method isMountedReadable = volumeInfo.getClass().getDeclaredMethod("isMountedReadable");
                        boolean readable = (boolean) isMountedReadable.invoke(volumeInfo);
                        if (readable) {
                            Method getPath = volumeInfo.getClass().getDeclaredMethod("getPath");
                            File file = (File) getPath.invoke(volumeInfo);
                            if (size == 0 && file != null) {
                                size = file.getTotalSpace();
                            }
                            long total = file.getTotalSpace();
                            long surplus = file.getFreeSpace();
                            storageStatsManagerTotal += size;
                        }
                    } else if (type == 0) {
                        Method isMountedReadable = volumeInfo.getClass().getDeclaredMethod("isMountedReadable");
                        boolean readable = (boolean) isMountedReadable.invoke(volumeInfo);
                        if (readable) {
                            Method getPath = volumeInfo.getClass().getDeclaredMethod("getPath");
                            File file = (File) getPath.invoke(volumeInfo);
                            if (file != null) {
                                long total = file.getTotalSpace();
                                long surplus = file.getFreeSpace();
                                storageStatsManagerTotal += file.getTotalSpace();
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            LogHelper.logThrowable(e, new StringBuilder("getTotalByReflective error: "),
                    AbstractLogger.getInstance(), TAG);
        }
        return storageStatsManagerTotal;
    }

    /**
     * A null fsUuid selects StorageManager.UUID_DEFAULT. Any failure, such as a malformed UUID
     * string, returns -1.
     */
    private long getTotalSize(String fsUuid, Context context) {
        try {
            UUID uuid;
            if (fsUuid != null) {
                uuid = UUID.fromString(fsUuid);
            } else {
                uuid = StorageManager.UUID_DEFAULT;
            }
            StorageStatsManager storageStatsManager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
            return uuid != null ? storageStatsManager.getTotalBytes(uuid) : 0;
        } catch (Throwable e) {
            AbstractLogger.getInstance().i(TAG, "getTotalSize e :" + e.getMessage());
            return -1L;
        }
    }

    /**
     * Reads the system auto-rotate setting, giving 0 when it is missing or unreadable, and
     * registers the rotation observer on first use. The observer calls back into this method on
     * every change; by then the observer is already set, so it is not registered again.
     */
    public int getAutomaticRotary(Context context) {
        int autoRotate = 0;
        try {
            autoRotate = Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Throwable throwable) {
            LogHelper.logThrowable(throwable, new StringBuilder("getAutomaticRotary error: "),
                    AbstractLogger.getInstance(), TAG);
        }
        registerRotationObserver(mContext);
        return autoRotate;
    }

    /**
     * Maps the masked value 0x10 to 1 and 0x20 to 2. Any other value falls back to UiModeManager,
     * where night yes gives 2, night no gives 1 and anything else leaves 0. Example: a stored 0x21
     * masks to 0x20 and returns 2 without querying UiModeManager.
     */
    public int getDarkMode() {
        int mode = 0;
        try {
            // 0x30 masks the night bits of the stored ui mode
            int rawMode = Settings.System.getInt(mContext.getContentResolver(), GLOBAL_CURRENT_UIMODE, 0) & 0x30;
            if (rawMode == 0x10) {
                mode = 1;
            } else if (rawMode == 0x20) {
                mode = 2;
            }
            if (mode == 0) {
                UiModeManager mUiModeManager = (UiModeManager) mContext.getSystemService(Context.UI_MODE_SERVICE);
                int currentNightMode = mUiModeManager.getNightMode();
                if (currentNightMode == UiModeManager.MODE_NIGHT_YES) {
                    return 2;
                } else if (currentNightMode == UiModeManager.MODE_NIGHT_NO) {
                    return 1;
                }
            }
        } catch (Throwable throwable) {
            LogHelper.logThrowable(throwable, new StringBuilder("getDarkMode error"),
                    AbstractLogger.getInstance(), TAG);
        }
        // Holds 0 when no rule matched or when any call threw.
        return mode;
    }

    /**
     * Reports time since boot, deep sleep included, as days, hours and minutes substituted into
     * timeFormat. It also remembers the format and queues the next poll when timePollingMinutes is
     * positive. Example: 90061000 ms gives 1 day, 1 hour and 1 minute, so "dd:HH:mm" becomes
     * "01:01:01". Returns null if anything throws.
     */
    public String getDeviceTime(String timeFormat) {
        String timeStr = null;
        try {
            this.deviceTimeFormat = timeFormat;
            long time = SystemClock.elapsedRealtime();
            // Integer division floors each unit and seconds are dropped, so the minute shown lags
            // uptime by up to 59 s.
            long day = time / (24 * 60 * 60 * 1000);
            long h = (time - day * 24 * 60 * 60 * 1000) / (60 * 60 * 1000);
            long min = ((time - day * 24 * 60 * 60 * 1000) - h * 60 * 60 * 1000) / (60 * 1000);
            timeStr = formatTime(day, h, min, timeFormat);

            // Each call queues one more delayed message; DeviceTimeHandler trims them to one when
            // it fires.
            if(timePollingMinutes > 0){
                initDeviceTimePolling();
            }
        } catch (Throwable throwable) {
            LogHelper.logThrowable(throwable, new StringBuilder("getDeviceTime error: "),
                    AbstractLogger.getInstance(), TAG);
            return null;
        }
        return timeStr;
    }

    /**
     * Created lazily on the main looper and read by DeviceTimeHandler to reschedule itself. It is
     * null until polling first starts and again after destroy.
     */
    Handler deviceTimeHandler;

    /**
     * Backs cpuRateHandler; it is started once and runs until destroy quits it.
     */
    private HandlerThread cpuHandlerThread;

    private void initDeviceTimePolling(){
        try {
            if(deviceTimeHandler == null){
                deviceTimeHandler = new DeviceTimeHandler(this, Looper.getMainLooper());
            }
            // The first tick comes a full interval after this call, not at once; resume sends an
            // immediate one.
            deviceTimeHandler.sendEmptyMessageDelayed(0, timePollingMinutes * 60000L);
        }catch (Throwable e) {
            LogHelper.logThrowable(e, new StringBuilder("initDeviceTimePolling error: "),
                    AbstractLogger.getInstance(), TAG);
        }
    }

    private Handler cpuRateHandler;

    /**
     * Must be set before getDeviceTime for polling to start, since only getDeviceTime checks it.
     * Each tick reads it again, so a change applies at the next reschedule.
     */
    public void setDeviceTimePollingTime(int timePollingMinutes) {
        this.timePollingMinutes = timePollingMinutes;
    }

    /**
     * Always returns 0.0f. The real rate arrives later through setCpuUseRate, once the second
     * sample of the queued pair is taken on the CPU thread.
     */
    public float getCpuUsedRate(String cpuRateFormat){
        this.cpuRateFormat = cpuRateFormat;
        initCpuUseRateHandler();
        return 0.0f;
    }

    private void initCpuUseRateHandler(){
        try {
            if(cpuHandlerThread == null){
                cpuHandlerThread = new HandlerThread("hn_cpu_rate");
                cpuHandlerThread.start();
            }
            if(cpuRateHandler == null){
                cpuRateHandler = new CpuRateHandler(this, cpuHandlerThread.getLooper());
            }
            // The first message stores a baseline sample and the second measures against it, so
            // the rate covers roughly that one second.
            cpuRateHandler.sendEmptyMessage(1);
            cpuRateHandler.sendEmptyMessageDelayed(1, 1000);
        }catch (Throwable e) {
            LogHelper.logThrowable(e, new StringBuilder("initCpuUseRateHandler error: "),
                    AbstractLogger.getInstance(), TAG);
        }
    }

    /**
     * Baseline /proc/stat sample held between the two calls of a pair; null means the next call
     * takes a new baseline.
     */
    private List<Long> lastCpuSample;

    /**
     * With no baseline, it stores one and returns 0. With a baseline, it returns the busy share of
     * the counters elapsed since then as a percentage, and clears the baseline. Example: totals
     * 1000 then 1200 and idle 600 then 650 give (200 - 50) / 200 = 75.0.
     */
    final double getCupRate() {
        try {
            if(lastCpuSample != null){
                //第一次取样accomplish
                List<Long> nowCpuInfoList = onReadCpu();//再次取样
                if(nowCpuInfoList == null || nowCpuInfoList.isEmpty()) {
                    //再次取样失败
                    AbstractLogger.getInstance().i(TAG, "getCupRate nowCpuInfoList is null or empty, return 0");
                    return 0;
                }

                long nowIdleTime = 0, nowTotalTime = 0, lastTotalTime = 0, lastIdleTime = 0;
                for(Long item: nowCpuInfoList) {
                    nowTotalTime += item;
                }
                for(Long item: lastCpuSample) {
                    lastTotalTime += item;
                }
                // Index 3 is idle in the list built by onReadCpu; iowait stays in the busy part
                // here.
                nowIdleTime = nowCpuInfoList.get(3);
                lastIdleTime = lastCpuSample.get(3);
                long useBusyTime = (nowTotalTime - lastTotalTime) - (nowIdleTime - lastIdleTime);
                // Clearing here makes the next call take a fresh baseline instead of reusing this
                // one.
                lastCpuSample = null;
                return useBusyTime * 1.0 / (nowTotalTime - lastTotalTime) * 100.0;
            }else{//未取样
                List<Long> readCpu = onReadCpu();
                if(readCpu == null || readCpu.isEmpty()){
                    //第一次取样失败,下一次重新取样
                    AbstractLogger.getInstance().i(TAG, "getCupRate readCpu is null or empty, return 0");
                    return 0;
                }
                lastCpuSample = readCpu;
                return 0;
            }
        }catch (Throwable e){
            LogHelper.logThrowable(e, new StringBuilder("getCupRate error: "),
                    AbstractLogger.getInstance(), TAG);
            return 0;
        }
    }

    // Reads the aggregate cpu line of /proc/stat
    private List<Long> onReadCpu() {
        // Returns the first ten counters of the aggregate line in order, with idle at index 3. An
        // unreadable file, a missing line or fewer than twelve tokens throws inside the try, and
        // the method yields an empty list rather than null.
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat")), 1000);
            // The aggregate line starts with "cpu" and two spaces, so splitting on single spaces
            // leaves an empty token at index 1, with the counters starting at index 2.
            String[] cpuInfos = reader.readLine().split(" ");
            if (cpuInfos.length <= 0) {
                AbstractLogger.getInstance().i(TAG, "onReadCpu return null");
                return null;
            }
            long user = CommonUtil2.parseLong(cpuInfos[2]);
            long nice = CommonUtil2.parseLong(cpuInfos[3]);
            long system = CommonUtil2.parseLong(cpuInfos[4]);
            long idle = CommonUtil2.parseLong(cpuInfos[5]);
            long iowait = CommonUtil2.parseLong(cpuInfos[6]);
            long irq = CommonUtil2.parseLong(cpuInfos[7]);
            long softirq = CommonUtil2.parseLong(cpuInfos[8]);
            long steal = CommonUtil2.parseLong(cpuInfos[9]);
            long guest = CommonUtil2.parseLong(cpuInfos[10]);
            long guest_nice = CommonUtil2.parseLong(cpuInfos[11]);
            List<Long> cpuTimes = new ArrayList<>();
            cpuTimes.add(user);
            cpuTimes.add(nice);
            cpuTimes.add(system);
            cpuTimes.add(idle);
            cpuTimes.add(iowait);
            cpuTimes.add(irq);
            cpuTimes.add(softirq);
            cpuTimes.add(steal);
            cpuTimes.add(guest);
            cpuTimes.add(guest_nice);
            return cpuTimes;
        } catch (Throwable e) {
            AbstractLogger.getInstance().e(TAG, "onReadCpu error: " + AbstractLogger.printException(e));
            return new ArrayList<>();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable e) {
                    LogHelper.logThrowable(e, new StringBuilder("onReadCpu reader.close error: "),
                            AbstractLogger.getInstance(), TAG);
                }
            }
        }
    }

    /**
     * Substitutes zero-padded values by token, checking "dd" before "DD", "HH" before "hh" and
     * "mm" before "MM". Matching is case-sensitive, replace changes every occurrence of the chosen
     * token, and values of 10 or more are written as they are. Null or empty formats come back
     * unchanged. Example: day 3, hour 14, min 5 with "DD days HH:mm" gives "03 days 14:05".
     */
    private String formatTime(long day, long hour, long min, String timeFormat) {
        String timeStr = timeFormat;
        try {
            if (!TextUtils.isEmpty(timeStr)) {
                String dateformat = null;
                if (timeStr.contains("dd")) {
                    dateformat = "dd";
                } else if (timeStr.contains("DD")) {
                    dateformat = "DD";
                }
                if (!TextUtils.isEmpty(dateformat)) {
                    String new_day = day < 10 ? "0" + day : day + "";
                    timeStr = timeStr.replace(dateformat, new_day);
                }

                if (timeStr.contains("HH")) {
                    dateformat = "HH";
                } else if (timeStr.contains("hh")) {
                    dateformat = "hh";
                }
                if (!TextUtils.isEmpty(dateformat)) {
                    String new_hour = hour < 10 ? "0" + hour : hour + "";
                    timeStr = timeStr.replace(dateformat, new_hour);
                }
                if (timeStr.contains("mm")) {
                    dateformat = "mm";
                } else if (timeStr.contains("MM")) {
                    dateformat = "MM";
                }
                if (!TextUtils.isEmpty(dateformat)) {
                    timeStr = timeStr.replace(dateformat, min < 10 ? "0" + min : min + "");
                }
            }
        } catch (Throwable throwable) {
            LogHelper.logThrowable(throwable, new StringBuilder("formatTime error: "),
                    AbstractLogger.getInstance(), TAG);
        }
        return timeStr;
    }

    /**
     * Takes the larger of the /data file-system size and the reflective volume sum, then converts
     * it to whole decimal gigabytes by truncating division. The result is passed through
     * CommonUtil2.totalStorageMaping. Example: 118900000000 bytes gives 118 before mapping.
     */
    public long getStorageTotal(Context context) {
        long Storage = 0;
        try {
            long tSize = getTotalInternalMemorySize();
            long tReflective = getTotalByReflective(context);
            long maxSize = Math.max(tSize, tReflective);
            Storage = maxSize / 1000000000L;

            Storage = CommonUtil2.totalStorageMaping(Storage);
            AbstractLogger.getInstance().d(TAG, " Storage total = " + Storage);
        } catch (Throwable throwable) {
            LogHelper.logThrowable(throwable, new StringBuilder("getStorageTotal error: "),
                    AbstractLogger.getInstance(), TAG);
        }
        return Storage;
    }

    /**
     * The mapped gigabyte figure times 1000, so 128 becomes 128000.
     */
    public long getStorageTotalNum(Context context) {
        long Storage = 0;
        try {
            Storage = getStorageTotal(context) * 1000;
            AbstractLogger.getInstance().d(TAG, " Storage total = " + Storage);
        } catch (Exception e) {
            ExceptionLogHelper.logError(e, new StringBuilder("getStorageTotalNum error: "),
                    AbstractLogger.getInstance(), TAG);
        }
        return Storage;
    }

    /**
     * Free bytes on /data in truncated decimal megabytes; for example, 2500000000 bytes gives
     * 2500.
     */
    public long getStorageFreeNum() {
        long Storage = 0;
        try {
            Storage = getAvailableInternalMemorySize() / 1000000L;
            AbstractLogger.getInstance().d(TAG, " StorageFreeNum = " + Storage);
        } catch (Exception e) {
            ExceptionLogHelper.logError(e, new StringBuilder("getStorageFreeNum error: "),
                    AbstractLogger.getInstance(), TAG);
        }
        return Storage;
    }

    /**
     * Free bytes on /data in decimal gigabytes rounded to the nearest whole number; for example,
     * 12600000000 bytes gives 12.6 and so 13.
     */
    public long getStorageFree() {
        long Storage = 0;
        try {
            float ds = getAvailableInternalMemorySize() / 1E9F;
            Storage = Math.round(ds);
            AbstractLogger.getInstance().d(TAG, "StorageFree = " + Storage);
        } catch (Exception e) {
            ExceptionLogHelper.logError(e, new StringBuilder("getStorageFree error: "),
                    AbstractLogger.getInstance(), TAG);
        }
        return Storage;
    }

    /**
     * Block count times block size from StatFs for the data directory's file system, or 0 on
     * failure.
     */
    private long getTotalInternalMemorySize() {
        long totalBlocks = 0;
        try {
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            totalBlocks = stat.getBlockCountLong();
            return totalBlocks * blockSize;
        } catch (Throwable exception) {
            LogHelper.logThrowable(exception, new StringBuilder("getTotalInternalMemorySize error: "),
                    AbstractLogger.getInstance(), TAG);
        }
        return 0;
    }

    /**
     * Uses the blocks available to apps, which can be fewer than the free blocks, times the block
     * size; gives 0 on failure.
     */
    private long getAvailableInternalMemorySize() {

        long availableBlocks = 0;
        long blockSize = 0;
        try {
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            blockSize = stat.getBlockSizeLong();
            availableBlocks = stat.getAvailableBlocksLong();
            return availableBlocks * blockSize;
        } catch (Exception exception) {
            ErrorLogHelper.logError(exception, new StringBuilder("--------error = "),
                    AbstractLogger.getInstance(), TAG);
        }
        return 0;
    }

    /**
     * Replaces any earlier callback; passing null stops deliveries without unregistering anything.
     */
    public void setSystemDataCallback(SystemDataCallback callback) {
        AbstractLogger.getInstance().i(TAG, "setSystemDataCallback --- " + callback);
        this.mCallback = callback;
    }

    /**
     * Returns AudioManager's ringer mode, or 0 when the call throws.
     */
    public int getRingerMode(Context context) {
        int ring_mode = 0;
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            ring_mode = audioManager.getRingerMode();
            AbstractLogger.getInstance().d(TAG, "ring mode  = " + ring_mode);
        } catch (Exception e) {
            ExceptionLogHelper.logError(e, new StringBuilder("getRingerMode error: "),
                    AbstractLogger.getInstance(), TAG);
        }
        return ring_mode;
    }

    /**
     * Reads a build property through a system-properties class loaded by name. invoke gets the
     * Class as its receiver, which a static method ignores. Returns null when the class or method
     * is absent.
     */
    public String getSystemVersion() {
        String sysVersion = null;
        try {
            Class<?> clz = Class.forName("com.hihonor.android.os.SystemPropertiesEx");
            Method get = clz.getDeclaredMethod("get", String.class);
            sysVersion = (String) get.invoke(clz, "ro.build.version.magic");

        } catch (Throwable throwable) {
            AbstractLogger.getInstance().e(TAG, "get version error");
        }
        AbstractLogger.getInstance().d(TAG, "sysVersion = " + sysVersion);
        return sysVersion;
    }

    /**
     * Always returns 0. On the first call it registers a torch callback that later reports 1 for
     * on and 0 for off. new Handler() binds to the calling thread's looper, so the caller's thread
     * needs one.
     */
    public int getflashlightState(Context context) {
        int state = 0;
        try {
            CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            if (mTorchCallback == null) {
                mTorchCallback = new CameraManager.TorchCallback() {
                    @Override
                    public void onTorchModeChanged(String cameraId, boolean enabled) {
                        // cameraId is ignored, so a torch change on any camera is reported as the
                        // single state.
                        int flash_state = 0;
                        if (enabled) {
                            flash_state = 1;
                        }
                        if (mCallback != null) {
                            mCallback.setFlashlightState(flash_state);
                        }
                        AbstractLogger.getInstance().d(TAG, "flashState = " + flash_state);

                    }
                };
                manager.registerTorchCallback(mTorchCallback, new Handler());
            }
        } catch (Throwable throwable) {
            LogHelper.logThrowable(throwable, new StringBuilder("getflashlightState error: "),
                    AbstractLogger.getInstance(), TAG);
        }
        return state;
    }

    /**
     * Registers only while mRotationObserver is null. It watches the exact auto-rotate URI without
     * descendants and runs onChange on the main looper.
     */
    private void registerRotationObserver(Context context) {
        try {
            ContentResolver cr = context.getContentResolver();
            if (mRotationObserver == null) {
                mRotationObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
                    @Override
                    public void onChange(boolean selfChange) {
                        // onChange carries no value, so the setting is read fresh from settings.
                        int mode = getAutomaticRotary(mContext);
                        if (mCallback != null) {
                            mCallback.setAutomaticRotaryState(mode);
                        }
                    }
                };

                if (cr != null) {
                    Uri uri = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION);
                    cr.registerContentObserver(uri, false, mRotationObserver);
                }
            }
        } catch (Throwable throwable) {
            LogHelper.logThrowable(throwable, new StringBuilder("registerRotationObserver error: "),
                    AbstractLogger.getInstance(), TAG);
        }
    }


    /**
     * Sends an immediate tick, which pushes the time and re-arms the poll. It does nothing before
     * polling has first started, and it does not restart CPU sampling.
     */
    public void resume(){
        if (deviceTimeHandler != null) {
            deviceTimeHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Drops pending time polls and queued CPU samples. A pair cut short leaves its baseline in
     * lastCpuSample, so the next sample measures against that older one.
     */
    public void pause(){
        if(deviceTimeHandler != null){
            deviceTimeHandler.removeMessages(0);
        }
        if (cpuRateHandler != null) {
            cpuRateHandler.removeMessages(1);
        }
    }


}
