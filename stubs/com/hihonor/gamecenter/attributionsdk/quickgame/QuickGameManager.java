// Stand-in for the game-center attribution SDK's quick-game manager
// (com.hihonor.gamecenter.attributionsdk.quickgame): the played quick-game query asks the game
// center app, which is not here, so it answers on the main thread with an empty played list.
package com.hihonor.gamecenter.attributionsdk.quickgame;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import unnamed.QuickGameQueryCallback;

public final class QuickGameManager {
    private static volatile QuickGameManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private QuickGameManager() {
    }

    public static QuickGameManager getInstance() {
        if (instance == null) {
            synchronized (QuickGameManager.class) {
                if (instance == null) {
                    instance = new QuickGameManager();
                }
            }
        }
        return instance;
    }

    public void getPlayedQuickGameList(Context context, final QuickGameQueryCallback callback) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(new ArrayList<PlayedQuickGameItem>());
            }
        });
    }
}
