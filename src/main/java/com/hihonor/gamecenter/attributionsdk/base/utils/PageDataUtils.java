/*
 * Turns a game-list response into picture-text items for a listener, keeping only games that are
 * not installed on the device, and later serves pages from a cached copy. getPageData filters the
 * first resource's game list. Once a full page of not-installed games has been found, it calls
 * processData early with copies, then calls it again with the full set. processData has the
 * DataCallback fill the item list, parses the template and notifies the listener, and on the final
 * pass caches the list and template in static fields. handlePagination slices that cache as a
 * ring, and release clears it.
 */
package com.hihonor.gamecenter.attributionsdk.base.utils;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.hihonor.gamecenter.attributionsdk.base.HnGW;
import com.hihonor.gamecenter.attributionsdk.base.Resource;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseTemplate;
import com.hihonor.gamecenter.attributionsdk.base.api.PictureTextExpressGW;
import com.hihonor.gamecenter.attributionsdk.base.api.PictureTextGWLoadListener;
import com.hihonor.gamecenter.attributionsdk.base.bean.BaseHnInfo;
import com.hihonor.gamecenter.attributionsdk.base.bean.CommonTrackUrl;
import com.hihonor.gamecenter.attributionsdk.base.bean.HnParams;
import com.hihonor.gamecenter.attributionsdk.base.bean.PictureTextTemplate;
import com.hihonor.gamecenter.attributionsdk.base.callback.DataCallback;
import com.hihonor.gamecenter.attributionsdk.base.net.resp.BaseGWInfoResp;
import com.hihonor.gamecenter.attributionsdk.base.net.resp.MultiResGamesResp;
import com.hihonor.gamecenter.attributionsdk.base.report.hianalytics.bean.HnEventBean;
import com.hihonor.gamecenter.attributionsdk.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AppUtils2;
import unnamed.AppLog;

/**
 * 页面数据工具类
 */
@Keep
public class PageDataUtils {
    private static final String TAG = "PageDataUtils";
    /**
     * Last complete item list, written only by the final processData pass and read by
     * handlePagination. It is null before that pass and after release.
     */
    private static List<PictureTextExpressGW> mDataList;
    /**
     * Template parsed together with mDataList. It may be null when parsing failed or produced no
     * BaseTemplate.
     */
    private static BaseTemplate mBaseTemplate;

    /**
     * Empty or null inputs become "", so these three bean fields are never null. The resource id
     * and track parameter are not set here and stay null.
     */
    private static HnEventBean buildHnEventBean(String templateType, String requestId, String trackId) {
        return new HnEventBean.Builder().setRequestId(TextUtils.isEmpty(requestId) ? "" : requestId)
                .setTemplateType(TextUtils.isEmpty(templateType) ? "" : templateType)
                .setTrackId(TextUtils.isEmpty(trackId) ? "" : trackId).build();
    }

    /**
     * 具体业务的数据
     *
     * @param res            Resource
     * @param baseGWResponse MultiResGamesResp
     * @param callback       DataCallback
     */
    public static void getPageData(Resource res, MultiResGamesResp baseGWResponse, PictureTextGWLoadListener listener,
                                   HnParams hnAdParams, String trackId, DataCallback callback) {
        // This list stays empty through the loop. Each processData call therefore gets its own
        // list for the callback to fill, and the first page's items are built once in the early
        // pass and again in the final pass.
        List<PictureTextExpressGW> dataList = new ArrayList<>();

        // A missing required argument ends the call with no listener notification at all. A null
        // hnAdParams is allowed and only gives an empty request id.
        if (res == null || baseGWResponse == null || listener == null || callback == null) {
            AppLog.e(TAG, "Invalid input parameters");
            return;
        }
        if (baseGWResponse.getResourceGames() == null || baseGWResponse.getResourceGames().isEmpty()) {
            AppLog.e(TAG, "resGames is null or empty");
            return;
        }
        // Only the first resource entry is used; any further entries in the response are ignored.
        BaseGWInfoResp resGames = baseGWResponse.getResourceGames().get(0);
        String reqId = hnAdParams != null ? hnAdParams.getReqId() : "";
        int pageSize = res.getPageSize();
        int pageIndex = res.getPageIndex();
        AppLog.i(TAG, "pageSize: " + pageSize + " pageIndex: " + pageIndex);
        if (resGames.getGameList() != null) {
            List<BaseHnInfo> notInstalled = new ArrayList<>();
            String packageName = getInputAppPackage(res.getExtraContextMap());
            for (BaseHnInfo baseHnInfo : resGames.getGameList()) {
                // A game whose package equals the caller-supplied package is dropped, but only
                // when the media type is "017".
                if (shouldSkipInstallModeApp(baseHnInfo, packageName, res)) {
                    AppLog.i(TAG, "shouldSkipInstallModeApp: inputApp " + packageName);
                    continue;
                }
                // Installed games are skipped entirely; only not-installed ones become items.
                boolean isInstalled = AppUtils2.isAppInstalled(HnGW.get().getContext(), baseHnInfo.getPackageName());
                if (!isInstalled) {
                    notInstalled.add(baseHnInfo);
                    // 未安装数量达到一页时先返回第一页
                    if (notInstalled.size() == pageSize) {
                        AppLog.i(TAG, "notInstalled.size(): " + notInstalled.size());
                        // Copies are passed so the loop can keep adding to notInstalled. Example
                        // with pageSize 3 and five not-installed games: the early call delivers
                        // items for games 1 to 3. The final call then builds all five and caches
                        // them without notifying again, because 5 is not below 3.
                        processData(true, new ArrayList<>(notInstalled), new ArrayList<>(dataList),
                                resGames, res, callback, listener, reqId, trackId);
                    }
                }
            }
            // 再次处理，保证数据完整
            processData(false, notInstalled, dataList, resGames, res, callback, listener, reqId,
                    trackId);
        }
    }

    private static boolean shouldSkipInstallModeApp(BaseHnInfo baseHnInfo, String packageName, Resource res) {
        // packageName is at least "" here, so a game whose package is null never matches.
        return TextUtils.equals(packageName, baseHnInfo.getPackageName())
                && "017".equals(res.getMediaType());
    }

    private static String getInputAppPackage(Map<String, Object> extraContextMap) {
        String packageName = "";
        // A value under "packageName" that is not a String is ignored, and "" is returned.
        if (extraContextMap != null && extraContextMap.containsKey("packageName")) {
            Object object = extraContextMap.get("packageName");
            if (object instanceof String) {
                packageName = (String) object;
            }
        }
        return packageName;
    }

    public static void handlePagination(int pageSize, int pageIndex, PictureTextGWLoadListener listener) {
        // Before any final processData pass, or after release, there is nothing to page and the
        // listener is not called.
        if (mDataList == null || mDataList.isEmpty()) {
            return;
        }
        AppLog.d(TAG, "handlePagination dataList: " + mDataList.size());
        List<PictureTextExpressGW> notInstalledList = new ArrayList<>(mDataList);
        List<PictureTextExpressGW> provideDataList = new ArrayList<>();
        int totalSize = notInstalledList.size();

        // 数据不足一页时全部返回
        if (totalSize < pageSize) {
            AppLog.d(TAG, "handlePagination totalSize less than pagesize: ");
            returnData(notInstalledList, listener, mBaseTemplate);
            return;
        }
        // Pages wrap around the list, and pageIndex counts from 1. With 10 items, pageSize 4 and
        // pageIndex 3, start = (2*4)%10 = 8. The first slice takes items 8 and 9, then the loop
        // restarts at 0 and adds items 0 and 1, giving four.
        int startIndex = ((pageIndex - 1) * pageSize) % totalSize;
        int remainingSize = pageSize;

        // Since totalSize is at least pageSize here, the loop runs at most twice: one slice to the
        // end of the list and one from its start. A pageSize of 0 skips the loop and returns an
        // empty list.
        while (remainingSize > 0) {
            AppLog.d(TAG, "startIndex: " + startIndex);
            int endIndex = Math.min(startIndex + remainingSize, totalSize);
            AppLog.d(TAG, "endIndex: " + endIndex);
            provideDataList.addAll(notInstalledList.subList(startIndex, endIndex));
            remainingSize -= (endIndex - startIndex);
            AppLog.d(TAG, "remaining: " + remainingSize);

            startIndex = 0;
        }

        AppLog.d(TAG, "provideDataList: " + provideDataList.size());
        returnData(provideDataList, listener, mBaseTemplate);
    }

    /**
     * notInstalledList：未安装的游戏列表
     * dataList：这边生成的所有数据
     * isFirstPage: 第一页，用于优先展示
     *
     * @param isFirstPage      是否第一页
     * @param notInstalledList 未安装应用列表
     * @param dataList         数据列表
     * @param resGamesInfo     应用信息
     * @param callback         数据回调
     * @param listener         监听器
     */
    private static void processData(boolean isFirstPage, List<BaseHnInfo> notInstalledList,
                                    List<PictureTextExpressGW> dataList, BaseGWInfoResp resGamesInfo,
                                    Resource res, DataCallback callback, PictureTextGWLoadListener listener,
                                    String requestId, String trackId) {

        if (callback == null) {
            AppLog.w(TAG, "DataCallback is null");
            return;
        }
        String resourceId = res.getResourceId();

        // Each not-installed game is passed to the callback with the same request, resource and
        // track ids. This method never adds to dataList itself; only the callback fills it.
        for (BaseHnInfo hnInfo : notInstalledList) {
            callback.onGetData(dataList, hnInfo, requestId, resourceId, trackId, res.getExtraContextMap(),
                    res.getExtTrackParamMap());
        }

        AppLog.i(TAG, "processData dataList: " + dataList.size());

        BaseTemplate baseTemplate = null;

        try {
            // The template JSON is parsed into the class chosen by the response's template type.
            // If the result is not a BaseTemplate, baseTemplate stays null and the items are still
            // delivered with a null template.
            Object template = GsonUtil.fromJson(resGamesInfo.getTemplateInfo(),
                    BaseTemplate.getClassType(resGamesInfo.getTemplateType()));
            if (template instanceof BaseTemplate) {
                baseTemplate = (BaseTemplate) template;
                // The event bean takes its template type from the resource, not from the response.
                baseTemplate.setHnEventBean(buildHnEventBean(res.getTemplateType(), requestId, trackId));
            }
            if (baseTemplate instanceof PictureTextTemplate) {
                PictureTextTemplate textTemplate = (PictureTextTemplate) baseTemplate;
                PictureTextTemplate.More more = textTemplate.getMore();
                if (more != null) {
                    CommonTrackUrl commonTrackUrl = more.getCommonTrackUrl();
                    // For picture-text templates, the "more" link's track URL has its placeholders
                    // filled from the response, which also sets that link's click and impression
                    // URLs.
                    TrackEventManager.getInstance()
                            .processCommentTrackUrl(commonTrackUrl, resGamesInfo.getTrackUrlPlaceholder());
                }
            }
        } catch (Exception e) {
            AppLog.e(TAG, "Template parsing error", e);
        }

        // 数据不足时的判断
        boolean isLessOnePage = notInstalledList.size() < res.getPageSize();
        AppLog.i(TAG, "isFirstPage: " + isFirstPage + ", isLessOnePage: " + isLessOnePage);
        if (isFirstPage || isLessOnePage) {
            returnData(dataList, listener, baseTemplate);
        }

        // Only the final pass caches, so handlePagination always pages over the full list.
        if (!isFirstPage) {
            mDataList = dataList;
            mBaseTemplate = baseTemplate;
        }
    }

    /**
     * After this, handlePagination does nothing until getPageData runs again with a non-null game
     * list.
     */
    public static void release() {
        mDataList = null;
        mBaseTemplate = null;
    }

    private static void returnData(List<PictureTextExpressGW> dataList, PictureTextGWLoadListener listener, BaseTemplate baseTemplate) {
        // getPageData already rejects a null listener, but handlePagination passes its own
        // argument straight through, so this branch only logs.
        if (listener != null) {
            listener.onLoaded(dataList, baseTemplate);
        } else {
            AppLog.e(TAG, "listener is null, cannot trigger onLoaded");
        }
    }
}
