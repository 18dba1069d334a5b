package unnamed;

import android.os.Handler;
import android.os.Message;

import com.google.android.exoplayer2.offline.b;
import com.hihonor.android.thememanager.mvvm.download.MyDownloadObserverFM;
import com.hihonor.android.thememanager.settingspersonalization.fragments.FontRecommendTabFragment;
import com.hihonor.android.thememanager.settingspersonalization.fragments.IconRecommendTabFragment;

// It represents a Handler.Callback bound to a specific receiver type.
/**
 * The cases of HandlerCallbackDispatcher that nothing of the tree constructs it for: library internals under their R8
 * names (no registry serves them), and app lambdas whose host files now hold them inline. Left out of
 * the build (tools/left-out.txt); HandlerCallbackDispatcher keeps the cases the app reaches (6).
 */
final class HandlerCallbackDispatcherOtherCases implements Handler.Callback {
    /**
     * type picks which receiver class target is cast to. The constructor takes target before type.
     */
    public final int type;
    public final Object target;

    HandlerCallbackDispatcherOtherCases(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean handleMessage(Message message) {
        Object obj = this.target;
        switch (this.type) {
            // Case 0 uses the exoplayer2 offline class and case 1 the media3 one. Keep each target
            // type in step with its number.
            case 0:
                return b.a((b) obj, message);
            case 1:
                return androidx.media3.exoplayer.offline.c.b((androidx.media3.exoplayer.offline.c) obj, message);
            case 2:
                return FontRecommendTabFragment.handleReloadMessage((FontRecommendTabFragment) obj, message);
            case 3:
                return IconRecommendTabFragment.handleReloadMessage((IconRecommendTabFragment) obj, message);
            case 4:
                return ProtoCallbacks.handleMessage((ProtoCallbacks) obj, message);
            case 5:
                return MyDownloadObserverFM.handleReloadMessage((MyDownloadObserverFM) obj, message);
            case 7:
                return ((yads.bj0) obj).a(message);
            // Every type outside 0 to 7, including negatives, casts target to yads.ie1.
            default:
                return ((yads.ie1) obj).a(message);
        }
    }
}
