package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hihonor.adsdk.base.promotion.trial.TrialGameManager;
import com.hihonor.android.thememanger.broadcast.SettingsRecoverReceiver;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * A posted task whose kind picks the static it runs with its two arguments: 1 a pre-connect
 * request, 5 the message card 2 vibrator, 8 the settings restore, 16 a trial bundle for its
 * listener. The arguments must have the types the kind's target casts them to.
 */
public final class CallbackTask2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public CallbackTask2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                PreConnectManager.preConnect((OkHttpClient) this.first, (Request) this.second);
                return;
            case 5:
                RingtoneThemeHelper.buildMessageVibrator((Context) this.first, (String) this.second);
                return;
            case 8:
                SettingsRecoverReceiver.enqueueRestoreIfUnsupported((Context) this.first, (Intent) this.second);
                return;
            default:
                TrialGameManager.sendBundleToListener((TrialGameManager.TrialListener) this.first, (Bundle) this.second);
                return;
        }
    }
}
