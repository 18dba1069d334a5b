/*
 * Carries the swipe sequence on the main looper: message 0 cancels the owner's pending pause
 * runnable and queues message 1, which posts the touch runnable. It sends through the owner's
 * mainHandler field, the handler that onCreate built.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class MainHandler extends Handler {

    private static final String TAG = "BaseLiveWallpaperImpl";

    final BaseLiveWallpaper wallpaper;

    MainHandler(BaseLiveWallpaper owner, Looper looper) {
        super(looper);
        wallpaper = owner;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            case 0:
                wallpaper.mainHandler.removeCallbacks(wallpaper.pauseRunnable);
                wallpaper.mainHandler.sendEmptyMessage(1);
                break;
            case 1:
                AbstractLogger.getInstance().i(TAG, "mHandler receive msg 1 mRunnable run");
                wallpaper.mainHandler.post(wallpaper.touchRunnable);
                break;
        }
    }
}
