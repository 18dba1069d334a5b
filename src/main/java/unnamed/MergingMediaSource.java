/*
 * Merges several child media sources into one, where each merged period bundles the same-index
 * period of every child. All children are prepared together. Each refreshed timeline is checked
 * against the first period count seen and stored by child index. Once every child has reported,
 * child 0's timeline is published. createPeriod records child period ids in periodMappings, which
 * the id mapping reads and prepareSource removes from. releaseSourceInternal resets the state so
 * the source can be prepared again.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzxi;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class MergingMediaSource extends CompositeMediaSource {
    private static final MediaSourceHolder placeholderTimeline;

    static {
        // Built once, with the query text "MergingMediaSource", and returned by getMediaItem when
        // there are no children.
        RequestBuilder4 builder = new RequestBuilder4();
        builder.setQuery("MergingMediaSource");
        placeholderTimeline = builder.build();
    }

    private final SequenceableLoaderFactory allocator;
    /**
     * Children that have not reported a timeline since the last prepare or release.
     */
    private final ArrayList pendingSources;
    /**
     * -1 means no child has reported yet. Otherwise it is the period count that every later child
     * must match.
     */
    private int primaryPeriodCount;
    @Nullable
    private zzxi timelineMismatchError;
    /**
     * One list per child, in child order. createPeriod appends one entry to every list in the same
     * call, which keeps positions aligned across lists.
     */
    private final ArrayList periodMappings;
    private final MediaSource[] mediaSources;
    private final Timeline[] timelines;
    /**
     * Indexed as [period][child]. createPeriod subtracts the entry from each child's start
     * position.
     */
    private long[][] periodTimeOffsets;

    public MergingMediaSource(boolean adjustPeriodTimeOffsets, boolean useTimelineWindows, SequenceableLoaderFactory allocator, MediaSource... mediaSources) {
        this.mediaSources = mediaSources;
        this.allocator = allocator;

        this.pendingSources = new ArrayList<>(Arrays.asList(mediaSources));
        this.primaryPeriodCount = -1;
        this.periodMappings = new ArrayList<>(mediaSources.length);
        for (int index = 0; index < mediaSources.length; index++) {
            this.periodMappings.add(new ArrayList());
        }
        this.timelines = new Timeline[mediaSources.length];
        // An empty outer array marks the offsets as not yet sized. The first accepted refresh
        // allocates periodCount rows of one column per child.
        this.periodTimeOffsets = new long[0][];
        new HashMap<>();
        com.google.android.gms.internal.ads.ot.zzb(8).zzb(2).zza();
    }

    @Override
    @Nullable
    protected final MediaPeriodId getMediaPeriodIdForChildMediaPeriodId(Object obj, MediaPeriodId mediaPeriodId) {
        int intValue = (Integer) obj;
        List list = (List) this.periodMappings.get(intValue);
        for (int index = 0; index < list.size(); index++) {
            if (((MediaPeriodAndId) list.get(index)).getMediaPeriodId().equals(mediaPeriodId)) {
                // Map to the period id of the first child at the same position
                return ((MediaPeriodAndId) ((List) this.periodMappings.get(0)).get(index)).getMediaPeriodId();
            }
        }
        // Null when the id is not in the child's list, for example after prepareSource removed it.
        return null;
    }

    @Override
    protected final void onChildSourceInfoRefreshed(Integer childIndex, MediaSource mediaSource, Timeline timeline) {
        if (this.timelineMismatchError == null) {
            int periodCount;
            // Whichever child reports first, regardless of index, fixes the expected period count.
            if (this.primaryPeriodCount == -1) {
                periodCount = timeline.getPeriodCount();
                this.primaryPeriodCount = periodCount;
            } else {
                int childPeriodCount = timeline.getPeriodCount();
                periodCount = this.primaryPeriodCount;
                if (childPeriodCount != periodCount) {
                    this.timelineMismatchError = new zzxi(0);
                    return;
                }
            }
            if (this.periodTimeOffsets.length == 0) {
                this.periodTimeOffsets = (long[][]) Array.newInstance(long.class, new int[]{periodCount, this.timelines.length});
            }
            // Removal is by object, and publishing waits until the pending list is empty. After
            // that, any later refresh finds the list empty and publishes timelines[0] again.
            this.pendingSources.remove(mediaSource);
            this.timelines[childIndex.intValue()] = timeline;
            if (this.pendingSources.isEmpty()) {
                // Only child 0's timeline is exposed; the others only have to match its period
                // count.
                refreshSourceInfo(this.timelines[0]);
            }
        }
    }

    @Override
    protected final void releaseSourceInternal() {
        super.releaseSourceInternal();
        Arrays.fill(this.timelines, null);
        this.primaryPeriodCount = -1;
        this.timelineMismatchError = null;
        this.pendingSources.clear();
        Collections.addAll(this.pendingSources, this.mediaSources);
    }

    @Override
    public final MediaSourceHolder getMediaItem() {
        MediaSource[] mediaSourceArr = this.mediaSources;
        return mediaSourceArr.length > 0 ? mediaSourceArr[0].getMediaItem() : placeholderTimeline;
    }

    @Override
    public final void maybeThrowSourceInfoRefreshError() throws IOException {
        zzxi mismatchError = this.timelineMismatchError;

        if (mismatchError != null) {
            throw mismatchError;
        }
        super.maybeThrowSourceInfoRefreshError();
    }

    @Override
    public final MediaPeriod createPeriod(MediaPeriodId mediaPeriodId, ResourcePool resourcePool, long j) {
        int length = this.mediaSources.length;
        MediaPeriod[] mediaPeriodArr = new MediaPeriod[length];
        // Needs every timeline set, so it relies on the merged timeline having been published. The
        // merged uid is looked up in child 0's timeline, and that index selects each child's
        // period.
        int indexOfPeriod = this.timelines[0].getIndexOfPeriod(mediaPeriodId.periodUid);
        for (int i = 0; i < length; i++) {
            MediaPeriodId childPeriodId = mediaPeriodId.copyWithPeriodUid(this.timelines[i].getUidOfPeriod(indexOfPeriod));
            // Each child starts at the requested position minus its own offset for this period.
            mediaPeriodArr[i] = this.mediaSources[i].createPeriod(childPeriodId, resourcePool, j - this.periodTimeOffsets[indexOfPeriod][i]);
            ((List) this.periodMappings.get(i)).add(new MediaPeriodAndId(childPeriodId, mediaPeriodArr[i]));
        }
        return new MergingMediaPeriod(this.allocator, this.periodTimeOffsets[indexOfPeriod], mediaPeriodArr);
    }

    @Override
    public final void prepareSource(MediaPeriod mediaPeriod) {
        MergingMediaPeriod mergingPeriod = (MergingMediaPeriod) mediaPeriod;
        for (int i = 0; i < this.mediaSources.length; i++) {
            List list = (List) this.periodMappings.get(i);
            MediaPeriod childPeriod = mergingPeriod.getChildPeriod(i);
            for (int i2 = 0; i2 < list.size(); i2++) {
                if (((MediaPeriodAndId) list.get(i2)).getMediaPeriod().equals(childPeriod)) {
                    list.remove(i2);
                    break;
                }
            }
            this.mediaSources[i].prepareSource(mergingPeriod.getChildPeriod(i));
        }
    }

    @Override
    public final void updateTimeline(MediaSourceHolder mediaItem) {
        this.mediaSources[0].updateTimeline(mediaItem);
    }

    @Override
    protected final void prepareSourceInternal(@Nullable TransferListener transferListener) {
        super.prepareSourceInternal(transferListener);
        for (int i = 0; i < this.mediaSources.length; i++) {
            prepareChildSource(i, this.mediaSources[i]);
        }
    }
}
