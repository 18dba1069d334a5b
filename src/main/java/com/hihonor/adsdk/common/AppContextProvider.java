/*
 * Keeps one Android Context in a process-wide singleton: callers store it with setContext and read
 * it back through getInstance().getContext().
 */
package com.hihonor.adsdk.common;

import android.content.Context;

public class AppContextProvider {
    // 持有的上下文
    private Context context;

    // 单例模式（保证只有一个实例）
    private static final class SingletonHolder {
        /**
         * Created when the holder class is first initialized, which happens on the first
         * getInstance call.
         */
        private static final AppContextProvider instance = new AppContextProvider();
    }

    public static AppContextProvider getInstance() {
        return SingletonHolder.instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        // Returns null until setContext has been called.
        return context;
    }
}
