/*
 * Runs one of eight static calls, chosen by `kind`, passing the stored target, the int and the
 * extra argument that the constructor captured. The general constructor takes any kind code, while
 * the other two fix the code at 3 or 5 and accept the argument types that those branches need.
 * Every field is final and set once, so each `run()` on the same instance makes the same call with
 * the same values.
 */
package unnamed;

import android.content.IntentSender;

import androidx.activity.ComponentActivity$activityResultRegistry$1;

import com.google.android.exoplayer2.drm.h;
import com.hihonor.android.thememanager.logic.recommend.model.RecommendModel$queryQuestionnaire$1;
import com.hihonor.hm.cem_sdk.QuestionnaireEntry;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ArgBoundRunnable implements Runnable {
    public final int kind;
    public final int intArg;
    public final Object target;
    public final Object arg;

    /**
     * The caller must pass `target` and `arg` types that match the branch for `kind`. Casts happen
     * only inside `run()`, so a mismatch shows up as a ClassCastException when the task runs, not
     * when it is built.
     */
    public ArgBoundRunnable(Object target, int intArg, Object arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.intArg = intArg;
        this.arg = arg;
    }

    /**
     * Fixes `kind` at 3, so `run()` calls `h.a_2.d` with the target, then `arg`, then `intArg`.
     */
    public ArgBoundRunnable(h.a_2 target, h arg, int intArg) {
        kind = 3;
        this.target = target;
        this.arg = arg;
        this.intArg = intArg;
    }

    /**
     * Fixes `kind` at 5, and the parameter order matches the order that `addEntry` receives.
     */
    public ArgBoundRunnable(int intArg, QuestionnaireEntry target, String arg) {
        kind = 5;
        this.intArg = intArg;
        this.target = target;
        this.arg = arg;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0:
                ComponentActivity$activityResultRegistry$1.b((ComponentActivity$activityResultRegistry$1) target, intArg, (IntentSender.SendIntentException) arg);
                return;
            case 1:
                androidx.profileinstaller.b.a((androidx.profileinstaller.b) target, intArg, arg);
                return;
            case 2:
                DownloadTask3.notifyEnhancedFail((DownloadTask3) target, intArg, (String) arg);
                return;
            case 3:
                h.a_2.d((h.a_2) target, (h) arg, intArg);
                return;
            case 4:
                ProtoCallbacksAlt.dispatchEvent((CopyOnWriteArraySet) target, intArg, (ProtoCallbacksAlt.EventDispatcher) arg);
                return;
            case 5:
                RecommendModel$queryQuestionnaire$1.addEntry(intArg, (QuestionnaireEntry) target, (String) arg);
                return;
            case 6:
                StatusNotifier.Callback.notifyStatus((StatusNotifier.Callback) target, intArg, (String) arg);
                return;
            // Kind 7, and any value outside 0 to 6 (negatives included), lands here and expects a
            // set and a `yads.fe1`.
            default:
                yads.ie1.a((CopyOnWriteArraySet) target, intArg, (yads.fe1) arg);
                return;
        }
    }
}
