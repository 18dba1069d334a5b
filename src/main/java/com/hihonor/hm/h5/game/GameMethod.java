/*
 * Connects JSON calls from a web page to game SDK operations: opening game detail pages, reporting
 * exposure, driving download, reserve and registration tasks, and loading picture-text game lists.
 * Most public methods check the JSON argument, build a BaseGW from its hnInfo with Gson, then
 * dispatch on a method-name string to GameOperationManager or a GameTaskStateManager and report
 * errorCode 0 or a failure message. Task managers live in a static map keyed by the context's hash
 * code, so all instances share them; they are created on first task call and destroyed by
 * destroyTaskStateManager or onDestroy. loadGW builds a Resource or MultiResource and replies
 * later through a listener that turns SDK result objects into nested maps by calling their getters
 * reflectively. Task state changes reach the page as onGameTaskStatusChange events.
 */
package com.hihonor.hm.h5.game;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.auto.service.AutoService;
import com.google.gson.Gson;
import com.hihonor.gamecenter.attributionsdk.base.MultiResource;
import com.hihonor.gamecenter.attributionsdk.base.Resource;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseGWImpl;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseResource;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseTemplate;
import com.hihonor.gamecenter.attributionsdk.base.api.MultiResourcePictureTextExpress;
import com.hihonor.gamecenter.attributionsdk.base.api.PictureTextExpressGW;
import com.hihonor.gamecenter.attributionsdk.base.api.PictureTextGWLoadListener;
import com.hihonor.gamecenter.attributionsdk.base.bean.BaseHnInfo;
import com.hihonor.gamecenter.attributionsdk.base.bean.GameTypeParam;
import com.hihonor.gamecenter.attributionsdk.base.download.GameTaskStateManager;
import com.hihonor.gamecenter.attributionsdk.base.download.TaskInfo;
import com.hihonor.gamecenter.attributionsdk.base.download.TaskStateObserver;
import com.hihonor.gamecenter.attributionsdk.base.utils.GameOperationManager;
import com.hihonor.gamecenter.attributionsdk.picturetextgw.base.PictureTextGWLoad;
import com.hihonor.hm.h5.container.annotation.TargetJsGroup;
import com.hihonor.hm.h5.container.js.BaseJsMethod;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.CommonHelper;
import unnamed.H5LogFacade;

/**
 * GameMethod - game API bridge for the H5 container.
 */
@Keep
@AutoService(BaseJsMethod.class)
public class GameMethod extends BaseJsMethod {
    private static final String TAG = "GameMethod";

    /**
     * Static, so it is shared by every GameMethod instance and outlives any one of them. Keys are
     * Context.hashCode() values: two instances holding the same context share one manager, and
     * that manager's observer reports to whichever instance created it.
     */
    private static final java.util.Map<Integer, GameTaskStateManager> sTaskStateManagerCache = new ConcurrentHashMap<>();
    /**
     * Filled lazily from getContext() by ensureContext, getOrCreateTaskStateManager and
     * destroyTaskStateManager when the constructor did not set it.
     */
    private Context context;

    public GameMethod() {
    }

    public GameMethod(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public String getNamespace() {
        return "game";
    }

    // ==================== Game Operation APIs ====================

    /**
     * Open game detail page with GameOperationManager
     *
     * @param param JSON object with baseGW field
     */
    @TargetJsGroup({ "HONOR", "HONOR_GUEST", "EXTERNAL" })
    public void openGameDetail(JSONObject param) {
        // The three open*Detail entry points differ only in the name passed here, which
        // safeInvokeGameManagerMethod later matches to choose the GameOperationManager call.
        openGameDetailInternal(param, "openGameDetail");
    }

    /**
     * Open APK game detail page
     *
     * @param param JSON object with baseGW field
     */
    @TargetJsGroup({ "HONOR", "HONOR_GUEST", "EXTERNAL" })
    public void openApkGameDetail(JSONObject param) {
        openGameDetailInternal(param, "openApkGameDetail");
    }

    /**
     * Open RPK game detail page
     *
     * @param param JSON object with baseGW field
     */
    @TargetJsGroup({ "HONOR", "HONOR_GUEST", "EXTERNAL" })
    public void openRpkGameDetail(JSONObject param) {
        openGameDetailInternal(param, "openRpkGameDetail");
    }

    @TargetJsGroup({ "HONOR", "HONOR_GUEST", "EXTERNAL" })
    public void performGameAction(JSONObject param) {
        // A null argument is rejected before any BaseGW is built, and only callbackFailParam is
        // sent.
        if (param == null) {
            callbackFailParam();
            return;
        }
        // Runs on the shared task-state manager rather than GameOperationManager, so a context is
        // needed to find or create that manager.
        safeInvokeTaskOperation(param, "performGameAction");
    }

    /**
     * Report game exposure
     *
     * @param param JSON object with baseGW field
     */
    @TargetJsGroup({ "HONOR", "HONOR_GUEST", "EXTERNAL" })
    public void gameExposed(JSONObject param) {
        if (param == null) {
            callbackFailParam();
            return;
        }
        // Goes through the activity-free path, because exposure reporting passes only the BaseGW.
        safeInvokeOperation(param, "gameExposed");
    }

    /**
     * Register game
     *
     * @param param JSON object with baseGW field
     */
    @TargetJsGroup({ "HONOR", "HONOR_GUEST", "EXTERNAL" })
    public void registerGame(JSONObject param) {
        if (param == null) {
            callbackFailParam();
            return;
        }
        // The manager this registers with stays in the static cache until destroyTaskStateManager
        // or onDestroy removes it.
        safeInvokeTaskOperation(param, "registerGame");
    }

    // ==================== Task State Management APIs ====================

    /**
     * Perform download action
     *
     * @param param JSON object with baseGW field
     */
    @TargetJsGroup({ "HONOR", "HONOR_GUEST", "EXTERNAL" })
    public void performDownloadAction(JSONObject param) {
        if (param == null) {
            callbackFailParam();
            return;
        }
        safeInvokeTaskOperation(param, "performDownloadAction");
    }

    /**
     * Perform reserve action
     *
     * @param param JSON object with packageName
     */
    @TargetJsGroup({ "HONOR", "HONOR_GUEST", "EXTERNAL" })
    public void performReserve(JSONObject param) {
        if (param == null) {
            callbackFailParam();
            return;
        }
        // optString returns an empty string for a missing key, so a missing key and an empty value
        // both fail the next check.
        String packageName = param.optString("packageName");
        if (TextUtils.isEmpty(packageName)) {
            callbackFailure("packageName is required");
            return;
        }
        // Unlike the BaseGW-based task calls, reserve and unregister pass only the package name to
        // the manager.
        safeInvokeTaskOperationSimple("performReserve", packageName);
    }

    /**
     * Unregister game
     *
     * @param param JSON object with packageName
     */
    @TargetJsGroup({ "HONOR", "HONOR_GUEST", "EXTERNAL" })
    public void unregisterGame(JSONObject param) {
        if (param == null) {
            callbackFailParam();
            return;
        }
        String packageName = param.optString("packageName");
        if (TextUtils.isEmpty(packageName)) {
            callbackFailure("packageName is required");
            return;
        }
        safeInvokeTaskOperationSimple("unregisterGame", packageName);
    }

    /**
     * Destroy TaskStateManager
     *
     * @param param JSON object
     */
    @TargetJsGroup({ "HONOR", "HONOR_GUEST", "EXTERNAL" })
    public void destroyTaskStateManager(JSONObject param) {
        // Unlike getOrCreateTaskStateManager, this does not stop on a null context.
        try {
            if (context == null) {
                context = getContext();
            }
            // With no context the key 0 is used; a manager is removed only if something was cached
            // under 0.
            int contextHash = context != null ? context.hashCode() : 0;
            // remove happens before destroy, so a later task call on this context builds a fresh
            // manager instead of reusing the destroyed one.
            GameTaskStateManager manager = sTaskStateManagerCache.remove(contextHash);
            if (manager != null) {
                manager.destroy();
                H5LogFacade.info(TAG, "destroyTaskStateManager called");
            }
            // Success is reported even when no manager was cached, so a repeated call is harmless.
            callbackSuccess("errorCode", 0);
        } catch (Exception e) {
            H5LogFacade.error(TAG, "destroyTaskStateManager error", e);
            callbackFailure(CommonHelper.appendExceptionMessage(e, new StringBuilder("destroyTaskStateManager error: ")));
        }
    }

    // ==================== GW Load APIs ====================

    /**
     * Load GW data with options
     *
     * @param param JSON object with resourceId, mediaType, templateType, etc.
     */
    @TargetJsGroup({ "HONOR", "HONOR_GUEST", "EXTERNAL" })
    public void loadGW(JSONObject param) {
        // On a null context this only sends a failure callback and returns nothing, so loadGW
        // checks the context itself and stops.
        ensureContext();
        // ensureContext has already sent the failure, so this only returns.
        if (context == null) {
            return;
        }

        if (param == null) {
            callbackFailParam();
            return;
        }

        // Parse resourceId - can be a single string or an array
        List<String> resourceIds = parseResourceIds(param);

        if (resourceIds.isEmpty()) {
            callbackFailure("resourceId is required");
            return;
        }

        String mediaType = param.optString("mediaType");
        String templateType = param.optString("templateType");

        // The single | evaluates both checks, so when mediaType and templateType are both empty,
        // two failure callbacks are sent before returning.
        if (validateRequired(mediaType, "mediaType")
                | validateRequired(templateType, "templateType")) {
            return;
        }

        try {
            // Build resource based on parameters
            BaseResource resource;

            // One id gives a plain Resource that may carry pageSize and pageIndex. Two or more
            // give a MultiResource whose sub-resources are built without them; for example,
            // resourceId ["a","b"] builds two Resources inside one MultiResource.
            if (resourceIds.size() == 1) {
                // Single resource
                resource = buildResource(param, resourceIds.get(0), mediaType, templateType, true);
            } else {
                // Multiple resources - wrapped in MultiResource
                resource = buildMultiResource(param, resourceIds, mediaType, templateType);
            }

            // buildResource and buildMultiResource return null only when they catch an exception,
            // which they have already logged.
            if (resource == null) {
                callbackFailure("failed to build resource");
                return;
            }

            // The listener attached here is the only route for the load result, so success is
            // reported later from the listener, not from this method.
            PictureTextGWLoad gwLoad = buildGWLoad(resource);
            if (gwLoad == null) {
                callbackFailure("failed to build GWLoad");
                return;
            }

            // No success callback is sent here; the page hears back only through onLoaded or
            // onFailed, or from the catch below if loadGW throws at once.
            gwLoad.loadGW();
            H5LogFacade.info(TAG, "loadGW called successfully");
        } catch (Exception e) {
            H5LogFacade.error(TAG, "loadGW error", e);
            callbackFailure(CommonHelper.appendExceptionMessage(e, new StringBuilder("loadGW error: ")));
        }
    }

    /**
     * Releases the task manager cached for this instance's context when the container tears the
     * method down. Errors from destroy are only logged, because no page is left to receive a
     * callback.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (context != null) {
            // remove before destroy means a failing destroy still leaves the cache without the
            // entry.
            GameTaskStateManager manager = sTaskStateManagerCache.remove(context.hashCode());
            if (manager != null) {
                try {
                    manager.destroy();
                } catch (Exception e) {
                    H5LogFacade.error(TAG, "onDestroy destroy TaskStateManager error", e);
                }
            }
        }
    }

    /**
     * Turns the page's JSON into the BaseGW that every detail and task call needs, and returns
     * null on any failure so that callers reply "build baseGW failed".
     */
    private BaseGW buildBaseGW(JSONObject param) {
        try {
            // Both {"baseGW":{"hnInfo":{...}}} and {"hnInfo":{...}} are accepted; without a baseGW
            // object the top level is searched for hnInfo.
            JSONObject baseGWJson = param.optJSONObject("baseGW");
            if (baseGWJson == null) {
                baseGWJson = param;
            }

            // A missing hnInfo is only logged here. createBaseHnInfo then calls toString on null,
            // which throws and is caught there, so the result is still a null BaseGW.
            JSONObject hnInfoJson = baseGWJson.optJSONObject("hnInfo");
            if (hnInfoJson == null) {
                H5LogFacade.error(TAG, "buildBaseGw: hnInfoJson is null or empty.");
            }
            BaseHnInfo baseHnInfo = createBaseHnInfo(hnInfoJson);
            if (baseHnInfo == null) {
                H5LogFacade.error(TAG, "buildBaseGW: create BaseHnInfo failed");
                return null;
            }

            // The BaseGW wraps only the parsed hnInfo; other keys in the baseGW object are not
            // read.
            return new BaseGWImpl(baseHnInfo);
        } catch (Exception e) {
            H5LogFacade.error(TAG, "buildBaseGW error", e);
            return null;
        }
    }

    /**
     * Serializes the JSONObject to a string and lets Gson map its keys onto BaseHnInfo fields;
     * keys without a matching field are ignored by Gson. Returns null on null input or malformed
     * data.
     */
    private BaseHnInfo createBaseHnInfo(JSONObject json) {
        try { // JSONObject -> String -> BaseHnInfo
            Gson jsonparser = new Gson();
            return jsonparser.fromJson(json.toString(), BaseHnInfo.class);
        } catch (Exception e) {
            H5LogFacade.error(TAG, "createBaseHnInfo error", e);
            return null;
        }
    }

    private PictureTextGWLoad buildGWLoad(BaseResource baseResource) {
        try {
            // The SDK calls back with one onLoaded overload for a single resource (games plus a
            // template) and another for a MultiResource request; both, like onFailed, end in
            // exactly one callback to the page.
            PictureTextGWLoadListener loadListener = new PictureTextGWLoadListener() {
                @Override
                public void onLoaded(List<PictureTextExpressGW> gameList, BaseTemplate baseTemplate) {
                    handleOnLoadedSafe(gameList, baseTemplate);
                }

                @Override
                public void onLoaded(List<MultiResourcePictureTextExpress> expressList) {
                    handleOnMultiResourceLoadedSafe(expressList);
                }

                @Override
                public void onFailed(String errorCode, String errorMsg) {
                    // The error code and message are joined into one string because the failure
                    // callback carries a single message.
                    String msg = CommonHelper.concat(errorCode, errorMsg);
                    handleOnErrorSafe(msg);
                }
            };

            // The resource is set before the listener, and build() is the point where the SDK can
            // reject the configuration; that exception is caught below and turned into a null
            // return.
            PictureTextGWLoad.Builder builder = new PictureTextGWLoad.Builder()
                    .setResource(baseResource)
                    .setPictureTextGWLoadListener(loadListener);

            return builder.build();
        } catch (Exception e) {
            H5LogFacade.error(TAG, "buildGWLoad error", e);
            return null;
        }
    }

    // ==================== Private Helper Methods ====================

    private void ensureContext() {
        // The lookup is retried on each call, so a context that becomes available later is picked
        // up.
        if (context == null) {
            context = getContext();
        }
        // The failure callback is sent here, but the caller still has to check context itself,
        // since nothing is returned.
        if (context == null) {
            callbackFailure("context is null");
        }
    }

    /**
     * Returns true when the value is missing, so callers read it as "stop"; the failure message is
     * fieldName followed by " is required", for example "mediaType is required".
     */
    private boolean validateRequired(String value, String fieldName) {
        if (TextUtils.isEmpty(value)) {
            callbackFailure(CommonHelper.concat(fieldName, " is required"));
            return true;
        }
        return false;
    }

    /**
     * Shared by the three detail-page entry points: it validates the argument, builds the BaseGW
     * and hands over to the dispatcher.
     */
    private void openGameDetailInternal(JSONObject param, String methodName) {
        if (param == null) {
            callbackFailParam();
            return;
        }

        BaseGW baseGW = buildBaseGW(param);
        if (baseGW == null) {
            callbackFailure("build baseGW failed");
            return;
        }

        safeInvokeGameManagerMethod(methodName, baseGW);
    }

    /**
     * Dispatches on the string passed by the public method, so each name here must match the
     * literal used by its caller. An unmatched name is only logged.
     */
    private void safeInvokeGameManagerMethod(String methodName, BaseGW baseGW) {
        try {
            GameOperationManager manager = GameOperationManager.getInstance();

            // getActivity() is passed through as is; if the SDK throws because no activity is
            // available, the catch below turns that into a failure callback.
            switch (methodName) {
                case "openGameDetail":
                    manager.openGameDetail(getActivity(), baseGW);
                    break;
                case "openApkGameDetail":
                    manager.openApkGameDetail(getActivity(), baseGW);
                    break;
                case "openRpkGameDetail":
                    manager.openRpkGameDetail(getActivity(), baseGW);
                    break;
                default:
                    H5LogFacade.warn(TAG, "Unknown method: " + methodName);
                    break;
            }
            // errorCode 0 is reported once the SDK call returns without throwing; it confirms only
            // that the call was made, not what it did later.
            callbackSuccess("errorCode", 0);
        } catch (Exception e) {
            H5LogFacade.error(TAG, methodName + " error", e);
            // Built from getMessage(), so an exception without a message produces the text "null"
            // after the method name.
            callbackFailure(methodName + " error: " + e.getMessage());
        }
    }

    /**
     * Like openGameDetailInternal, but for SDK calls that take no activity; the null check on
     * param is done by the public caller.
     */
    private void safeInvokeOperation(JSONObject param, String methodName) {
        BaseGW baseGW = buildBaseGW(param);
        if (baseGW == null) {
            callbackFailure("build baseGW failed");
            return;
        }

        safeInvokeGameManagerMethodNoActivity(methodName, baseGW);
    }

    /**
     * Only "gameExposed" is dispatched here. The same success and failure reporting as the
     * activity-based dispatcher applies.
     */
    private void safeInvokeGameManagerMethodNoActivity(String methodName, BaseGW baseGW) {
        try {
            GameOperationManager manager = GameOperationManager.getInstance();

            switch (methodName) {
                case "gameExposed":
                    manager.gameExposed(baseGW);
                    break;
                default:
                    H5LogFacade.warn(TAG, "Unknown method: " + methodName);
                    break;
            }
            callbackSuccess("errorCode", 0);
        } catch (Exception e) {
            H5LogFacade.error(TAG, methodName + " error", e);
            callbackFailure(methodName + " error: " + e.getMessage());
        }
    }

    /**
     * Builds the BaseGW first, so a bad hnInfo fails before any task manager is created.
     */
    private void safeInvokeTaskOperation(JSONObject param, String methodName) {
        BaseGW baseGW = buildBaseGW(param);
        if (baseGW == null) {
            callbackFailure("build baseGW failed");
            return;
        }

        safeInvokeTaskOperationInternal(methodName, baseGW);
    }

    /**
     * Task operations that take a BaseGW are dispatched on the shared manager for this context.
     * Manager creation happens outside the try, because getOrCreateTaskStateManager catches its
     * own errors and returns null.
     */
    private void safeInvokeTaskOperationInternal(String methodName, BaseGW baseGW) {
        GameTaskStateManager manager = getOrCreateTaskStateManager();
        if (manager == null) {
            callbackFailure("create TaskStateManager failed");
            return;
        }

        try {
            switch (methodName) {
                case "performGameAction":
                    manager.performGameAction(baseGW);
                    break;
                case "performDownloadAction":
                    manager.performDownloadAction(baseGW);
                    break;
                case "registerGame":
                    manager.registerGame(baseGW);
                    break;
                default:
                    H5LogFacade.warn(TAG, "Unknown method: " + methodName);
                    break;
            }
            // Success means only that the manager accepted the call; progress is reported later
            // through the observer as onGameTaskStatusChange events.
            callbackSuccess("errorCode", 0);
        } catch (Exception e) {
            H5LogFacade.error(TAG, methodName + " error", e);
            callbackFailure(methodName + " error: " + e.getMessage());
        }
    }

    /**
     * The same dispatch pattern as safeInvokeTaskOperationInternal, for manager calls keyed by
     * package name only.
     */
    private void safeInvokeTaskOperationSimple(String methodName, String packageName) {
        GameTaskStateManager manager = getOrCreateTaskStateManager();
        if (manager == null) {
            callbackFailure("create TaskStateManager failed");
            return;
        }

        try {
            switch (methodName) {
                case "performReserve":
                    manager.performReserve(packageName);
                    break;
                case "unregisterGame":
                    manager.unregisterGame(packageName);
                    break;
                default:
                    H5LogFacade.warn(TAG, "Unknown method: " + methodName);
                    break;
            }
            callbackSuccess("errorCode", 0);
        } catch (Exception e) {
            H5LogFacade.error(TAG, methodName + " error", e);
            callbackFailure(methodName + " error: " + e.getMessage());
        }
    }

    /**
     * Returns the cached manager for the current context, or creates one whose observer forwards
     * state changes to this instance. Returns null when there is no context or creation throws,
     * and nothing is cached in that case.
     */
    private GameTaskStateManager getOrCreateTaskStateManager() {
        if (context == null) {
            context = getContext();
        }
        if (context == null) {
            H5LogFacade.error(TAG, "context is null, cannot create TaskStateManager");
            return null;
        }

        // The cache key is the hash code, not the context itself, so the cache holds no reference
        // to the context object.
        int contextHash = context.hashCode();
        // A get followed by a later put: two callers racing on the same key can each create a
        // manager, and the second put replaces the first in the map.
        GameTaskStateManager manager = sTaskStateManagerCache.get(contextHash);
        if (manager == null) {
            try {
                TaskStateObserver observer = new TaskStateObserver() {
                    @Override
                    public void onTaskStatusChange(TaskInfo taskInfo, String packageName) {
                        handleTaskStatusChangeSafe(taskInfo, packageName);
                    }
                };
                // The manager is created with the activity, while the key comes from context; the
                // two can be different objects.
                manager = GameTaskStateManager.create(getActivity(), observer);
                // Cached only after create succeeds, so a failed creation is retried on the next
                // call.
                sTaskStateManagerCache.put(contextHash, manager);
                H5LogFacade.info(TAG, "getOrCreateTaskStateManager success");
            } catch (Exception e) {
                H5LogFacade.error(TAG, "getOrCreateTaskStateManager error", e);
                manager = null;
            }
        }
        return manager;
    }

    /**
     * Turns a task state change into a JSON event for the page. A null TaskInfo is dropped without
     * any event.
     */
    private void handleTaskStatusChangeSafe(TaskInfo taskInfo, String packageName) {
        if (taskInfo == null) {
            return;
        }
        try {
            JSONObject result = new JSONObject();
            result.put("packageName", packageName);
            // Gson writes TaskInfo's fields to a JSON string, which is parsed again so that
            // taskInfo nests as an object in the event rather than as a quoted string.
            String taskJson = new Gson().toJson(taskInfo);
            result.put("taskInfo", new JSONObject(taskJson));
            H5LogFacade.debug(TAG, "[handleTaskStatusChangeSafe]:" + packageName);
            // Pushed as a named event rather than through a call's callback, because state changes
            // arrive long after the call that started the task has already replied.
            callJs("onGameTaskStatusChange", null, 0, result, null, null);
        } catch (Exception e) {
            H5LogFacade.error(TAG, "handleTaskStatusChangeSafe error", e);
            // A failure here goes out as a failure callback, not as an event, since no
            // onGameTaskStatusChange payload could be built.
            callbackFailure(CommonHelper.appendExceptionMessage(e, new StringBuilder("handleTaskStatusChangeSafe error:")));
        }
    }

    /**
     * Builds the success payload for a single-resource load: converted games, their count and,
     * when present, the template as a map.
     */
    private void handleOnLoadedSafe(List<PictureTextExpressGW> gameList, BaseTemplate baseTemplate) {
        java.util.HashMap<String, Object> result = new java.util.HashMap<>();
        result.put("gameList", toMapList(gameList));
        // gameCount is the raw list size, while toMapList drops null entries, so a list of three
        // with one null gives two maps and a count of 3.
        result.put("gameCount", gameList != null ? gameList.size() : 0);
        if (baseTemplate != null) {
            Map<String, Object> templateMap = convertObjectToMap(baseTemplate);
            result.put("templateInfo", templateMap);
        }
        callbackSuccess(result);
    }

    /**
     * Flattens every resource's games into one gameList, in the order the SDK returned the
     * resources. Which resource a game came from is not kept, and no templateInfo is sent.
     */
    private void handleOnMultiResourceLoadedSafe(List<MultiResourcePictureTextExpress> expressList) {
        java.util.HashMap<String, Object> result = new java.util.HashMap<>();
        java.util.ArrayList<java.util.Map<String, Object>> allGames = new java.util.ArrayList<>();
        int totalCount = 0;

        if (expressList != null) {
            for (MultiResourcePictureTextExpress express : expressList) {
                // A resource whose list cannot be found returns null and is skipped, so it adds
                // neither games nor count.
                List<PictureTextExpressGW> gwList = getExpressListFromMultiResource(express);
                if (gwList != null) {
                    allGames.addAll(toMapList(gwList));
                    // Counts the raw list size, so null entries dropped by toMapList still count
                    // here.
                    totalCount += gwList.size();
                }
            }
        }

        result.put("gameList", allGames);
        result.put("gameCount", totalCount);
        callbackSuccess(result);
    }

    private void handleOnErrorSafe(String errorMsg) {
        callbackFailOther(errorMsg);
    }

    /**
     * Finds the game list inside a MultiResourcePictureTextExpress without a compile-time getter.
     * Five getter names are tried in a fixed order, then a general scan. Any error other than a
     * missing method, such as an exception thrown by the getter, ends the whole search with null.
     */
    private List<PictureTextExpressGW> getExpressListFromMultiResource(MultiResourcePictureTextExpress express) {
        try {
            try {
                // getMethod sees only public methods, including inherited ones; a non-public
                // getter of this name counts as missing.
                Method method = express.getClass().getMethod("getPictureTextExpressGWList");
                @SuppressWarnings("unchecked")
                List<PictureTextExpressGW> list = (List<PictureTextExpressGW>) method.invoke(express);
                return list;
            } catch (NoSuchMethodException e) {
                // 方法名不存在是正常情况，继续尝试其他方法
            }

            try {
                Method method = express.getClass().getMethod("getExpressList");
                @SuppressWarnings("unchecked")
                List<PictureTextExpressGW> list = (List<PictureTextExpressGW>) method.invoke(express);
                return list;
            } catch (NoSuchMethodException e) {
                // 方法名不存在是正常情况，继续尝试其他方法
            }

            try {
                Method method = express.getClass().getMethod("getList");
                @SuppressWarnings("unchecked")
                List<PictureTextExpressGW> list = (List<PictureTextExpressGW>) method.invoke(express);
                return list;
            } catch (NoSuchMethodException e) {
                // 方法名不存在是正常情况，继续尝试其他方法
            }

            try {
                Method method = express.getClass().getMethod("getGwList");
                @SuppressWarnings("unchecked")
                List<PictureTextExpressGW> list = (List<PictureTextExpressGW>) method.invoke(express);
                return list;
            } catch (NoSuchMethodException e) {
                // 方法名不存在是正常情况，继续尝试其他方法
            }

            try {
                Method method = express.getClass().getMethod("getPictureTextExpressList");
                @SuppressWarnings("unchecked")
                List<PictureTextExpressGW> list = (List<PictureTextExpressGW>) method.invoke(express);
                return list;
            } catch (NoSuchMethodException e) {
                // 方法名不存在是正常情况，继续尝试其他方法
            }

            // The fallback takes the first public no-argument getter returning any List.
            // getMethods() returns methods in no defined order, so with several such getters the
            // choice is not fixed, and the list's element type is not checked.
            java.lang.reflect.Method[] methods = express.getClass().getMethods();
            for (java.lang.reflect.Method method : methods) {
                // Getters that take parameters are not excluded; invoking one with no arguments
                // throws and is caught as a general failure.
                if (method.getName().startsWith("get") && List.class.isAssignableFrom(method.getReturnType())) {
                    @SuppressWarnings("unchecked")
                    List<PictureTextExpressGW> list = (List<PictureTextExpressGW>) method.invoke(express);
                    return list;
                }
            }
        } catch (Exception e) {
            H5LogFacade.warn(TAG, "Failed to get express list from MultiResourcePictureTextExpress", e);
        }
        return null;
    }

    private String getResourceIdFromMultiResource(MultiResourcePictureTextExpress express) {
        try {
            try {
                Method method = express.getClass().getMethod("getResourceId");
                return (String) method.invoke(express);
            } catch (NoSuchMethodException e) {
                // 方法名不存在是正常情况，继续尝试其他方法
            }

            try {
                Method method = express.getClass().getMethod("getId");
                return (String) method.invoke(express);
            } catch (NoSuchMethodException e) {
                // 方法名不存在是正常情况，继续尝试其他方法
            }

            try {
                Method method = express.getClass().getMethod("getResourceID");
                return (String) method.invoke(express);
            } catch (NoSuchMethodException e) {
                // 方法名不存在是正常情况，继续尝试其他方法
            }
        } catch (Exception e) {
            H5LogFacade.warn(TAG, "Failed to get resource ID from MultiResourcePictureTextExpress", e);
        }
        return "";
    }

    /**
     * Converts each game object into a map of its getter values. A null input gives an empty list
     * rather than null, so the payload always has a gameList array.
     */
    private List<Map<String, Object>> toMapList(List<PictureTextExpressGW> gwList) {
        if (gwList == null) {
            return new ArrayList<>();
        }
        ArrayList<Map<String, Object>> list = new ArrayList<>();
        for (PictureTextExpressGW gw : gwList) {
            Map<String, Object> data = convertObjectToMap(gw);
            // convertObjectToMap returns null only for a null element, so this drops null entries
            // from the list.
            if (data != null) {
                list.add(data);
            }
        }
        return list;
    }

    /**
     * Starts each top-level conversion with an empty identity set and depth 0, so separate
     * conversions share no cycle state.
     */
    private Map<String, Object> convertObjectToMap(Object object) {
        return convertObjectToMap(object, new IdentityHashMap<>(), 0);
    }

    /**
     * Reads every public no-argument getXxx method reflectively and stores each non-null result
     * under key xxx, recursing through convertValue. The identity set holds only the objects on
     * the current path, so a cycle becomes an empty map while an object reached twice by separate
     * paths is converted both times.
     */
    private Map<String, Object> convertObjectToMap(Object object, IdentityHashMap<Object, Boolean> visitedObjects, int depth) {
        if (object == null) {
            return null;
        }
        H5LogFacade.debug(TAG, "convertObjectToMap >> [" + depth + "] enter "
                + object.getClass().getSimpleName() + " (" + object.getClass().getName() + ")");

        // Collections, maps and arrays are left out of cycle tracking; their elements are tracked
        // when converted as objects.
        boolean isCollection = object instanceof Collection;
        boolean isMap = object instanceof Map;
        boolean isArray = object.getClass().isArray();

        // Identity, not equals(), is used here, so two distinct but equal objects do not count as
        // a cycle. For example, A.getB() returning B, and B.getA() returning A, makes the inner A
        // an empty map.
        if (!isCollection && !isMap && !isArray
                && visitedObjects.containsKey(object)) {
            H5LogFacade.warn(TAG, "convertObjectToMap: ["+ depth +"] circular reference detected for " + object.getClass().getSimpleName());
            return new HashMap<>();
        }

        if (!isCollection && !isMap && !isArray) {
            // Marked before the getters run, so any getter that leads back to this object hits the
            // check above.
            visitedObjects.put(object, Boolean.TRUE);
        }

        Map<String, Object> map = new HashMap<>();
        Class<?> clazz = object.getClass();
        Method[] methods = clazz.getMethods();

        for (Method method : methods) {
            String methodName = method.getName();
            // Skips "get" itself, getters with parameters, and getClass, which would otherwise
            // recurse into Class. isXxx boolean getters are not read at all.
            if (!methodName.startsWith("get") || methodName.length() <= 3
                    || method.getParameterCount() != 0 || "getClass".equals(methodName)) {
                continue;
            }
            // The key is the getter name without "get" and with its first letter lower-cased:
            // getGameName gives gameName, and getURL gives uRL.
            String key = Character.toLowerCase(methodName.charAt(3)) + methodName.substring(4);
            try {
                // A getter that throws is logged at debug level and its key is left out, so one
                // bad property does not lose the whole object.
                Object value = method.invoke(object);
                if (value != null) {
                    H5LogFacade.debug(TAG, "convertObjectToMap: [" + depth + "] getter=" + key + " type=" + value.getClass().getSimpleName() + " in " + object.getClass().getSimpleName());
                    map.put(key, convertValue(value, visitedObjects, depth + 1));
                } else {
                    H5LogFacade.debug(TAG, "convertObjectToMap: [" + depth + "] " + key + " is null in " + object.getClass().getSimpleName());
                }
            } catch (Exception e) {
                H5LogFacade.debug(TAG, "convertObjectToMap error for [" + depth + "] " + key + " in " + object.getClass().getSimpleName(), e);
            }
        }
        H5LogFacade.debug(TAG, "convertObjectToMap << [" + depth + "] exit " + object.getClass().getSimpleName() + " keys=" + map.keySet());

        // Unmarked on exit so that the set reflects only the current path; this is why shared,
        // non-cyclic references are still converted in full.
        if (!isCollection && !isMap && !isArray) {
            visitedObjects.remove(object);
        }
        return map;
    }

    /**
     * Converts one getter value into plain data: collections and arrays become lists, maps keep
     * their keys with converted values, custom objects become maps, and anything else, such as
     * strings, numbers and enums, is returned unchanged.
     */
    private Object convertValue(Object value, IdentityHashMap<Object, Boolean> visitedObjects, int depth) {
        if (value == null) {
            return null;
        }

        // Collection elements and map values are converted at the same depth as their container,
        // since depth counts only object nesting and is used only in log lines.
        if (value instanceof Collection) {
            Collection<?> collection = (Collection<?>) value;
            ArrayList<Object> list = new ArrayList<>();
            for (Object item : collection) {
                // Custom objects go straight to convertObjectToMap, and the rest back through
                // convertValue, so nested lists such as a list of lists are flattened level by
                // level.
                if (item != null && isCustomObject(item)) {
                    list.add(convertObjectToMap(item, visitedObjects, depth));
                } else if (item != null) {
                    list.add(convertValue(item, visitedObjects, depth));
                } else {
                    list.add(null);
                }
            }
            return list;
        }

        // Keys are copied as they are; only values are converted.
        if (value instanceof Map) {
            Map<?, ?> rawMap = (Map<?, ?>) value;
            HashMap<Object, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : rawMap.entrySet()) {
                Object item = entry.getValue();
                if (item != null && isCustomObject(item)) {
                    map.put(entry.getKey(), convertObjectToMap(item, visitedObjects, depth));
                } else if (item != null) {
                    map.put(entry.getKey(), convertValue(item, visitedObjects, depth));
                } else {
                    map.put(entry.getKey(), null);
                }
            }
            return map;
        }

        // Primitive arrays are handled too: Array.get boxes each element, for example an int[]
        // {1,2} becomes a list of two Integers.
        if (value.getClass().isArray()) {
            int length = Array.getLength(value);
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                Object item = Array.get(value, i);
                if (item != null && isCustomObject(item)) {
                    list.add(convertObjectToMap(item, visitedObjects, depth));
                } else if (item != null) {
                    list.add(convertValue(item, visitedObjects, depth));
                } else {
                    list.add(null);
                }
            }
            return list;
        }

        // Reached only for values that are not a collection, map or array, so the isCustomObject
        // test on them is final.
        if (isCustomObject(value)) {
            return convertObjectToMap(value, visitedObjects, depth);
        }

        // Values from the platform packages, enums and other non-custom values pass through
        // unchanged.
        return value;
    }

    /**
     * Decides whether a value is expanded into a map of getters. Order matters: platform packages
     * (java., javax., android., androidx.) are never expanded, any class under the game-center SDK
     * package prefix always is, and remaining maps, collections and enums are not.
     */
    private boolean isCustomObject(Object value) {
        Class<?> clazz = value.getClass();
        if (clazz.isPrimitive()) {
            return false;
        }
        String className = clazz.getName();
        // Matches on the fully qualified class name, so java.lang.String, java.util.Date and every
        // Android class are returned unchanged.
        if (className.startsWith("java.")
                || className.startsWith("javax.")
                || className.startsWith("android.")
                || className.startsWith("androidx.")) {
            return false;
        }
        // Checked before the enum test, so an enum declared in the SDK package is still expanded
        // into a map of its getters.
        if (className.startsWith("com.hihonor.gamecenter.")) {
            return true;
        }
        // Custom Map or Collection implementations from other packages stay data containers rather
        // than getter maps.
        if (value instanceof Map || value instanceof Collection) {
            return false;
        }
        if (clazz.isEnum()) {
            return false;
        }
        // Any other class, from the app or a third-party library, is expanded through its getters.
        return true;
    }

    /**
     * Accepts resourceId as either a JSON array or a single string, and returns an empty list when
     * neither gives a non-empty id; loadGW treats that as "resourceId is required".
     */
    private List<String> parseResourceIds(JSONObject param) {
        List<String> resourceIds = new ArrayList<>();

        JSONArray resourceIdArray = param.optJSONArray("resourceId");
        // Empty strings and non-string elements that optString cannot turn into text are dropped,
        // so ["a", "", "b"] gives [a, b]. The original order is kept.
        if (resourceIdArray != null && resourceIdArray.length() > 0) {
            for (int i = 0; i < resourceIdArray.length(); i++) {
                String id = resourceIdArray.optString(i, "");
                if (!TextUtils.isEmpty(id)) {
                    resourceIds.add(id);
                }
            }
        } else {
            // optString also turns a number into text, so {"resourceId": 123} gives ["123"].
            String resourceId = param.optString("resourceId");
            if (!TextUtils.isEmpty(resourceId)) {
                resourceIds.add(resourceId);
            }
        }

        return resourceIds;
    }

    /**
     * Builds one Resource from the request's shared options. jumpType and gameNum are set only
     * when above zero. pageSize and pageIndex are set only for a single resource, and renderType
     * is always set. Returns null on any exception, which it logs.
     */
    private Resource buildResource(JSONObject param, String resourceId, String mediaType, String templateType, boolean isSingle) {
        try {
            Resource.Builder builder = new Resource.Builder()
                    .setResourceId(resourceId)
                    .setMediaType(mediaType)
                    .setTemplateType(templateType);

            // Optional parameters
            int jumpType = param.optInt("jumpType", 0);
            // optInt defaults to 0, and only positive values are passed on, so 0 or a negative
            // jumpType leaves the builder's own default in place.
            if (jumpType > 0) {
                builder.setJumpType(jumpType);
            }

            int gameNum = param.optInt("gameNum", 0);
            if (gameNum > 0) {
                builder.setGameNum(gameNum);
            }

            // Only for single resource
            if (isSingle) {
                // Paging applies only when isSingle is true; in a MultiResource each sub-resource
                // is built without it, even when the request has pageSize.
                int pageSize = param.optInt("pageSize", 0);
                if (pageSize > 0) {
                    builder.setPageSize(pageSize);
                }

                int pageIndex = param.optInt("pageIndex", 0);
                if (pageIndex > 0) {
                    builder.setPageIndex(pageIndex);
                }
            }

            // Unlike the other numeric options this is set even when absent, in which case optInt
            // gives 0.
            builder.setRenderType(param.optInt("renderType"));

            // Optional extraContextMap
            JSONObject extraContextMapJson = param.optJSONObject("extraContextMap");
            // An empty object is treated as absent. Values are copied unchanged by jsonToMap, so
            // nested JSON stays as JSONObject or JSONArray inside the map.
            if (extraContextMapJson != null && extraContextMapJson.length() > 0) {
                Map<String, Object> extraContextMap = jsonToMap(extraContextMapJson);
                builder.setExtraContextMap(extraContextMap);
            }

            // Optional intervenePackageList
            JSONArray intervenePackageListArray = param.optJSONArray("intervenePackageList");
            // When buildGameTypeParamList fails or keeps no entries, the list is left unset
            // instead of failing the whole resource.
            if (intervenePackageListArray != null && intervenePackageListArray.length() > 0) {
                List<GameTypeParam> intervenePackageList = buildGameTypeParamList(intervenePackageListArray);
                if (intervenePackageList != null && !intervenePackageList.isEmpty()) {
                    builder.setIntervenePackageList(intervenePackageList);
                }
            }

            return builder.build();
        } catch (Exception e) {
            H5LogFacade.error(TAG, "buildResource error", e);
            return null;
        }
    }

    /**
     * Wraps one Resource per id in a MultiResource that shares mediaType, templateType, jumpType
     * and renderType. Ids whose Resource fails to build are dropped; if all fail, no resources are
     * set, and build() alone decides whether that is acceptable.
     */
    private MultiResource buildMultiResource(JSONObject param, List<String> resourceIds, String mediaType, String templateType) {
        try {
            MultiResource.Builder builder = new MultiResource.Builder()
                    .setMediaType(mediaType)
                    .setTemplateType(templateType);

            // Optional jumpType for MultiResource
            int jumpType = param.optInt("jumpType", 0);
            if (jumpType > 0) {
                builder.setJumpType(jumpType);
            }

            // Build individual resources
            java.util.ArrayList<Resource> resources = new java.util.ArrayList<>();
            // Each sub-resource is built with isSingle false, so paging options are ignored.
            for (String resourceId : resourceIds) {
                Resource resource = buildResource(param, resourceId, mediaType, templateType, false);
                if (resource != null) {
                    resources.add(resource);
                }
            }

            // Only resources that built are passed, so two ids with one failure give a
            // MultiResource of one.
            if (!resources.isEmpty()) {
                builder.setResources(resources.toArray(new Resource[0]));
            }

            builder.setRenderType(param.optInt("renderType"));

            return builder.build();
        } catch (Exception e) {
            H5LogFacade.error(TAG, "buildMultiResource error", e);
            return null;
        }
    }

    /**
     * Converts [{"packageName":..., "gameType":...}] into GameTypeParam objects, skipping entries
     * without a packageName. A missing gameType becomes 0 through optInt.
     */
    private List<GameTypeParam> buildGameTypeParamList(JSONArray jsonArray) {
        try {
            List<GameTypeParam> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // getJSONObject throws when an element is not an object, and the catch then
                // discards the whole list, not just that element.
                JSONObject obj = jsonArray.getJSONObject(i);
                String packageName = obj.optString("packageName");
                if (!TextUtils.isEmpty(packageName)) {
                    int gameType = obj.optInt("gameType");
                    GameTypeParam param = new GameTypeParam(packageName, gameType);
                    list.add(param);
                }
            }
            return list;
        } catch (Exception e) {
            H5LogFacade.error(TAG, "buildGameTypeParamList error", e);
            return null;
        }
    }

    /**
     * Copies the top-level keys only, leaving values as org.json types; a JSON null comes through
     * as JSONObject.NULL, not Java null.
     */
    private Map<String, Object> jsonToMap(JSONObject json) {
        Map<String, Object> map = new HashMap<>();
        java.util.Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, json.opt(key));
        }
        return map;
    }

}
