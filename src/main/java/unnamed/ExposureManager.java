/*
 * Keeps a process-wide record of which items have been exposed, in a static ArrayMap shared by all
 * callers. Each BaseGW overload derives an id with generateExposureId and defers to the String
 * overload. Every String overload treats a null or empty id as a no-op, returning false where it
 * returns a value. Entries persist until removeExposure drops them.
 */
package unnamed;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;

/**
 * 曝光去重管理器
 */
public final class ExposureManager {
    private static final String LOG_TAG = "ExposureManager";
    
    // 使用ArrayMap存储已曝光的Item标识
    private static final ArrayMap<String, Boolean> exposedIds = new ArrayMap<>();
    
    /**
     * 生成唯一曝光ID
     * @param baseGW 数据对象
     * @return 唯一标识（requestId、apkId 各带长度前缀，后接 trackPos；三者皆空时为空串）
     */
    public static String generateExposureId(BaseGW baseGW) {
        if (baseGW == null) {
            AppLog.w(LOG_TAG, "generateExposureId: baseGW is null");
            return "";
        }
        
        String requestId = baseGW.getRequestId() != null ? baseGW.getRequestId() : "";
        String apkId = baseGW.getApkId() != null ? baseGW.getApkId() : "";
        String trackPos = baseGW.getTrackPos() != null ? baseGW.getTrackPos() : "";
        
        // requestId and apkId each get their length and a colon in front, so different splits stay
        // distinct. For example, "ab", "c", "x" gives "2:ab1:cx", while "a", "bc", "x" gives
        // "1:a2:bcx". When all three are empty, or baseGW is null, the id is empty and nothing is
        // read or written.
        return (requestId + apkId + trackPos).isEmpty() ? ""
                : requestId.length() + ":" + requestId + apkId.length() + ":" + apkId + trackPos;
    }
    
    /**
     * 判断是否已经曝光（通过ID）
     * @param exposureId 曝光ID
     * @return true-已曝光，false-未曝光
     */
    public static boolean isExposed(String exposureId) {
        if (TextUtils.isEmpty(exposureId)) {
            AppLog.w(LOG_TAG, "isExposed: exposureId is empty");
            return false;
        }
        // An id that was never marked reads as null from the map, which Boolean.TRUE.equals turns
        // into false.
        return Boolean.TRUE.equals(exposedIds.get(exposureId));
    }
    
    /**
     * 判断是否已经曝光（通过BaseGW对象）
     * @param baseGW 数据对象
     * @return true-已曝光，false-未曝光
     */
    public static boolean isExposed(BaseGW baseGW) {
        String exposureId = generateExposureId(baseGW);
        return isExposed(exposureId);
    }
    
    /**
     * 标记为已曝光（通过ID）
     * @param exposureId 曝光ID
     * @return true-标记成功，false-ID为空
     */
    public static boolean markExposed(String exposureId) {
        if (TextUtils.isEmpty(exposureId)) {
            AppLog.w(LOG_TAG, "markExposed: exposureId is empty");
            return false;
        }
        // Marking the same id twice overwrites the entry and still returns true.
        exposedIds.put(exposureId,true);
        AppLog.d(LOG_TAG, "markExposed: " + exposureId);
        return true;
    }
    
    /**
     * 标记为已曝光（通过BaseGW对象）
     * @param baseGW 数据对象
     * @return true-标记成功，false-ID为空
     */
    public static boolean markExposed(BaseGW baseGW) {
        String exposureId = generateExposureId(baseGW);
        return markExposed(exposureId);
    }
    
    /**
     * 移除曝光标记（通过ID）
     * @param exposureId 曝光ID
     */
    public static void removeExposure(String exposureId) {
        if (TextUtils.isEmpty(exposureId)) {
            AppLog.w(LOG_TAG, "remove: exposureId is empty");
            return;
        }
        exposedIds.remove(exposureId);
        AppLog.d(LOG_TAG, "remove: " + exposureId);
    }
    
    /**
     * 移除曝光标记（通过BaseGW对象）
     * @param baseGW 数据对象
     */
    public static void removeExposure(BaseGW baseGW) {
        String exposureId = generateExposureId(baseGW);
        removeExposure(exposureId);
    }
}
