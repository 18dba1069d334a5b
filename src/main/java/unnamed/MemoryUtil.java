/*
 * Static helpers that report free storage, available RAM and low-memory state through Android
 * system services, and that decide whether a download of a given size fits. Storage results come
 * back in bytes from getAvailableStorageSize but in units of M from getSDAvailableSize, so callers
 * must not mix them. sdcardNoMoreSpace builds on getAvailableStorageSize, and getPhoneTotalMemInGb
 * builds on getSysAvailMemSizeInMb.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;

import androidx.annotation.RequiresApi;

import com.misadex.modulecomponent.ModuleSharedComponents;

import java.io.File;
import java.util.UUID;

public class MemoryUtil {
    /**
     * Bytes per mebibyte, 2^20; every "MB" result in this class is divided by it.
     */
    public static long M = 1048576;

    public static long getAvailableStorageSize(Context context) {
        return getAvailableStorageSizeApi26(context);
    }

    @RequiresApi(26)
    private static long getAvailableStorageSizeApi26(Context context) {
        StorageManager storageManager = (StorageManager) context.getSystemService("storage");
        StorageStatsManager storageStatsManager = (StorageStatsManager) context.getSystemService("storagestats");
        UUID storageUuid = StorageManager.UUID_DEFAULT;
        // A null or unparsable volume UUID leaves storageUuid at UUID_DEFAULT, so the lookup still
        // targets the default internal volume.
        String uuidStr = storageManager.getPrimaryStorageVolume().getUuid();
        if (uuidStr != null) {
            try {
                storageUuid = UUID.fromString(uuidStr);
            } catch (IllegalArgumentException e) {
            }
        }
        try {
            return storageStatsManager.getFreeBytes(storageUuid);
        } catch (Exception e) {
            ModuleSharedComponents.logger.i("MemoryUtil", "getAvailableStorageSizeApi26: " + e.getMessage());
            // Any failure reports 0 free bytes, which sdcardNoMoreSpace then treats as no space at
            // all.
            return 0;
        }
    }

    private static long getAvailableStorageSizeLegacy() {
        String path = Environment.getDataDirectory().getPath();
        StatFs sf = new StatFs(path);
        return sf.getAvailableBlocksLong() * sf.getBlockSizeLong();
    }

    public static int getPhoneTotalMemInGb(Context context) {
        // Takes available memory, not total, in MB and rounds up to thousands: 3500 MB gives 3.5,
        // then 4.
        return (int)Math.ceil((float)getSysAvailMemSizeInMb(context) / 1000.0F);
    }

    public static long getSDAvailableSize(Context context) {
        ModuleSharedComponents.logger.i("MemoryUtil", " start getSDAvailableSize ------------ ");
        File sdcardDir = context.getExternalFilesDir("");
        if (sdcardDir == null) {
            ModuleSharedComponents.logger.w("MemoryUtil", "getSDAvailableSize: sdcard 不可用");
            return 0;
        }
        sdcardDir = sdcardDir.getAbsoluteFile();
        StatFs sf = new StatFs(sdcardDir.getPath());
        // Integer division floors the result: 4096-byte blocks times 1000 free blocks is 4,096,000
        // bytes, which gives 3 here.
        long blockSize = sf.getBlockSize();
        long blocks = sf.getAvailableBlocks();
        long avilableSize = (blockSize * blocks)/M;
        ModuleSharedComponents.logger.i("MemoryUtil", avilableSize + " getSDAvailableSize ------------size:  " + avilableSize);
        return (blockSize * blocks) / M;
    }

    public static long getSysAvailMemSizeInMb(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memInfo);
        long availsize = memInfo.availMem;
        long mSize = memInfo.totalMem;
        StringBuilder mSizeStr = new StringBuilder().append(mSize / 1024 / 1024).append(" getSysAvailMemSize: ");
        mSizeStr.append(availsize / 1024 / 1024);
        ModuleSharedComponents.logger.i("MemoryUtil", mSizeStr.toString());
        // The log line shows total and available memory, but only available memory is returned,
        // floored to whole units of M.
        return availsize / M;
    }

    public static boolean isLowMemory(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memInfo);
        return memInfo.lowMemory;
    }

    public static boolean sdcardNoMoreSpace(Context context, long requiredSize) {
        long availableStorageSize = getAvailableStorageSize(context);
        // Storage counts as sufficient only when 95% of free bytes exceeds the request, so
        // requiredSize must be in bytes: with 1000 bytes free, 950 required gives 950 > 950, which
        // is false, so this returns true.
        boolean isSufficient = ((double) availableStorageSize) * 0.95d > ((double) requiredSize);
        ModuleSharedComponents.logger.d("MemoryUtil", "isMemorySufficient availableStorageSize:" + availableStorageSize + " ,requiredSize:" + requiredSize + " ,isSufficient:" + isSufficient);
        return !isSufficient;
    }
}
