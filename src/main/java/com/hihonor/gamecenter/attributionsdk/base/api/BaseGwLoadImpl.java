package com.hihonor.gamecenter.attributionsdk.base.api;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.hihonor.gamecenter.attributionsdk.base.HnGW;
import com.hihonor.gamecenter.attributionsdk.base.MultiResource;
import com.hihonor.gamecenter.attributionsdk.base.Resource;
import com.hihonor.gamecenter.attributionsdk.base.bean.BaseHnInfo;
import com.hihonor.gamecenter.attributionsdk.base.bean.BasePlayedGameItem;
import com.hihonor.gamecenter.attributionsdk.base.callback.BaseListener;
import com.hihonor.gamecenter.attributionsdk.base.maintenance.MaintenanceReport;
import com.hihonor.gamecenter.attributionsdk.base.net.resp.BaseGWInfoResp;
import com.hihonor.gamecenter.attributionsdk.base.net.resp.MultiResGamesResp;
import com.hihonor.gamecenter.attributionsdk.base.utils.PageDataUtils;
import com.hihonor.gamecenter.attributionsdk.base.utils.TrackEventManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AppLog;
import unnamed.HnRepository;
import unnamed.NetworkUtils;
import unnamed.ResultCallback10;

/**
 * Load ads base.
 */
@Keep
public abstract class BaseGwLoadImpl<LISTENER extends BaseListener> implements IGWLoad<LISTENER> {
    /**
     * The requested resource.
     */
    public BaseResource resource;

    /**
     * listener
     */
    public volatile LISTENER mListener;

    /**
     * Set anew on every statLoad call. It tags the maintenance report and the exception messages,
     * so a failure can be matched to its own request.
     */
    private String mReqId;

    /**
     * Played games per resource id, keyed by package name.
     */
    public Map<String, Map<String, BasePlayedGameItem>> mPlayedGameMap;

    /**
     * Resources of the current request, keyed by resource id.
     */
    public Map<String, Resource> mResourceMap;

    private static final String LOG_TAG = "BaseGwLoadImpl";

    private boolean statLoad() {
        mReqId = UUID.randomUUID().toString();
        AppLog.i(LOG_TAG, "Start requesting ads. " + mReqId);

        // On failure onFailCheck has already told the listener, so no request is sent and the
        // resource data is not processed.
        if (!checkRequestCondition()) {
            AppLog.i(LOG_TAG, "Check request condition fail");
            return false;
        }
        ResultCallback10<MultiResGamesResp> resultCallback = new ResultCallback10<MultiResGamesResp>() {
            @Override
            public void onResult(MultiResGamesResp resp) {
                // "0" is the success code that onLoadResult compares against. Any other code is
                // treated as a failure.
                String code = String.valueOf(0);
                onLoadResult(code, "success", resp);
            }

            @Override
            public void onException(String code, Throwable t) {
                // For example, reqId "abc" and message "timeout" give "client reqId :
                // abc,timeout".
                String exceptionMsg = "client reqId : " + mReqId + "," + t.getMessage();
                onLoadResult(code, exceptionMsg, null);
            }
        };

        HnRepository.getInstance().requestAd(resource, mReqId, resultCallback);
        return true;
    }

    /**
     * Check request condition
     *
     * @return When the verification passes, the success is returned
     */
    public boolean checkRequestCondition() {
        AppLog.i(LOG_TAG, "Check request condition.");
        // Code 30003 means nothing was set and 30004 means an empty slot id. Each failure goes to
        // the listener through onFailCheck and stops the load.
        if (resource == null) {
            onFailCheck(String.valueOf(30003),
                "Please set AdSlot correctly.", false);
            AppLog.w(LOG_TAG, "Please set AdSlot correctly.");
            return false;
        }

        if (resource instanceof Resource) {
            String slotId = ((Resource) resource).getResourceId();
            if (TextUtils.isEmpty(slotId)) {
                onFailCheck(String.valueOf(30004),
                    "SlotId is empty.Please set the correct slotId.", false);
                AppLog.w(LOG_TAG, "SlotId is empty.Please set the correct slotId.");
                return false;
            }
        }

        if (resource instanceof MultiResource) {
            List<Resource> slotIds = ((MultiResource) resource).getResources();
            // One empty id among several resources fails the whole request, not just that
            // resource.
            for (Resource slotId : slotIds) {
                boolean isEmpty = TextUtils.isEmpty(slotId.getResourceId());
                if (isEmpty) {
                    onFailCheck(String.valueOf(30004),
                        "SlotId is empty.Please set the correct slotId.", false);
                    AppLog.w(LOG_TAG, "SlotId is empty.Please set the correct slotId.");
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Setting listener.
     *
     * @param listener As a callback to distribute events when an ad is loaded, it is encapsulated into BaseGwLoadImpl.
     */
    @Override
    public void setGWLoadListener(LISTENER listener) {
        mListener = listener;
    }

    /**
     * Setting Resource.
     *
     * @param adResource The ad request parameter.
     */
    @Override
    public void setResource(BaseResource adResource) {
        this.resource = adResource;
    }

    /**
     * Load the DrawResource.
     */
    @Override
    public void loadGW() {
        // Second and later pages of a paginated request are handled by PageDataUtils
        if (resource instanceof Resource) {
            Resource adSlot = ((Resource) resource);
            // Only pages after the first go to PageDataUtils, with no init check and no server
            // request. Page 1, or a page size of 0, takes the normal path. The listener must be a
            // PictureTextGWLoadListener here, or the cast throws ClassCastException.
            if (adSlot.getPageSize() > 0 && adSlot.getPageIndex() > 1) {
                AppLog.i(LOG_TAG, "loadAd Pagination mode second and subsequent data requests getPageSize(): "
                    + adSlot.getPageSize() + ", PageIndex: "
                    + adSlot.getPageIndex());
                PageDataUtils.handlePagination(adSlot.getPageSize(),
                    adSlot.getPageIndex(), (PictureTextGWLoadListener) mListener);
                return;
            }
        }
        boolean isInit = HnGW.get().isInitialized();
        if (!isInit) {
            AppLog.i(LOG_TAG, "loadAd isInitialized is false");
            // Unlike onFailCheck, this sends no maintenance report.
            handleNotInit(String.valueOf(30002), "the SDK is not initialized");
            return;
        }

        if (statLoad()) {
            processResourceData();
        }
    }

    /**
     * Handles the results of ad load check.
     *
     * @param code ad load fail code.
     * @param msg ad load fail msg.
     * @param isLogReport not used; the failure is always reported.
     */
    public void onFailCheck(String code, String msg, boolean isLogReport) {
        AppLog.i(LOG_TAG, "Load ad on fail code: %s, msg:%s", code, msg);
        // The listener is cleared after the first failure, so it gets at most one onFailed. Later
        // failures are only logged and send no maintenance report.
        if (mListener != null) {
            // report maintenance
            MaintenanceReport reportMaintenance = new MaintenanceReport(code, msg, mReqId);
            reportMaintenance.onReportMaintenance();

            // callback onFailed method
            mListener.onFailed(code, msg);
            mListener = null;
        }
    }

    /**
     * Load the ad result callback.
     *
     * @param code GuWen guWen result code.
     * @param msg GuWen result msg.
     * @param response The response GuWen Info from server.
     */
    public void onLoadResult(final String code, final String msg, final MultiResGamesResp response) {
        AppLog.i(LOG_TAG, "BaseAdLoadImpl#onLoadResult#onResult#ad loaded! code=%s, msg=%s.", code, msg);

        String successCode = String.valueOf(0);
        // Check Ad load success.
        if (!code.equals(successCode)) {
            onFailCheck(code, msg, true);
            return;
        }

        // This is set before filtering, so a resource whose list is emptied by filterGameList
        // still counts as loaded. Resources with an empty list are not processed, but they stay in
        // the response given to onGWLoaded.
        boolean isAdEmpty = true;
        if (response != null && response.getResourceGames() != null && !response.getResourceGames().isEmpty()) {
            for (BaseGWInfoResp singleAdResponse : response.getResourceGames()) {
                List<BaseHnInfo> gamesList = singleAdResponse.getGameList();
                if (gamesList != null && !gamesList.isEmpty()) {
                    checkSingleResourceGameInfo(singleAdResponse);
                    isAdEmpty = false;
                }
            }

            // callback to SDK Dev.
            if (!isAdEmpty) {
                onGWLoaded(code, msg, response);
                return;
            }
        }
        // This is also reached for a null response or an empty resource list, and all of these are
        // reported as 30005.
        String errorMsg = "Ad loaded,but response or ad data is empty, and reqId is : " + mReqId;
        onFailCheck(String.valueOf(30005), errorMsg, true);
    }

    /**
     * Order matters here. Track positions are set before filtering, so they keep the server order.
     * For example, with three games where the second is dropped by type, the other two keep
     * positions "1" and "3".
     */
    private void checkSingleResourceGameInfo(BaseGWInfoResp resp) {
        checkAdCount(resp);
        filterGameList(resp);
        // Mark the games the user has played and set their play time.
        setGamePayedTime(resp);
    }

    private boolean checkNetWorkEnable(ResultCallback10<BaseGWInfoResp> resultCallback) {
        if (!NetworkUtils.isNetworkConnected(HnGW.get().getContext())) {
            if (resultCallback != null) {
                // The code reaches the caller only through onException; the method itself just
                // returns false.
                String code = String.valueOf(1012);
                String exceptionMsg =
                    "The network may appear as error, or you are not connected to the network. "
                        + "Please check the network and try again.";
                resultCallback.onException(code, new Throwable(exceptionMsg));
            }

            AppLog.w(LOG_TAG,
                "The network may appear as error, or you are not connected to the network. "
                    + "Please check the network and try again.");
            return false;
        }
        return true;
    }

    /**
     * Sets the track position of each game and trims the game list to the ad count.
     *
     * @param resp response
     */
    private void checkAdCount(BaseGWInfoResp resp) {
        int adCount = 0;
        if (resp.getGameList() != null) {
            adCount = resp.getGameList().size();
        }

        // Callers pass only responses with a non-empty game list, so gameList is not null here.
        List<BaseHnInfo> gameList = resp.getGameList();
        int responseCount = gameList.size();

        AppLog.i(LOG_TAG, "checkAdCount, adCount=%s, responseCount=%s", adCount, responseCount);
        for (int i = 0; i < responseCount; i++) {
            if (i < adCount) {
                // Positions are 1-based strings: index 0 gets "1".
                gameList.get(i).setTrackPos(String.valueOf(i + 1));
            }
        }

        if (responseCount <= adCount) {
            AppLog.i(LOG_TAG, "ad count equals response ad count.");
            return;
        }

        List<BaseHnInfo> newGameList = new ArrayList<BaseHnInfo>();
        // Keeps the first adCount items in their original order.
        for (int i = 0; i < responseCount; i++) {
            BaseHnInfo item = gameList.get(i);
            if (i < adCount) {
                newGameList.add(item);
            }
        }
        resp.setGameList(newGameList);
    }

    /**
     * Processes the track urls of the games and keeps only game types 0 and 1.
     *
     * @param resp resp
     */
    private void filterGameList(BaseGWInfoResp resp) {
        if (resp == null || resp.getGameList() == null) {
            AppLog.e(LOG_TAG, "filterGameList: input is null");
            return;
        }
        List<BaseHnInfo> gameList = resp.getGameList();
        int gameListSize = gameList.size();
        AppLog.i(LOG_TAG, "filterGameList size = " + gameListSize);
        List<BaseHnInfo> filterList = new ArrayList<>();
        for (int i = 0; i < gameListSize; i++) {
            BaseHnInfo item = gameList.get(i);
            if (item != null) {
                // This runs for every non-null item, including those removed by type below.
                TrackEventManager.getInstance().processCommentTrackUrl(item.getCommonTrackUrl(),
                    resp.getTrackUrlPlaceholder());
                int gameType = item.getGameType();
                AppLog.i(LOG_TAG, "filterGameList gameType = " + gameType);
                // Null items and every game type other than 0 and 1 are dropped.
                if (gameType == 0 || gameType == 1) {
                    filterList.add(item);
                }
            }
        }
        resp.setGameList(filterList);
    }

    /**
     * is support PreCache
     *
     * @return true: support
     */
    public boolean isSupportPreCache() {
        return false;
    }

    /**
     * get apk ids
     *
     * @param gameItems gameItems
     * @return gameItems ids
     */
    private String getAppIds(List<BaseHnInfo> gameItems) {
        // For example, apk ids 5 and 7 give "[5,7]", and an empty list gives "[]".
        StringBuilder sb = new StringBuilder("[");
        int size = gameItems.size();
        for (int i = 0; i < size; i++) {
            // Add apk id to string
            sb.append(gameItems.get(i).getApkId());
            if (i < (size - 1)) {
                // Add , to string
                sb.append(",");
            }
        }
        sb.append("]");
        return sb.toString();
    }

    private void handleNotInit(String code, String msg) {
        if (mListener != null) {
            mListener.onFailed(String.valueOf(code), msg);
            mListener = null;
        }
    }

    /**
     * On Ad Loaded.
     *
     * @param code result code, "0" on success.
     * @param msg ad loaded msg.
     * @param response The response ad from server.
     */
    public abstract void onGWLoaded(final String code, final String msg, final MultiResGamesResp response);

    private static void addItemToMap(Map map, BasePlayedGameItem item) {
        // ConcurrentHashMap rejects null keys, so a played game without a package name throws
        // NullPointerException. When package names repeat, the last item wins.
        map.put(item.getPackage_name(), item);
    }

    private void processResourceData() {
        // New maps are made on every load, so entries from a previous resource do not carry over.
        this.mPlayedGameMap = new ConcurrentHashMap<>();
        this.mResourceMap = new ConcurrentHashMap<>();

        if (this.resource instanceof Resource) {
            processSingleResource((Resource) this.resource);
        } else if (this.resource instanceof MultiResource) {
            MultiResource multiResource = (MultiResource) this.resource;
            List<Resource> resources = multiResource.getResources();
            // 遍历List中每个元素，并调用dispatchSingleResource方法
            resources.forEach(r -> dispatchSingleResource(this, r));
        }
    }

    private void processSingleResource(Resource resource) {
        List<? extends BasePlayedGameItem> playedGameList = resource.getPlayedGameList();
        if (playedGameList != null && !playedGameList.isEmpty()) {
            Map<String, BasePlayedGameItem> map = new ConcurrentHashMap<>();
            playedGameList.forEach(item -> addPlayedGameItem((ConcurrentHashMap) map, item));
            this.mPlayedGameMap.put(resource.getResourceId(), map);
        }
        // The resource id must be non-null for ConcurrentHashMap. With duplicate ids the later
        // resource replaces the earlier one, but its played games replace the earlier ones only if
        // it has any.
        this.mResourceMap.put(resource.getResourceId(), resource);
    }

    private static void dispatchSingleResource(BaseGwLoadImpl req, Resource resource) {
        req.processSingleResource(resource);
    }

    private static void addPlayedGameItem(ConcurrentHashMap map, BasePlayedGameItem item) {
        addItemToMap(map, item);
    }

    /**
     * GamePayedTime set play time.
     *
     * @param response response
     */
    private void setGamePayedTime(BaseGWInfoResp response) {
        if (response == null || response.getGameList() == null) {
            return;
        }
        // If no maps have been built yet for this load, the games are left unmarked.
        if (mPlayedGameMap == null) {
            return;
        }
        // Keyed by the response's resource id, so a resource that was sent without played games
        // gets no marks.
        Map map = mPlayedGameMap.get(response.getResourceId());
        if (map == null) {
            return;
        }

        // iterate through gList
        for (BaseHnInfo gInfo : response.getGameList()) {
            // if the package name is null, it will not be processed
            if (gInfo.getPackageName() != null) {
                // Gets the played game info
                BasePlayedGameItem playedGameItem ;
                // find value from playedGamesMap by key(package name)
                playedGameItem = (BasePlayedGameItem) map.get(gInfo.getPackageName());
                if (playedGameItem != null) {
                    // Matching is by package name only.
                    gInfo.setPlayed(true);
                    gInfo.setPlayTime(playedGameItem.getPlay_time());
                }
            }
        }
    }
}
