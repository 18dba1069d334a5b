/*
 * A single Runnable type defers one of several static helper calls. The constructor captures a
 * receiver, four untyped argument slots and a kind code. run switches on kind, casts the slots to
 * the types that branch needs and forwards them in slot order. The caller must pair each kind with
 * matching argument types: a mismatch only surfaces as a ClassCastException when run executes, not
 * at construction.
 */
package unnamed;

import android.os.Bundle;

import androidx.work.WorkRequest;
import androidx.work.impl.WorkerUpdater;

import com.hihonor.adsdk.base.dp.entity.AdTrack;
import com.hihonor.adsdk.base.exposure.d;
import com.hihonor.adsdk.oversea.base.callback.BaseListener;
import com.hihonor.adsdk.oversea.common.safe.a_2;
import com.hihonor.mcs.intelligence.visionkit.api.ImageRecommender;
import com.hihonor.mcs.intelligence.visionkit.api.InfoExtractor;
import com.hihonor.mcs.intelligence.visionkit.data.VisionImage;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.processingservice.imagerecommender.CompositionConfig;
import com.hihonor.mcs.intelligence.visionkit.data.processingservice.imagerecommender.ImageFilterConfig;
import com.hihonor.mcs.intelligence.visionkit.data.processingservice.imagerecommender.RecommendAnalysisCallBack;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import kotlin.jvm.functions.Function0;

public final class ApiDispatchTask implements Runnable {
    /**
     * Selects the branch in run; 0 to 5 have their own cases, and every other value, negative ones
     * included, falls to the default branch.
     */
    public final int kind;
    /**
     * Receiver passed as the first argument of the chosen static helper; its expected type differs
     * per kind.
     */
    public final Object target;
    /**
     * Positional slots forwarded after target in the order first, second, third, fourth.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * kind comes last in the parameter list although it is stored first.
     */
    public ApiDispatchTask(Object target, Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Boolean flag = (Boolean) this.first;
                ImageFilterConfig filterConfig = (ImageFilterConfig) this.second;
                CompositionConfig compositionConfig = (CompositionConfig) this.third;
                RecommendAnalysisCallBack callback = (RecommendAnalysisCallBack) this.fourth;
                // Kind 0 expects a Boolean, filter and composition configs and an analysis
                // callback.
                ImageRecommender.d((ImageRecommender) target, flag, filterConfig, compositionConfig, callback);
                return;
            case 1:
                VisionResult[] visionResults = (VisionResult[]) first;
                CountDownLatch countDownLatch = (CountDownLatch) second;
                VisionImage visionImage = (VisionImage) third;
                Bundle bundle = (Bundle) fourth;
                // Kind 1 forwards a VisionResult array together with a CountDownLatch, an image
                // and a Bundle.
                InfoExtractor.i((InfoExtractor) target, visionResults, countDownLatch, visionImage, bundle);
                return;
            case 2:
                WorkManagerHandle workManager = (WorkManagerHandle) target;
                String workName = (String) first;
                WorkOperation operation = (WorkOperation) second;
                Function0 block = (Function0) third;

                // Kind 2 forwards a work name, an operation, a Function0 block and a WorkRequest;
                // fourth is cast inline.
                WorkerUpdater.a(workManager, workName, operation, block, (WorkRequest) fourth);
                return;
            case 3:
                d reporter = (d) target;
                AdTrack adTrack = (AdTrack) first;
                String label = (String) second;
                String type = (String) third;
                com.hihonor.adsdk.base.bean.c reportCallback = (com.hihonor.adsdk.base.bean.c) fourth;
                // Kind 3 forwards an AdTrack, two strings and a report callback to the static d.a.
                d.a(reporter, adTrack, label, type, reportCallback);
                return;
            case 4:
                String plannerId = (String) first;
                String unitId = (String) second;
                String adId = (String) third;
                // Kind 4 passes three strings and a BaseListener, with target cast to a_2.
                com.hihonor.adsdk.oversea.base.api.d.g((a_2) target, plannerId, unitId, adId, (BaseListener) fourth);
                return;
            case 5:
                com.hihonor.adsdk.oversea.base.report.track.bean.k0 trackBean =
                        (com.hihonor.adsdk.oversea.base.report.track.bean.k0) target;
                String trackUnitId = (String) first;
                String trackAdId = (String) second;
                String placementId = (String) third;
                List list = (List) fourth;

                // Kind 5 passes target itself as the k0 instance to k0.b, followed by three
                // strings and a raw List.
                com.hihonor.adsdk.oversea.base.report.track.bean.k0.b(trackBean, trackUnitId, trackAdId, placementId, list);
                return;
            default:
                String reportAdId = (String) first;
                String reportPlacementId = (String) second;
                String extra = (String) third;
                List urls = (List) fourth;

                // Any unmatched kind, such as 7 or -1, lands here, so an unknown code never fails
                // for being unknown, only for wrong slot types.
                com.hihonor.adsdk.base.i.l.d.k0.a((com.hihonor.adsdk.base.i.l.d.k0) target, reportAdId,
                        reportPlacementId, extra, urls);
                return;
        }
    }
}
