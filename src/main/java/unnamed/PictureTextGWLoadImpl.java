/*
 * Turns a game-center response into picture-and-text express items plus a parsed template, and
 * hands them to the registered PictureTextGWLoadListener. onGWLoaded is the entry point. For a
 * single Resource it either delegates paging to PageDataUtils or builds items from the first
 * resource response. For a MultiResource it builds one MultiResourcePictureTextExpress per
 * resource response. buildPictureTextGames picks up to posNum games, preferring ones not installed
 * on the device, and addExpressItem wraps each in a PictureTextExpressGWImpl while stamping
 * tracking data onto the game info. The resource, mListener and mResourceMap fields from
 * BaseGwLoadImpl are read throughout, and mListener is cleared after a delivery.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;

import com.hihonor.gamecenter.attributionsdk.base.HnGW;
import com.hihonor.gamecenter.attributionsdk.base.MultiResource;
import com.hihonor.gamecenter.attributionsdk.base.Resource;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseExpressGWImpl;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseGwLoadImpl;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseResource;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseTemplate;
import com.hihonor.gamecenter.attributionsdk.base.api.MultiResourcePictureTextExpress;
import com.hihonor.gamecenter.attributionsdk.base.api.PictureTextExpressGW;
import com.hihonor.gamecenter.attributionsdk.base.api.PictureTextGWLoadListener;
import com.hihonor.gamecenter.attributionsdk.base.bean.BaseHnInfo;
import com.hihonor.gamecenter.attributionsdk.base.bean.HnParams;
import com.hihonor.gamecenter.attributionsdk.base.bean.PictureTextTemplate;
import com.hihonor.gamecenter.attributionsdk.base.net.resp.BaseGWInfoResp;
import com.hihonor.gamecenter.attributionsdk.base.net.resp.MultiResGamesResp;
import com.hihonor.gamecenter.attributionsdk.base.report.hianalytics.bean.HnEventBean;
import com.hihonor.gamecenter.attributionsdk.base.utils.PageDataUtils;
import com.hihonor.gamecenter.attributionsdk.base.utils.TrackEventManager;
import com.hihonor.gamecenter.attributionsdk.picturetextgw.impl.PictureTextExpressGWImpl;
import com.hihonor.gamecenter.attributionsdk.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PictureTextGWLoadImpl extends BaseGwLoadImpl<PictureTextGWLoadListener> {
    /**
     * Activity handed to each PictureTextExpressGWImpl that addExpressItem creates.
     */
    public Activity activity;

    public PictureTextGWLoadImpl(Activity activity) {
        this.activity = activity;
    }

    /**
     * Static entry that forwards to the private addExpressItem on the given loader, taking raw
     * List and Map types.
     */
    public static void appendExpressItem(PictureTextGWLoadImpl loader, List list, BaseHnInfo info, String requestId, String resourceId, String trackId, Map extraContextMap, Map extTrackParamMap) {
        loader.addExpressItem(list, info, requestId, resourceId, trackId, extraContextMap, extTrackParamMap);
    }

    /**
     * Render type, template type and jump type are read from this.resource, so resource must be
     * set before any call.
     */
    private void addExpressItem(List<PictureTextExpressGW> list, BaseHnInfo info, String requestId, String resourceId, String trackId, Map<String, Object> extraContextMap, Map<String, Object> extTrackParamMap) {
        BaseExpressGWImpl expressItem = new PictureTextExpressGWImpl(info, this.activity);
        expressItem.setRenderType(this.resource.getRenderType());
        ((List) list).add(expressItem);
        // The item is added before this size is read, so the track position counts from 1: the
        // third item appended gets "3".
        int size = list.size();
        info.setTrackPos("" + size);
        info.setTemplateType(this.resource.getTemplateType());
        info.setJumpType(this.resource.getJumpType());
        // Null or empty request and resource ids are stored as empty strings, while trackId and
        // extraContextMap are stored as given.
        info.setRequestId(TextUtils.isEmpty(requestId) ? "" : requestId);
        info.setResourceId(TextUtils.isEmpty(resourceId) ? "" : resourceId);
        info.setTrackId(trackId);
        info.setExtraContextMap(extraContextMap);
        // A null map leaves the extra track param untouched; a map that serializes to "{}" is
        // stored as an empty string, and any other map as its JSON.
        if (extTrackParamMap != null) {
            String json = GsonUtil.toJson(extTrackParamMap);
            if ("{}".equals(json)) {
                json = "";
            }
            info.setExtTrackParam(json);
        }
    }

    /**
     * Returns null only when resp is null; otherwise it returns a pair of the chosen items,
     * possibly empty, and the template parsed from the response's template info, which is null
     * when parsing yields nothing.
     */
    private Pair<List<PictureTextExpressGW>, BaseTemplate> buildPictureTextGames(BaseGWInfoResp resp, HnParams params, String trackId, Map<String, Object> extraContextMap, Map<String, Object> extTrackParamMap) {
        BaseTemplate baseTemplate;
        if (resp == null) {
            AppLog.e("PictureTextGWLoadImpl", "processSingleResourceGameInfo baseGWInfoResp is null");
            return null;
        }
        ArrayList items = new ArrayList();
        int num = 0;
        String templateInfo = resp.getTemplateInfo();
        String templateType = resp.getTemplateType();
        String resourceId = resp.getResourceId();
        String reqId = params == null ? "" : params.getReqId();
        // Event data later attached to the template; its template type comes from this.resource,
        // not from resp.
        HnEventBean.Builder builder = new HnEventBean.Builder();
        builder.setRequestId(reqId);
        builder.setTemplateType(this.resource.getTemplateType());
        builder.setTrackId(trackId);
        // A negative posNum is treated as 0, and with 0 no item is selected.
        int posNum = resp.getPosNum();
        if (posNum >= 0) {
            num = posNum;
        }
        AppLog.i("PictureTextGWLoadImpl", CompositeCallbacks.formatIntSuffix(num, "processSingleResourceGameInfo num "));
        if (resp.getGameList() != null) {
            ArrayList notInstalled = new ArrayList();
            ArrayList installed = new ArrayList();
            String inputPackage = "";
            // The input package is read only when the map holds a String under "packageName";
            // otherwise it stays empty.
            if (map_hasPackageName(extraContextMap)) {
                inputPackage = (String) extraContextMap.get("packageName");
            }
            for (int i = 0; i < resp.getGameList().size(); i++) {
                BaseHnInfo info = resp.getGameList().get(i);
                // The check runs before each game, so scanning stops once num not-installed games
                // are collected and later installed games are never looked at; with num 0 the loop
                // ends at once.
                if (notInstalled.size() >= num) {
                    AppLog.i("PictureTextGWLoadImpl", "notInstalled " + notInstalled.size() + " installed " + installed.size() + " break num " + num);
                    break;
                } else if (!TextUtils.equals(inputPackage, info.getPackageName()) || !"017".equals(this.resource.getMediaType())) {
                    if (!AppUtils.isAppInstalled(HnGW.get().getContext(), info.getPackageName())) {
                        notInstalled.add(info);
                    } else {
                        installed.add(info);
                    }
                } else {
                    AppLog.i("PictureTextGWLoadImpl", "inputApp " + inputPackage + "mediaType " + this.resource.getMediaType());
                }
            }
            // Not-installed games come first; installed ones only fill the remaining slots.
            if (notInstalled.size() >= num) {
                for (int i = 0; i < notInstalled.size() && i != num; i++) {
                    addExpressItem(items, (BaseHnInfo) notInstalled.get(i), reqId, resourceId, trackId, extraContextMap, extTrackParamMap);
                }
            } else {
                for (int i = 0; i < notInstalled.size(); i++) {
                    addExpressItem(items, (BaseHnInfo) notInstalled.get(i), reqId, resourceId, trackId, extraContextMap, extTrackParamMap);
                }
                // Example: num 3 with one not-installed and four installed games adds the
                // not-installed game, then remaining is 2, so the first two installed games
                // follow, for three items.
                int remaining = num - notInstalled.size();
                for (int i = 0; i < installed.size() && i != remaining; i++) {
                    addExpressItem(items, (BaseHnInfo) installed.get(i), reqId, resourceId, trackId, extraContextMap, extTrackParamMap);
                }
            }
        }
        // The template class is chosen by the response's template type, and the event bean is
        // attached only when parsing returns an object.
        Object fromJson = GsonUtil.fromJson(templateInfo, BaseTemplate.getClassType(templateType));
        if (fromJson != null) {
            baseTemplate = (BaseTemplate) fromJson;
            baseTemplate.setHnEventBean(builder.build());
            if (baseTemplate instanceof PictureTextTemplate) {
                PictureTextTemplate.More more = ((PictureTextTemplate) baseTemplate).getMore();
                // For a picture-text template with a "more" section, its common track URL is
                // passed to TrackEventManager together with the response's placeholder.
                if (more != null) {
                    TrackEventManager.getInstance().processCommentTrackUrl(more.getCommonTrackUrl(), resp.getTrackUrlPlaceholder());
                }
            }
        } else {
            baseTemplate = null;
        }
        return new Pair<>(items, baseTemplate);
    }

    /**
     * True only for a non-null map whose "packageName" entry is a String.
     */
    private static boolean map_hasPackageName(Map<String, Object> extraContextMap) {
        return extraContextMap != null && extraContextMap.get("packageName") instanceof String;
    }

    @Override
    public void onGWLoaded(String str, String str2, MultiResGamesResp gamesResp) {
        BaseResource baseResource = this.resource;
        if (baseResource instanceof Resource) {
            Resource singleResource = (Resource) baseResource;
            // A positive page size hands the whole response to PageDataUtils with a
            // ForwardingListener and returns without clearing mListener.
            if (singleResource.getPageSize() > 0) {
                PageDataUtils.getPageData(singleResource, gamesResp, this.mListener, gamesResp.getAdParams(), gamesResp.getTrackId(), new ForwardingListener(this, 16));
                return;
            }
            // A single resource uses only the first resource response; a null or empty list ends
            // the call without notifying the listener.
            if (gamesResp.getResourceGames() == null || gamesResp.getResourceGames().isEmpty()) {
                return;
            }
            Pair<List<PictureTextExpressGW>, BaseTemplate> pair = buildPictureTextGames(gamesResp.getResourceGames().get(0), gamesResp.getAdParams(), gamesResp.getTrackId(), singleResource.getExtraContextMap(), singleResource.getExtTrackParamMap());
            if (pair == null) {
                return;
            }
            List<PictureTextExpressGW> list = pair.first;
            BaseTemplate baseTemplate = pair.second;
            if (this.mListener == null) {
                return;
            }
            this.mListener.onLoaded(list, baseTemplate);
        } else if (baseResource instanceof MultiResource) {
            ArrayList<MultiResourcePictureTextExpress> expressList = new ArrayList<>();
            for (BaseGWInfoResp resourceResp : gamesResp.getResourceGames()) {
                Map<String, Resource> resourceMap = this.mResourceMap;
                // Each response's resourceId selects its Resource from mResourceMap; when the map
                // or entry is missing, null context and track maps are passed on.
                Resource matchedResource = resourceMap != null ? resourceMap.get(resourceResp.getResourceId()) : null;
                Map<String, Object> extraContextMap = matchedResource != null ? matchedResource.getExtraContextMap() : null;
                Pair<List<PictureTextExpressGW>, BaseTemplate> pair = buildPictureTextGames(resourceResp, gamesResp.getAdParams(), gamesResp.getTrackId(), extraContextMap, matchedResource != null ? matchedResource.getExtTrackParamMap() : null);
                // Responses yielding null are dropped, so expressList can be shorter than the
                // response list.
                if (pair != null) {
                    List<PictureTextExpressGW> list = pair.first;
                    BaseTemplate baseTemplate = pair.second;
                    MultiResourcePictureTextExpress multiResourcePictureTextExpress = new MultiResourcePictureTextExpress();
                    multiResourcePictureTextExpress.setResourceId(resourceResp.getResourceId());
                    multiResourcePictureTextExpress.setList(list);
                    multiResourcePictureTextExpress.setTemplateInfo(baseTemplate);
                    expressList.add(multiResourcePictureTextExpress);
                }
            }
            if (this.mListener == null) {
                return;
            }
            this.mListener.onLoaded(expressList);
        } else {
            return;
        }
        // Reached only after a listener was notified; clearing it means these two paths notify a
        // listener at most once per registration.
        this.mListener = null;
    }
}
