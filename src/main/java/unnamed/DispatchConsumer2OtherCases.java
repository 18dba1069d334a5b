package unnamed;

import com.google.common.base.Preconditions;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessByteRequest;
import com.hihonor.intellianalytics.unifiedaccess.http.NetworkMeterEventListener;
import com.hihonor.mcs.intelligence.visionkit.api.CommandEraserDetector;
import com.hihonor.mcs.intelligence.visionkit.api.EraserFeatureExtractor;
import com.hihonor.mcs.intelligence.visionkit.api.engine.IVisionResultCallback;
import com.hihonor.mcs.intelligence.visionkit.data.greetingvideo.util.GreetingCloudService;
import com.hihonor.mcs.intelligence.visionkit.tool.CommandEraserCloudTool;
import com.hihonor.mcs.intelligence.visionkit.util.CloudParamUtil;
import com.hihonor.uikit.hnblurcontentinterface.widget.HnOnScrollListener;

import java.util.function.Consumer;

/**
 * The cases of DispatchConsumer2 that nothing of the tree constructs it for: library internals under their R8
 * names (no registry serves them), and app lambdas whose host files now hold them inline. Left out of
 * the build (tools/left-out.txt); DispatchConsumer2 keeps the cases the app reaches (, default).
 */
final class DispatchConsumer2OtherCases implements Consumer {
    public final int taskId;

    DispatchConsumer2OtherCases(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public final void accept(Object obj) {
        // If the argument has the wrong type for the chosen id, the cast throws ClassCastException
        // before the target runs.
        switch (this.taskId) {
            case 0:
                CloudParamUtil.a((IntelliAccessByteRequest.FileBytesInfo) obj);
                return;
            case 1:
                // Case 1 only checks the argument, throwing NullPointerException when it is null.
                Preconditions.checkNotNull(obj);
                return;
            case 2:
                CommandEraserCloudTool.e((IntelliAccessByteRequest.FileBytesInfo) obj);
                return;
            case 3:
                CommandEraserDetector.d((IVisionResultCallback) obj);
                return;
            case 4:
                EraserFeatureExtractor.e((IVisionResultCallback) obj);
                return;
            case 5:
                GreetingCloudService.a((IntelliAccessByteRequest.FileBytesInfo) obj);
                return;
            case 6:
                NetworkMeterEventListener.r((NetworkMeterEventListener.a_2) obj);
                return;
            case 7:
                NetworkMeterEventListener.q((NetworkMeterEventListener.a_2) obj);
                return;
            case 8:
                NetworkMeterEventListener.n((NetworkMeterEventListener.a_2) obj);
                return;
            case 9:
                NetworkMeterEventListener.f((NetworkMeterEventListener.a_2) obj);
                return;
            case 10:
                NetworkMeterEventListener.u((NetworkMeterEventListener.a_2) obj);
                return;
            case 11:
                NetworkMeterEventListener.g((NetworkMeterEventListener.a_2) obj);
                return;
            case 12:
                NetworkMeterEventListener.e((NetworkMeterEventListener.a_2) obj);
                return;
            // Every id other than 0 to 12 lands here, so the argument must be an
            // HnOnScrollListener. A null argument throws NullPointerException.
        }
    }
}
