package unnamed;

import android.util.Pair;

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.recyclerview.widget.RecyclerView;

import com.quamerel.app.logger.d;
import com.google.android.exoplayer2.metadata.mp4.SlowMotionData;
import com.hihonor.adsdk.common.b.j.a_2;
import com.hihonor.adsdk.oversea.aggregation.access.b;
import com.hihonor.adsdk.oversea.base.bean.BaseAdInfo;
import com.hihonor.adsdk.oversea.base.net.resp.AdUnitInfo;
import com.hihonor.dataupdate.utils.FileUtil;
import com.hihonor.mcs.intelligence.visionkit.api.ImageSmartPicker;
import com.hihonor.mcs.intelligence.visionkit.data.imagecuration.PhotoCurationItemResult;
import com.hihonor.uikit.hwrecyclerview.card.HnCardDefaultItemAnimator;

import java.io.File;
import java.util.Comparator;
import java.util.List;

/**
 * The comparisons of SwitchComparator into library internals of other builds (obfuscated names the
 * served libraries don't hold) and classes the tree lacks; nothing in the tree creates those
 * kinds, so this file stays out of the build (tools/left-out.txt).
 * The kind fixes both the comparison and the argument types. Objects of any other type throw
 * ClassCastException.
 */
final class SwitchComparatorLambdas implements Comparator {
    // Selects which comparison compare() delegates to
    public final int kind;

    SwitchComparatorLambdas(int kind) {
        this.kind = kind;
    }

    @Override // java.util.Comparator
    public final int compare(Object o1, Object o2) {
        // Some kinds share a type but order it differently: 1 and 2 for Item, 9 and 10 for
        // PhotoCurationItemResult, 18 and 19 for BaseAdInfo. Kind 6 and the default both take
        // Integers but call different methods, so check the kind before reusing an instance.
        switch (this.kind) {
            case 0:
                return DataSourceRanking.DataSource2.compare((DataSourceRanking.DataSource2) o1, (DataSourceRanking.DataSource2) o2);
            case 1:
                return ItemOrdering.compare((ItemOrdering.Item) o1, (ItemOrdering.Item) o2);
            case 2:
                return ItemOrdering.compareAlternate((ItemOrdering.Item) o1, (ItemOrdering.Item) o2);
            case 3:
                return DataSourceOrder.DataSource2.compare((DataSourceOrder.DataSource2) o1, (DataSourceOrder.DataSource2) o2);
            case 4:
                return CueTimeline.compareByStartTime((TimedCue) o1, (TimedCue) o2);
            case 5:
                return ExoItemComparators.compare((com.google.android.exoplayer2.d0) o1, (com.google.android.exoplayer2.d0) o2);
            case 6:
                return DefaultTrackSelector.i((Integer) o1, (Integer) o2);
            case 7:
                return FileUtil.b((String) o1, (String) o2);
            case 8:
                return HnCardDefaultItemAnimator.c((RecyclerView.c0) o1, (RecyclerView.c0) o2);
            case 9:
                return ImageSmartPicker.f((PhotoCurationItemResult) o1, (PhotoCurationItemResult) o2);
            case 10:
                return ImageSmartPicker.e((PhotoCurationItemResult) o1, (PhotoCurationItemResult) o2);
            case 11:
                return EntryOrdering.compare((OrderedEntry) o1, (OrderedEntry) o2);
            case 12:
                return d.h((File) o1, (File) o2);
            case 13:
                return SlowMotionData.Segment.c((SlowMotionData.Segment) o1, (SlowMotionData.Segment) o2);
            case 14:
                // Natural String order, where uppercase letters sort before lowercase. A null
                // argument throws NullPointerException.
                return ((String) o1).compareTo((String) o2);
            case 15:
                return a_2.a((File) o1, (File) o2);
            case 16:
                return b.b((AdUnitInfo.ThirdAdUnitInfo) o1, (AdUnitInfo.ThirdAdUnitInfo) o2);
            case 17:
                return yads.bo.a((yads.ao) o1, (yads.ao) o2);
            case 18:
                return com.hihonor.adsdk.oversea.base.api.d.b((BaseAdInfo) o1, (BaseAdInfo) o2);
            case 19:
                return com.hihonor.adsdk.oversea.base.api.d.f((BaseAdInfo) o1, (BaseAdInfo) o2);
            case 20:
                return yads.jz2.b((yads.iz2) o1, (yads.iz2) o2);
            case 21:
                return com.hihonor.hianalytics.hnha.l0.b((Pair) o1, (Pair) o2);
            case 22:
                return yads.nm3.a((yads.fm3) o1, (yads.fm3) o2);
            case 23:
                return yads.re0.a((yads.re0) o1, (yads.re0) o2);
            case 24:
                return yads.he0.a((List) o1, (List) o2);
            // Any kind outside 0 to 24 falls through to this Integer comparison, not an error.
            default:
                return yads.se0.a((Integer) o1, (Integer) o2);
        }
    }
}
