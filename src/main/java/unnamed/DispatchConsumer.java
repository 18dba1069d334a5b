package unnamed;

import android.graphics.Bitmap;

import com.hihonor.android.thememanager.analytics.helper.SearchPageReportHelper;
import com.hihonor.android.thememanager.mvvm.download.MyDownloadRootFM;
import com.hihonor.mcs.intelligence.visionkit.api.BKBlurClient;
import com.hihonor.mcs.intelligence.visionkit.data.bkblur.BlurImages;
import com.wx.desktop.core.webconnector.WebConnectorBuilder;

import java.util.LinkedHashMap;
import java.util.function.BiConsumer;

/**
 * One BiConsumer for six kinds of target; kind picks the handler and fixes how target and both
 * arguments are cast.
 */
public final class DispatchConsumer implements BiConsumer {
    public final int kind;
    public final Object target;

    public DispatchConsumer(Object obj, int i) {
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
            case 4:
                TrackUtils.putNonEmpty((LinkedHashMap) this.target, (String) obj, obj2);
                return;
            // Any kind above 4 treats target as a WebConnectorBuilder and obj as a Short.
            default:
                ((WebConnectorBuilder) this.target).sendRequest(((Short) obj).shortValue(), (ObjectHolder) obj2);
                return;
        }
    }
}
