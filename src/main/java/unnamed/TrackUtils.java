package unnamed;

import android.text.TextUtils;

import com.hihonor.android.thememanager.utils.GsonUtils;

import java.util.LinkedHashMap;

public class TrackUtils {
    public static void putNonEmpty(LinkedHashMap linkedHashMap, String str, Object obj) {
        putIfNonEmpty(linkedHashMap, str, obj);
    }

    /**
     * Copies the tab id and uses the click's target id as the exposure's source id. Module info is
     * copied only when z is true. A null on either side leaves everything unchanged.
     */
    public static void buildFromClickToExposure(AdReportInfo adReportInfo, AdReportInfo adReportInfo2, boolean z) {
        if (adReportInfo != null && adReportInfo2 != null) {
            adReportInfo2.setTabId(adReportInfo.getTabId());
            adReportInfo2.setSourceId(adReportInfo.getTargetId());
            if (z) {
                adReportInfo2.buildTargetModuleInfo(adReportInfo);
            }
        }
    }

    /**
     * Unlike the click-to-exposure path, source and target ids are copied as they are, and the
     * last module id is cleared.
     */
    public static void buildFromPageToClickOrExposure(AdReportInfo adReportInfo, AdReportInfo adReportInfo2, boolean z) {
        if (adReportInfo != null && adReportInfo2 != null) {
            adReportInfo2.setTabId(adReportInfo.getTabId());
            adReportInfo2.setSourceId(adReportInfo.getSourceId());
            adReportInfo2.setTargetId(adReportInfo.getTargetId());
            adReportInfo2.setLastModuleId(null);
            if (z) {
                adReportInfo2.buildSourceModuleInfo(adReportInfo);
            }
        }
    }

    public static boolean isDetailPage(String str) {
        return TextUtils.equals(str, "theme_detail") || TextUtils.equals(str, "font_detail") || TextUtils.equals(str, "wallpaper_detail");
    }

    private static void putIfNonEmpty(LinkedHashMap linkedHashMap, String str, Object obj) {
        // obj must not be null because toString() is called on it. An empty key or empty value
        // text leaves the map unchanged.
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(obj.toString())) {
            return;
        }
        linkedHashMap.put(str, obj.toString());
    }

    /**
     * On a runtime failure the error is logged and an empty map is returned, never null.
     */
    public static LinkedHashMap<String, String> transBean2Map(Object obj) {
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        try {
            LinkedHashMap linkedHashMap2 = GsonUtils.fromJson(GsonUtils.toJson(obj), LinkedHashMap.class);
            if (!CollectionUtils.isEmpty(linkedHashMap2)) {
                linkedHashMap2.forEach(new DispatchConsumer(linkedHashMap, 4));
            }
        } catch (RuntimeException e) {
            TypedDispatcher.logExceptionWithMessage(e, new StringBuilder("transBean2Map causeException : "), "cv4");
        }
        return linkedHashMap;
    }
}
