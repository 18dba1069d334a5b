/*
 * Singleton that asks the server for a game's reservation result. It passes only the game id and
 * hands the Retrofit callback straight to the asynchronous call.
 */
package com.hihonor.adsdk.base.request;

import com.hihonor.adsdk.base.net.NetworkClient2;
import com.hihonor.adsdk.base.net.resp.GameReserveResult;

import retrofit2.Callback;

/**
 * 游戏预约接口
 */
public class GameReserveManager {

    private GameReserveManager() {

    }

    /**
     * 单例模式静态内部类实现
     */
    private static final class Holder {
        /**
         * Created once, when Holder is first loaded by getInstance. JVM class initialisation makes
         * creation lazy without explicit synchronisation.
         */
        private static final GameReserveManager INSTANCE =
                new GameReserveManager();
    }

    public static GameReserveManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 请求游戏预约结果
     *
     * @param gameId 游戏id
     * @param callback 回调
     */
    public void queryGameReserve(
            String gameId,
            Callback<GameReserveResult> callback) {
        // Unlike the ad requests, no headers or body are built here; the callback runs when
        // Retrofit completes the call.
        NetworkClient2.getInstance()
                .getApiService()
                .fetchGameReserve(gameId)
                .enqueue(callback);
    }
}
