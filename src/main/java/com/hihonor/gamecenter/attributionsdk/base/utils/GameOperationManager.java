/*
 * Entry points for acting on a game object: recording its first exposure, and opening its detail
 * page or quick game. Each action is followed by a report and a listener callback. Exposure is
 * tracked in ExposureManager by an id built from the game, so gameExposed reports and calls
 * onImpression only while that id is unmarked. openGameDetail filters out nulls and fast repeat
 * clicks, then routes quick games to openRpkGameDetail and all others to the activity overload of
 * openApkGameDetail. Exceptions thrown by reports are caught and logged, so they do not stop the
 * open or the callback.
 */
package com.hihonor.gamecenter.attributionsdk.base.utils;

import android.app.Activity;

import androidx.annotation.Keep;

import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;
import com.hihonor.gamecenter.attributionsdk.base.bean.QuickGameInfo;
import com.hihonor.gamecenter.attributionsdk.base.event.AdClickReport;
import com.hihonor.gamecenter.attributionsdk.base.event.GameClickReport;
import com.hihonor.gamecenter.attributionsdk.base.event.GameExposureReport;
import com.hihonor.gamecenter.attributionsdk.utils.QuickGameHelper;

import unnamed.AppUtils4;
import unnamed.AppLog;
import unnamed.CommonHelper;
import unnamed.DeeplinkClickEvent;
import unnamed.ExposureManager;
import unnamed.FastClickUtils;

/**
 * 游戏打开工具类
 */
@Keep
public class GameOperationManager {
    private static final String TAG = "GameOperationManager";
    /**
     * volatile so the double-checked lazy creation in getInstance hands other threads a fully
     * built instance.
     */
    private static volatile GameOperationManager INSTANCE;

    private GameOperationManager() {
    }

    public static GameOperationManager getInstance() {
        if (INSTANCE == null) {
            synchronized (GameOperationManager.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (INSTANCE == null) {
                    INSTANCE = new GameOperationManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 游戏曝光接口
     * - - 若已曝光，直接返回 false（不重复上报）
     *
     * @param baseGW 当前游戏对象
     * @return true=本次为首次曝光，false=已曝光过或参数非法
     */
    public boolean gameExposed(BaseGW baseGW) {
        if (baseGW == null) {
            AppLog.e(TAG, "gameExposed: baseGW is null");
            return false;
        }

        String exposureId = ExposureManager.generateExposureId(baseGW);
        // An empty id is rejected before marking, so the empty string is never recorded as an
        // exposed id.
        if (exposureId.isEmpty()) {
            AppLog.e(TAG, "gameExposed: exposureId is empty");
            return false;
        }

        if (ExposureManager.isExposed(exposureId)) {
            AppLog.w(TAG, "gameExposed: already exposed, exposureId=" + exposureId);
            return false;
        }

        // Marking happens before the report. A failed report therefore still counts the game as
        // exposed, and a later call returns false without retrying.
        ExposureManager.markExposed(exposureId);
        AppLog.i(TAG, "gameExposed: marked as exposed, exposureId=" + exposureId);

        try {
            new GameExposureReport(baseGW).report();
        } catch (Exception e) {
            AppLog.e(TAG, CommonHelper.appendExceptionMessage(e, new StringBuilder("gameExposed: exposure report failed, error=")));
        }

        // onImpression fires even when the report threw, because that exception was caught above.
        if (baseGW.getGWListener() != null) {
            baseGW.getGWListener().onImpression();
        }
        return true;
    }

    /**
     * 查询游戏是否已曝光
     */
    public boolean isGameExposed(BaseGW baseGW) {
        return ExposureManager.isExposed(baseGW);
    }

    /**
     * 移除对应game的曝光记录
     *
     * @param baseGW 游戏对象
     */
    public void removeGameExposure(BaseGW baseGW) {
        // Removing the record lets a later gameExposed call for this game see it as unmarked
        // again.
        ExposureManager.removeExposure(baseGW);
        AppLog.d(TAG, "removeGameExposure: done");
    }

    /**
     * 打开游戏详情
     *
     * @param activity 拉起页面
     * @param baseGW   游戏对象
     */
    public void openGameDetail(final Activity activity, final BaseGW baseGW) {
        if (baseGW == null) {
            AppLog.w(TAG, "openGameDetail: baseGW is null");
            return;
        }

        // The fast-click check runs before routing, so a rapid second tap neither opens the game
        // twice nor fires onClicked twice.
        if (FastClickUtils.isFastClick()) {
            AppLog.w(TAG, "openGameDetail: isFastClick");
            return;
        }

        if (baseGW.isQuickGame()) {
            openRpkGameDetail(activity, baseGW);
        } else {
            openApkGameDetail(activity, baseGW);
        }

        // onClicked fires after either open path returns, including when that path stopped early
        // because the activity was null.
        if (baseGW.getGWListener() != null) {
            baseGW.getGWListener().onClicked();
        }
    }

    /**
     * 打开游戏详情并上报广告点击
     *
     * @param activity 拉起游戏详情的页面
     * @param baseGW   游戏对象
     */
    public void openApkGameDetail(Activity activity, BaseGW baseGW) {
        if (activity == null || baseGW == null) {
            AppLog.e(TAG, "openGameDetail: invalid params".replace("openGameDetail", "openApkGameDetail"));
            return;
        }
        // The game is opened first. The ad click report, with its fixed "08" and "01" arguments,
        // is sent afterwards, and any failure it throws is only logged.
        openApkGameDetailWithoutReport(activity, baseGW);

        try {
            AdClickReport adClickReport = new AdClickReport(baseGW, "08", "01");
            adClickReport.report();
        } catch (Exception e) {
            AppLog.e(TAG, "openApkGameDetail, " + CommonHelper.appendExceptionMessage(e, new StringBuilder("report ad click ex. error info:")));
        }
    }

    /**
     * 打开游戏详情并上报点击
     *
     * @param baseGW 游戏对象
     */
    public void openApkGameDetail(BaseGW baseGW) {
        // This overload needs no activity. It launches through AppUtils4.pullUpApp and sends a
        // game click report instead of an ad click report.
        if (baseGW == null) {
            AppLog.e(TAG, "openApkGameDetail: invalid params");
            return;
        }
        AppUtils4.pullUpApp(baseGW);

        try {
            GameClickReport gameClickReport = new GameClickReport(baseGW);
            gameClickReport.report();
        } catch (Exception e) {
            AppLog.e(TAG, "openApkGameDetail, " + CommonHelper.appendExceptionMessage(e, new StringBuilder("report ad click ex. error info:")));
        }
    }

    /**
     * 打开非quickGame游戏，不上报
     *
     * @param activity 拉起界面UI
     * @param baseGW   广告对象
     */
    public void openApkGameDetailWithoutReport(Activity activity, BaseGW baseGW) {
        if (activity == null || baseGW == null) {
            AppLog.e(TAG, "openApkGameDetail: invalid params");
            return;
        }
        // A new click event is made for each call, and it is given the game object before onClick
        // runs.
        DeeplinkClickEvent deeplinkClickEvent = new DeeplinkClickEvent();
        deeplinkClickEvent.setBaseGW(baseGW);
        deeplinkClickEvent.onClick(activity, baseGW);
    }


    /**
     * 打开快游戏
     *
     * @param activity 拉起页面
     * @param baseGW   游戏对象
     */
    public void openRpkGameDetail(Activity activity, BaseGW baseGW) {
        if (activity == null || baseGW == null) {
            AppLog.e(TAG, "openRpkGameDetail: invalid params");
            return;
        }
        QuickGameInfo quickGameInfo = baseGW.getQuickGameInfo();
        // Without quick game info, nothing is launched or reported, and the method returns without
        // logging.
        if (quickGameInfo != null) {
            // The deeplink is started with the game's track and extra track params. The game click
            // report is sent only after this launch call returns.
            QuickGameHelper.getInstance().startQuickGame(activity, quickGameInfo.getDeeplink(),
                    baseGW.getTrackParam(), baseGW.getExtTrackParam());
            try {
                GameClickReport gameClickReport = new GameClickReport(baseGW);
                gameClickReport.report();
            } catch (Exception e) {
                AppLog.e(TAG, "openRpkGameDetail, " + CommonHelper.appendExceptionMessage(e, new StringBuilder("report ad click ex. error info:")));
            }
        }
    }
}
