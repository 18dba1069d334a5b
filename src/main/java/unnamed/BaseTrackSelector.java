/*
 * Sorts the track groups of a period between two renderers and an unmapped slot, lets a subclass
 * choose selections, and packs the outcome into a TrackSelectorResult. enable first builds a
 * MappedTrackInfo by giving each group to the renderer whose capabilities support its formats
 * best, then passes it with the raw support arrays to selectTracksForGroups. The Pair that comes
 * back carries per-renderer values in first and ExoTrackSelection entries in second. The second
 * array is also used to mark, track by track, which tracks are selected in each group's
 * TrackGroupState. Only renderers 0 and 1 are handled, so rendererCapabilities and the returned
 * selections need at least two entries.
 */
package unnamed;

import android.util.Pair;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzgvm;
import com.google.android.gms.internal.ads.zzjd;

import java.util.Arrays;
import java.util.List;

public abstract class BaseTrackSelector extends BaseRenderer {
    /**
     * Subclass hook: gets the mapping, each renderer's per-group, per-track support values and its
     * mixed-MIME adaptation support, and returns per-renderer values in first and selections in
     * second.
     */
    protected abstract Pair selectTracksForGroups(MappedTrackInfo mappedTrackInfo, int[][][] formatSupports,
            int[] mixedMimeTypeSupports) throws zzjd;

    @Override
    public final void handleMessage(@Nullable Object obj) {
        MappedTrackInfo mappedTrackInfo = (MappedTrackInfo) obj;
    }

    @Override
    public final TrackSelectorResult enable(RendererCapabilities[] rendererCapabilities, TrackGroupArray trackGroupArray,
            MediaPeriodId periodId, Timeline timeline) throws zzjd {
        // One slot per renderer plus a last slot for groups that no renderer takes
        int[] groupCounts = new int[3];
        // Each slot is sized to the full group count, because one renderer may end up taking every
        // group.
        FieldDescriptor2[][] trackGroupArr = new FieldDescriptor2[3][];
        int[][][] formatSupports = new int[3][][];
        for (int slot = 0; slot < 3; slot++) {
            int length = trackGroupArray.length;
            trackGroupArr[slot] = new FieldDescriptor2[length];
            formatSupports[slot] = new int[length][];
        }
        int[] mixedMimeTypeSupports = new int[2];
        for (int renderer = 0; renderer < 2; renderer++) {
            mixedMimeTypeSupports[renderer] = rendererCapabilities[renderer].supportsMixedMimeTypeAdaptation();
        }
        for (int groupIndex = 0; groupIndex < trackGroupArray.length; groupIndex++) {
            FieldDescriptor2 group = trackGroupArray.get(groupIndex);
            int type = group.type;
            // Stays 2, the unmapped slot, unless some renderer reports support above 0.
            int rendererIndex = 2;
            int bestSupport = 0;
            // Starts true so the tie rule below cannot fire before a candidate has set a real
            // best; a group scoring 0 everywhere stays unmapped.
            boolean bestIsUnassociated = true;
            int length = group.length;
            // Pick the renderer with the best support; ties for type 5 prefer a renderer with no groups yet
            for (int candidate = 0; candidate < 2; candidate++) {
                RendererCapabilities capabilities = rendererCapabilities[candidate];
                int support = 0;
                for (int track = 0; track < length; track++) {
                    // Only the low three bits of each format's support count, and the group's
                    // score is the best over its tracks.
                    support = Math.max(support, capabilities.supportsFormat(group.getFormat(track)) & 7);
                }
                // A renderer counts as free when no group has been given to it yet in this pass.
                boolean unassociated = groupCounts[candidate] == 0;
                if (support > bestSupport) {
                    bestIsUnassociated = unassociated;
                    bestSupport = support;
                    rendererIndex = candidate;
                } else if (support == bestSupport && type == 5 && !bestIsUnassociated && unassociated) {
                    bestSupport = support;
                    rendererIndex = candidate;
                    bestIsUnassociated = true;
                }
            }
            int[] trackSupports;
            if (rendererIndex == 2) {
                // Unmapped groups keep all-zero supports.
                trackSupports = new int[length];
            } else {
                RendererCapabilities capabilities = rendererCapabilities[rendererIndex];
                trackSupports = new int[length];
                for (int track = 0; track < length; track++) {
                    // The full support value is stored here, not masked to three bits; masking
                    // happens later when the Tracks are built.
                    trackSupports[track] = capabilities.supportsFormat(group.getFormat(track));
                }
            }
            // groupCounts doubles as the next free index in that slot.
            int slot = groupCounts[rendererIndex];
            trackGroupArr[rendererIndex][slot] = group;
            formatSupports[rendererIndex][slot] = trackSupports;
            groupCounts[rendererIndex] = slot + 1;
        }
        TrackGroupArray[] trackGroupArrayArr = new TrackGroupArray[2];
        String[] strArr = new String[2];
        int[] trackTypes = new int[2];
        for (int renderer = 0; renderer < 2; renderer++) {
            int count = groupCounts[renderer];
            // Only the first count entries of each slot were filled, so count is passed to
            // ArrayUtil2.copyOf together with the slot.
            trackGroupArrayArr[renderer] = new TrackGroupArray(
                    (FieldDescriptor2[]) ArrayUtil2.copyOf(trackGroupArr[renderer], count));
            formatSupports[renderer] = (int[][]) ArrayUtil2.copyOf(formatSupports[renderer], count);
            strArr[renderer] = rendererCapabilities[renderer].getName();
            trackTypes[renderer] = rendererCapabilities[renderer].getTrackType();
        }
        int unmappedCount = groupCounts[2];
        TrackGroupArray unmappedGroups = new TrackGroupArray(
                (FieldDescriptor2[]) ArrayUtil2.copyOf(trackGroupArr[2], unmappedCount));
        MappedTrackInfo mappedTrackInfo = new MappedTrackInfo(trackTypes, trackGroupArrayArr, mixedMimeTypeSupports,
                formatSupports, unmappedGroups);
        Pair selectTracksForGroups = selectTracksForGroups(mappedTrackInfo, formatSupports, mixedMimeTypeSupports);
        // Only second is read here; first is passed through untouched to the result.
        ExoTrackSelection[] selections = (ExoTrackSelection[]) selectTracksForGroups.second;
        // Lists are indexed by renderer, so the selections array needs entries for renderers 0 and
        // 1.
        List[] selectionLists = new List[selections.length];
        for (int index = 0; index < selections.length; index++) {
            ExoTrackSelection selection = selections[index];
            selectionLists[index] = selection != null ? zzgvm.zzj(selection) : zzgvm.zzi();
        }
        com.google.android.gms.internal.ads.ns groupStates = new com.google.android.gms.internal.ads.ns();
        for (int renderer = 0; renderer < 2; renderer++) {
            TrackGroupArray rendererGroups = mappedTrackInfo.getTrackGroups(renderer);
            List selectionList = selectionLists[renderer];
            for (int groupIndex = 0; groupIndex < rendererGroups.length; groupIndex++) {
                FieldDescriptor2 group = rendererGroups.get(groupIndex);
                // Adaptive support is queried with false as the last argument; any nonzero result
                // counts as adaptive.
                boolean adaptive = mappedTrackInfo.getAdaptiveSupport(renderer, groupIndex, false) != 0;
                int length = group.length;
                int[] trackSupports = new int[length];
                boolean[] selected = new boolean[length];
                for (int track = 0; track < length; track++) {
                    trackSupports[track] = mappedTrackInfo.getTrackSupport(renderer, groupIndex, track) & 7;
                    boolean isSelected = false;
                    int index = 0;
                    // A track is selected if any selection in its renderer's list is on the same
                    // group and contains that track index; the scan stops at the first match.
                    while (true) {
                        if (index >= selectionList.size()) {
                            break;
                        }
                        ExoTrackSelection selection = (ExoTrackSelection) selectionList.get(index);
                        if (selection.getTrackGroup().equals(group) && selection.indexOf(track) != -1) {
                            isSelected = true;
                            break;
                        }
                        index++;
                    }
                    selected[track] = isSelected;
                }
                groupStates.zzf(new TrackGroupState(group, adaptive, trackSupports, selected));
            }
        }
        TrackGroupArray unmappedTrackGroups = mappedTrackInfo.getUnmappedTrackGroups();
        // Unmapped groups go in after all mapped ones, never adaptive, with zero support and no
        // track selected.
        for (int groupIndex = 0; groupIndex < unmappedTrackGroups.length; groupIndex++) {
            FieldDescriptor2 group = unmappedTrackGroups.get(groupIndex);
            int length = group.length;
            int[] trackSupports = new int[length];
            Arrays.fill(trackSupports, 0);
            groupStates.zzf(new TrackGroupState(group, false, trackSupports, new boolean[length]));
        }
        Tracks tracks = new Tracks(groupStates.zzi());
        // The Pair's first is cast to EmptyOptions[] and its second to TrackSelection[]; a value
        // of another type throws ClassCastException.
        return new TrackSelectorResult((EmptyOptions[]) selectTracksForGroups.first,
                (TrackSelection[]) selectTracksForGroups.second, tracks, mappedTrackInfo);
    }
}
