/*
 * Singleton that sends a game reservation request for a package name through the shared API
 * service and hands the asynchronous result to a Retrofit callback.
 */
package com.hihonor.adsdk.oversea.base.repository;

import com.hihonor.adsdk.oversea.base.net.HttpClientManager;
import com.hihonor.adsdk.oversea.base.net.resp.GameReserveResult;

import retrofit2.Callback;

public class GameReserveRepository {

    /**
     * The JVM creates INSTANCE lazily and thread-safely when getInstance first touches this class.
     */
    private static final class Holder {
        private static final GameReserveRepository INSTANCE = new GameReserveRepository();
    }

    public static GameReserveRepository getInstance() {
        return Holder.INSTANCE;
    }

    private GameReserveRepository() {
    }

    public void reserveGame(String packageName, Callback<GameReserveResult> callback) {
        HttpClientManager.getInstance().getApiService().fetchUrl(packageName).enqueue(callback);
    }
}
