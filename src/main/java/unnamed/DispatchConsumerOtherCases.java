package unnamed;

import android.graphics.Bitmap;

import com.hihonor.android.thememanager.analytics.helper.SearchPageReportHelper;
import com.hihonor.android.thememanager.mvvm.download.MyDownloadRootFM;
import com.hihonor.mcs.intelligence.visionkit.api.BKBlurClient;
import com.hihonor.mcs.intelligence.visionkit.data.bkblur.BlurImages;
import com.wx.desktop.core.webconnector.WebConnectorBuilder;

import java.util.function.BiConsumer;

/**
 * The cases of DispatchConsumer that nothing of the tree constructs it for: library internals under their R8
 * names (no registry serves them), and app lambdas whose host files now hold them inline. Left out of
 * the build (tools/left-out.txt); DispatchConsumer keeps the cases the app reaches (4).
 */
final class DispatchConsumerOtherCases implements BiConsumer {
    public final int kind;
    public final Object target;

    DispatchConsumerOtherCases(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object obj, Object obj2) {
        // A kind that does not match the target's real type throws ClassCastException.
        switch (this.kind) {
            case 0:
                BKBlurClient.updateResultImageMetadata((Bitmap) this.target, (String) obj, (BlurImages) obj2);
                return;
            case 1:
                MyDownloadRootFM.onRedPointCountChanged((MyDownloadRootFM) this.target, (Integer) obj, (Integer) obj2);
                return;
            case 2:
                SearchPageReportHelper.invokeExposureCallback((ExposureCallback) this.target, obj, obj2);
                return;
            case 3:
                SearchPageReportHelper.invokeProposalExposureCallback((ExposureCallback) this.target, obj, obj2);
                return;
            default:
                ((WebConnectorBuilder) this.target).sendRequest(((Short) obj).shortValue(), (ObjectHolder) obj2);
                return;
        }
    }
}
