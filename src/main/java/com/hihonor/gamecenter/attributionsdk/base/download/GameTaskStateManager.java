/*
 * Manages download and reservation state for the games shown in one Activity. registerGame creates
 * a TaskStatusPresenter per package, stores it locally, mirrors it into DownloadTaskManager and
 * binds the shared TaskStateObserver. The perform* methods look the presenter up by package and
 * hand off to DownloadActionHelper, GameOperationManager or the presenter itself. Quick games
 * never get a presenter: they receive one synthetic TaskInfo at registration and open a detail
 * page when acted on. destroy() or unregisterGame() must be called to detach observers and remove
 * the global entries, which also cancels market tasks.
 */
package com.hihonor.gamecenter.attributionsdk.base.download;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.gamecenter.attributionsdk.base.HnGW;
import com.hihonor.gamecenter.attributionsdk.base.R;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;
import com.hihonor.gamecenter.attributionsdk.base.bean.QuickGameInfo;
import com.hihonor.gamecenter.attributionsdk.base.constant.GrowthConstants.GameType;
import com.hihonor.gamecenter.attributionsdk.base.utils.GameOperationManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.DownloadActionHelper;
import unnamed.CommonHelper;
import unnamed.StringHelper;
import unnamed.TaskStatusPresenter;
import unnamed.Logger4;

@Keep
public class GameTaskStateManager {

    private static final String TAG = "GameTaskStateManager";
    /**
     * The Activity is held weakly so this manager cannot keep it alive; actions that need it log
     * and return once it is collected.
     */
    private final WeakReference<Activity> mActivityRef;
    /**
     * A single observer is bound to every registered package's presenter and detached again in
     * destroy and unregisterGame.
     */
    private final TaskStateObserver mTaskStateObserver;
    /**
     * Keys are non-empty package names of non-quick games, added only by registerGame.
     */
    private final Map<String, TaskStatusPresenter> mTaskStateMap = new ConcurrentHashMap<>();

    public GameTaskStateManager(@NonNull Activity activity, @NonNull TaskStateObserver observer) {
        mActivityRef = new WeakReference<>(activity);
        mTaskStateObserver = observer;
    }

    /**
     * Wires the observer's back-reference so TaskStateObserverImpl.onShutdown can call
     * reconnect(pkg); the observer holds the manager weakly.
     */
    public static GameTaskStateManager create(@NonNull Activity activity) {
        TaskStateObserverImpl observer = new TaskStateObserverImpl(activity);
        GameTaskStateManager manager = new GameTaskStateManager(activity, observer);
        observer.setGameTaskStateManager(manager);
        return manager;
    }

    /**
     * A custom observer gets the back-reference only if it is a TaskStateObserverImpl; any other
     * observer must handle reconnection itself.
     */
    public static GameTaskStateManager create(@NonNull Activity activity,
            @NonNull TaskStateObserver taskStateObserver) {
        GameTaskStateManager manager = new GameTaskStateManager(activity, taskStateObserver);
        if (taskStateObserver instanceof TaskStateObserverImpl) {
            ((TaskStateObserverImpl) taskStateObserver).setGameTaskStateManager(manager);
        }
        return manager;
    }

    /**
     * Each package is first detached from the shared observer and then removed globally. The
     * global removal also cancels its market task and download.
     */
    public void destroy() {
        List<String> keys = new ArrayList<>(mTaskStateMap.keySet());
        for (String pkgName : keys) {
            TaskStatusPresenter sysState = mTaskStateMap.get(pkgName);
            if (sysState != null) {
                sysState.unregisterObserver(mTaskStateObserver);
            }
            DownloadTaskManager.get().unregisterTaskSysState(pkgName);
        }
        mTaskStateMap.clear();
        Logger4.d(TAG, "destroy: all resources released");
    }

    @Nullable
    public TaskInfo getDownloadTaskInfo(@NonNull String pkgName) {
        TaskStatusPresenter sysState = mTaskStateMap.get(pkgName);
        return sysState != null ? sysState.getTaskInfo() : null;
    }

    public TaskStatusPresenter getTaskSysState(@NonNull String pkgName) {
        return mTaskStateMap.get(pkgName);
    }

    public boolean isGameBound(@NonNull String pkgName) {
        return mTaskStateMap.containsKey(pkgName);
    }

    /**
     * The game must already be registered under baseGW.getAppPackage(). registerGame never stores
     * quick games, so quick games reach this only through performGameAction's else branch, and
     * never do.
     */
    public void performDownloadAction(@Nullable BaseGW baseGW) {
        if (baseGW == null) {
            Logger4.e(TAG, "performDownloadAction: baseGW is null");
            return;
        }

        String pkgName = baseGW.getAppPackage();
        TaskStatusPresenter sysState = mTaskStateMap.get(pkgName);
        if (sysState == null) {
            Logger4.e(TAG, StringHelper.concat("performDownloadAction: taskSysState not found for pkg=", pkgName));
            return;
        }

        Activity activity = mActivityRef.get();
        if (activity == null) {
            Logger4.e(TAG, "performDownloadAction: activity is null");
            return;
        }

        DownloadActionHelper.performDownloadAction(activity, baseGW, sysState);
    }

    /**
     * Recovers the BaseGW that the presenter stored and re-enters the BaseGW overload, which looks
     * the presenter up a second time.
     */
    public void performDownloadAction(@NonNull String pkgName) {
        TaskStatusPresenter sysState = mTaskStateMap.get(pkgName);
        if (sysState == null) {
            Logger4.e(TAG, "performDownloadAction: taskSysState not found");
            return;
        }
        performDownloadAction(sysState.getBaseAd());
    }

    /**
     * Quick games open a detail page instead of downloading, and need no TaskStatusPresenter. Anything else
     * goes through performDownloadAction.
     */
    public void performGameAction(@Nullable BaseGW baseGW) {
        if (baseGW == null) {
            Logger4.e(TAG, "performGameAction: baseGW is null");
            return;
        }

        if (baseGW.isQuickGame()) {
            Activity activity = mActivityRef.get();
            if (activity != null) {
                GameOperationManager.getInstance().openRpkGameDetail(activity, baseGW);
            } else {
                Logger4.w(TAG, "performGameAction: activity is null for quick game");
            }
        } else {
            performDownloadAction(baseGW);
        }
    }

    /**
     * This only reports when the state is STATE_RESERVE (6); for STATE_RESERVED (7), any other
     * state or a null TaskInfo, nothing happens.
     */
    public void performReserve(@NonNull String pkgName) {
        TaskStatusPresenter sysState = mTaskStateMap.get(pkgName);
        if (sysState == null) {
            Logger4.e(TAG, "performReserve: taskSysState not found");
            return;
        }

        TaskInfo info = sysState.getTaskInfo();
        if (info != null && info.getTaskState() == TaskStatusCode.STATE_RESERVE) {
            sysState.reportReserve();
        }
    }

    /**
     * 重连
     */
    public void reconnect() {
        if (mTaskStateMap.isEmpty()) {
            return;
        }
        // The key snapshot is iterated, and each package is reconnected independently.
        List<String> keys = new ArrayList<>(mTaskStateMap.keySet());
        for (String pkgName : keys) {
            reconnect(pkgName);
        }
        Logger4.d(TAG, "reconnect: try reconnectListener");
    }

    /**
     * 重连
     *
     * @param pkgName 包名
     */
    public void reconnect(@NonNull String pkgName) {
        TaskStatusPresenter sysState = mTaskStateMap.get(pkgName);
        if (sysState == null) {
            Logger4.e(TAG, "reconnect: taskSysState not found");
            return;
        }
        try {
            // Presenters with no observers are skipped. Exceptions are logged and swallowed, so
            // one failing package does not stop reconnect() from reaching the rest.
            if (sysState.getObserverCount() > 0) {
                sysState.checkTaskState();
            }
        } catch (Exception e) {
            Logger4.e(TAG, CommonHelper.appendExceptionMessage(e, new StringBuilder("reconnect: reconnectListener exception ")));
        }
    }

    /**
     * 绑定游戏
     *
     * @param gameInfo 游戏信息
     */
    public void registerGame(@Nullable BaseGW gameInfo) {
        if (gameInfo == null) {
            return;
        }

        // A quick game gets a fresh TaskInfo with the open-in-seconds button text and QUICK_GAME
        // type, delivered to the observer once and never stored. If getQuickGameInfo() is null,
        // the package and app names stay null.
        if (gameInfo.isQuickGame()) {
            QuickGameInfo quickGameInfo = gameInfo.getQuickGameInfo();
            TaskInfo info = new TaskInfo();
            info.setBtnDes(HnGW.get().getContext()
                    .getString(R.string.attributionsdk_base_open_in_seconds));
            info.setGameType(GameType.QUICK_GAME);
            if (quickGameInfo != null) {
                info.setPkgName(quickGameInfo.getPackageName());
                info.setAppName(quickGameInfo.getAppName());
            }
            mTaskStateObserver.onTaskStatusChange(info, info.getPkgName());
            return;
        }

        String appPackage = gameInfo.getAppPackage();
        if (TextUtils.isEmpty(appPackage)) {
            return;
        }

        // The first registration wins; registering the same package again with new data does not
        // rebind the presenter.
        if (mTaskStateMap.containsKey(appPackage)) {
            Logger4.d(TAG, "bindGame: already registered, pkg=" + appPackage);
            return;
        }

        TaskStatusPresenter sysState = new TaskStatusPresenter();
        // This replaces any TaskStatusPresenter another manager registered globally for the same package.
        // Unregistering from either manager then removes the global entry.
        DownloadTaskManager.get().registerTaskSysState(appPackage, sysState);
        sysState.bindData(gameInfo);
        sysState.bindObserver(gameInfo, mTaskStateObserver);
        mTaskStateMap.put(appPackage, sysState);
        Logger4.d(TAG, "bindGame: success, pkg=" + appPackage);

    }

    /**
     * Null or empty lists do nothing, and null entries are skipped by registerGame.
     */
    public void registerGames(@Nullable List<? extends BaseGW> gameInfoList) {
        if (gameInfoList != null && !gameInfoList.isEmpty()) {
            for (BaseGW baseGW : gameInfoList) {
                registerGame(baseGW);
            }
        }
    }

    /**
     * 解绑游戏
     *
     * @param pkgName 包名
     */
    public void unregisterGame(@NonNull String pkgName) {
        TaskStatusPresenter sysState = mTaskStateMap.get(pkgName);
        if (sysState != null) {
            sysState.unregisterObserver(mTaskStateObserver);
        }
        // The global entry is removed and its market task cancelled even when this manager never
        // registered the package.
        DownloadTaskManager.get().unregisterTaskSysState(pkgName);
        mTaskStateMap.remove(pkgName);

    }
}
