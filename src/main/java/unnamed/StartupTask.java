package unnamed;

import android.content.Context;

import com.hihonor.android.thememanager.push.PushManager;
import com.hihonor.android.thememanager.tryout.ThemeTimeFenceManager;

public final class StartupTask implements Runnable {

    public final Context arg;
    public final int id;

    public StartupTask(Context context, int i) {
        this.id = i;
        this.arg = context;
    }

    @Override
    public final void run() {
        // Each id selects one startup action on the given context: 1 clears the Glide memory cache,
        // 3 initialises push. Any other id rebuilds the time fence. Ids 0 and 2 ran lambdas private
        // to appcompat and profileinstaller; they stand in StartupTaskLambdas (left out).
        switch (this.id) {
            case 1: {
                GlideImageUtils.runClearMemoryCache(this.arg);
                return;
            }
            case 3: {
                PushManager.initPushSdk(this.arg);
                return;
            }
            default: {
                ThemeTimeFenceManager.runRebuildTimeFence(this.arg);
                return;
            }
        }
    }
}
