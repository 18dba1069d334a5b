/*
 * Reports the outcome of binding a resource to a control as analytics event 900000417. Each
 * overload fills the one static ReportInfo with error code, service or local id, adapter name,
 * title and target id. It then converts that record to a string map with TrackUtils.transBean2Map
 * and sends it through AnalyticsUtils.
 */
package unnamed;

import com.hihonor.android.thememanager.common.ItemInfo;
import com.hihonor.android.thememanager.hitop.mate.Slot;

import java.util.LinkedHashMap;

/**
 * 上报资源绑定结果
 *
 */
public class BindResultReporter {

    /**
     * Shared by both overloads and all calls. Every branch sets all five fields, so no value from
     * an earlier report carries into the next one.
     */
    private static ReportInfo reportInfo = new ReportInfo();

    /**
     * 绑定结果上报
     *
     * @param itemInfo          绑定结果中绑定资源实体
     * @param resourceTypeAdapt 绑定目标
     * @param controlId         控件标识
     */
    public static void reportBindResult(ItemInfo itemInfo, String resourceTypeAdapt, String controlId) {
        ReportInfo trackInfo = reportInfo;

        if (itemInfo != null) {
            // 绑定成功，储存serviceId
            trackInfo.setErrorCode("0");
            trackInfo.setResourceServiceId(String.valueOf(itemInfo.serviceId));
            trackInfo.setAdapterName(resourceTypeAdapt);
            trackInfo.setTitle(itemInfo.title);
            trackInfo.setTargetId(controlId);
        } else {
            // 目标id为空或长度超过1时，判定本次绑定为多资源绑定
            if ((controlId != null) && (controlId.length() <= 1)) {
                trackInfo.setErrorCode("1");
                trackInfo.setResourceServiceId("null");
                trackInfo.setAdapterName(resourceTypeAdapt);
                trackInfo.setTitle("null");
                trackInfo.setTargetId(controlId);
            } else {
                trackInfo.setErrorCode("0");
                trackInfo.setResourceServiceId("null");
                trackInfo.setAdapterName(resourceTypeAdapt);
                trackInfo.setTitle("Non_single_resource");
                trackInfo.setTargetId(controlId);
            }
        }
        LinkedHashMap<String, String> params = TrackUtils.transBean2Map(trackInfo);
        AnalyticsUtils.getInstance().onOmeEvent("900000417", "900000417", params, true);
    }

    /**
     * 重载绑定结果上报方法，控件绑定一组资源用
     *
     * @param slot              绑定结果中的一组资源实体
     * @param resourceTypeAdapt 绑定目标
     */
    public static void reportBindResult(Slot slot, String resourceTypeAdapt) {
        ReportInfo tracInfo = reportInfo;
        // Only a non-empty preview counts as success. Without one, the slot's id, title and
        // resource type are still reported, with code 1.
        if (slot != null) {
            // 这组资源无预览图时视为绑定失败
            if (slot.getPreview() != null && !"".equals(slot.getPreview())) {
                // 绑定成功，资源唯一标识，储存localId
                tracInfo.setErrorCode("0");
                tracInfo.setResourceServiceId(slot.getLocalId());
                // 保存绑定目标的控件类型适配名
                tracInfo.setAdapterName(resourceTypeAdapt);
                tracInfo.setTitle(slot.getTitle());
                tracInfo.setTargetId(slot.getResType());
            } else {
                // 绑定失败
                tracInfo.setErrorCode("1");
                tracInfo.setResourceServiceId(slot.getLocalId());
                tracInfo.setAdapterName(resourceTypeAdapt);
                tracInfo.setTitle(slot.getTitle());
                tracInfo.setTargetId(slot.getResType());
            }
        } else {
            // 绑定失败
            tracInfo.setErrorCode("1");
            // No slot at all: every identifying field gets the literal string "null".
            tracInfo.setResourceServiceId("null");
            tracInfo.setAdapterName(resourceTypeAdapt);
            tracInfo.setTitle("null");
            tracInfo.setTargetId("null");
        }
        LinkedHashMap<String, String> params = TrackUtils.transBean2Map(tracInfo);
        AnalyticsUtils.getInstance().onOmeEvent("900000417", "900000417", params, true);
    }
}
