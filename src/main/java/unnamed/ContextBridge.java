/*
 * Wraps an Android Context for two uses: getCacheDir returns that context's cache directory, and
 * subscribe, run when an RxJava Single is subscribed, passes the context and emitter to
 * BatteryHelper.emitBatteryIntent.
 */
package unnamed;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import android.content.Context;

import java.io.File;

public final class ContextBridge implements SingleOnSubscribe, CacheDirHolder {
    public final Context context;

    public ContextBridge(Context context) {
        this.context = context;
    }

    @Override
    public File getCacheDir() {
        return this.context.getCacheDir();
    }

    @Override
    public void subscribe(SingleEmitter subscriber) {
        BatteryHelper.emitBatteryIntent(this.context, subscriber);
    }
}
