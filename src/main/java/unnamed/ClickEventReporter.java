/*
 * Reports a click on a theme item as an analytics event. It fills one shared ReportInfo and sends
 * it, converted to a string map, under a fixed event id. The length of resType and whether
 * itemInfo is present decide the info, service id and error code fields.
 */
package unnamed;

import com.hihonor.android.thememanager.common.ItemInfo;

import java.util.LinkedHashMap;

public class ClickEventReporter {

    /**
     * One builder is reused across all calls. Each branch sets the same seven fields, so nothing
     * from an earlier click carries into those fields.
     */
    private static ReportInfo eventBuilder = new ReportInfo();

    public static void reportClickResult(ItemInfo itemInfo, int position, String pageType, int type, String resType) {
        // A null resType sends no event at all.
        if (resType == null) {
            return;
        }

        // A resType longer than one character is reported without item details and with error code
        // "0", even when itemInfo is present. For example, "ab" with a non-null item still gives
        // info "null".
        if (resType.length() > 1) {
            eventBuilder.setInfo("null");
            eventBuilder.setResourceServiceId("null");
            eventBuilder.setPageType(pageType);
            eventBuilder.setPosition(String.valueOf(position));
            eventBuilder.setType(String.valueOf(type));
            eventBuilder.setResType(resType);
            eventBuilder.setErrorCode("0");
        } else if (itemInfo != null) {
            eventBuilder.setInfo("nonEmpty");
            eventBuilder.setResourceServiceId(String.valueOf(itemInfo.serviceId));
            eventBuilder.setPageType(pageType);
            eventBuilder.setPosition(String.valueOf(position));
            eventBuilder.setType(String.valueOf(type));
            eventBuilder.setResType(resType);
            eventBuilder.setErrorCode("0");
        } else {
            eventBuilder.setInfo("null");
            eventBuilder.setResourceServiceId("null");
            eventBuilder.setPageType(pageType);
            eventBuilder.setPosition(String.valueOf(position));
            eventBuilder.setType(String.valueOf(type));
            eventBuilder.setResType(resType);
            eventBuilder.setErrorCode("1");
        }

        LinkedHashMap<String, String> transBean2Map = TrackUtils.transBean2Map(eventBuilder);
        // The same id string is passed as both arguments.
        AnalyticsUtils.getInstance().onOmeEvent("900000416", "900000416", transBean2Map, true);
    }
}
