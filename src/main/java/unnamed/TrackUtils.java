package unnamed;

import android.text.TextUtils;

import com.hihonor.android.thememanager.utils.GsonUtils;

import java.util.LinkedHashMap;

public class TrackUtils {
    public static void putNonEmpty(LinkedHashMap map, String key, Object value) {
        putIfNonEmpty(map, key, value);
    }

    /**
     * Copies the tab id and uses the click's target id as the exposure's source id. Module info is
     * copied only when copyModuleInfo is true. A null on either side leaves everything unchanged.
     */
    public static void buildFromClickToExposure(AdReportInfo fromInfo, AdReportInfo toInfo, boolean copyModuleInfo) {
        if (fromInfo != null && toInfo != null) {
            toInfo.setTabId(fromInfo.getTabId());
            toInfo.setSourceId(fromInfo.getTargetId());
            if (copyModuleInfo) {
                toInfo.buildTargetModuleInfo(fromInfo);
            }
        }
    }

    /**
     * Unlike the click-to-exposure path, source and target ids are copied as they are, and the
     * last module id is cleared.
     */
    public static void buildFromPageToClickOrExposure(AdReportInfo fromInfo, AdReportInfo toInfo, boolean copyModuleInfo) {
        if (fromInfo != null && toInfo != null) {
            toInfo.setTabId(fromInfo.getTabId());
            toInfo.setSourceId(fromInfo.getSourceId());
            toInfo.setTargetId(fromInfo.getTargetId());
            toInfo.setLastModuleId(null);
            if (copyModuleInfo) {
                toInfo.buildSourceModuleInfo(fromInfo);
            }
        }
    }

    public static boolean isDetailPage(String page) {
        return TextUtils.equals(page, "theme_detail") || TextUtils.equals(page, "font_detail") || TextUtils.equals(page, "wallpaper_detail");
    }

    private static void putIfNonEmpty(LinkedHashMap map, String key, Object value) {
        // value must not be null because toString() is called on it. An empty key or empty value
        // text leaves the map unchanged.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value.toString())) {
            return;
        }
        map.put(key, value.toString());
    }

    /**
     * On a runtime failure the error is logged and an empty map is returned, never null.
     */
    public static LinkedHashMap<String, String> transBean2Map(Object bean) {
        LinkedHashMap<String, String> result = new LinkedHashMap<>();
        try {
            LinkedHashMap beanMap = GsonUtils.fromJson(GsonUtils.toJson(bean), LinkedHashMap.class);
            if (!CollectionUtils.isEmpty(beanMap)) {
                beanMap.forEach(new DispatchConsumer(result, 4));
            }
        } catch (RuntimeException e) {
            TypedDispatcher.logExceptionWithMessage(e, new StringBuilder("transBean2Map causeException : "), "cv4");
        }
        return result;
    }
}
