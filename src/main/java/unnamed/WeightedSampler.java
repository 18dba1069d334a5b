/*
 * For up to two track-selection definitions, records how the combined bitrate grows as each
 * definition steps from its lowest to its highest track bitrate. buildCheckpoints collects sorted
 * bitrates and merges the upward steps of both definitions into one sequence. After every step it
 * calls addCumulativeWeights, which appends the pair (combined bitrate, own bitrate) to each
 * definition's builder. Only definitions with more than one track get a builder.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzgvm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class WeightedSampler extends TrackSelectionBase {
    // Builds, for each of the two definitions, the list of (total bitrate, own bitrate) checkpoints
    // reached when stepping up the sorted bitrates in order of their normalized log midpoints.
    static zzgvm buildCheckpoints(TrackSelectionDefinition[] definitions) {
        ArrayList list = new ArrayList<>();
        // Only definitions[0] and definitions[1] are read, so the array needs at least two
        // entries.
        for (int i = 0; i < 2; i++) {
            TrackSelectionDefinition definition = definitions[i];
            // A null or single-track definition gets no builder. A single-track definition still
            // adds its bitrate to every total.
            if (definition != null && definition.tracks.length > 1) {
                int initTrigger = zzgvm.zzd;
                com.google.android.gms.internal.ads.ns builder = new com.google.android.gms.internal.ads.ns();
                builder.zzf(new BitrateCheckpoint(0L, 0L));
                list.add(builder);
            } else {
                list.add(null);
            }
        }
        long[][] bitrates = new long[2][];
        for (int i = 0; i < 2; i++) {
            TrackSelectionDefinition definition = definitions[i];
            if (definition == null) {
                bitrates[i] = new long[0];
            } else {
                int[] tracks = definition.tracks;
                bitrates[i] = new long[tracks.length];
                for (int j = 0; j < tracks.length; j++) {
                    long bitrate = definition.group.getTrack(tracks[j]).bitrate;
                    // A bitrate of -1 counts as 0.
                    bitrates[i][j] = bitrate == -1L ? 0L : bitrate;
                }
                Arrays.sort(bitrates[i]);
            }
        }
        int[] selectedIndices = new int[2];
        long[] currentBitrates = new long[2];
        for (int i = 0; i < 2; i++) {
            long[] sorted = bitrates[i];
            // Both definitions start at their lowest bitrate; a null definition contributes 0.
            currentBitrates[i] = sorted.length == 0 ? 0L : sorted[0];
        }
        addCumulativeWeights(list, currentBitrates);
        KeyedMultimap switchOrder = com.google.android.gms.internal.ads.ot.zzc(com.google.android.gms.internal.ads.qt.zzb()).zzb(2).zza();
        for (int i = 0; i < 2; i++) {
            int length = bitrates[i].length;
            if (length > 1) {
                double[] logBitrates = new double[length];
                for (int j = 0; j < length; j++) {
                    long bitrate = bitrates[i][j];
                    // A zero bitrate maps to log 0.0, which avoids the negative infinity Math.log
                    // returns for 0.
                    logBitrates[j] = bitrate == 0L ? 0.0 : Math.log(bitrate);
                }
                int last = length - 1;
                double range = logBitrates[last] - logBitrates[0];
                for (int j = 0; j < last; j++) {
                    double sum = logBitrates[j] + logBitrates[j + 1];
                    // The key is the midpoint of two neighbouring log bitrates, scaled to the span
                    // between the lowest and highest. For 100, 400 and 1600 the keys are 0.25 and
                    // 0.75. If all bitrates are equal, the span is 0 and every key is 1.0.
                    switchOrder.put(range == 0.0 ? 1.0 : (sum * 0.5 - logBitrates[0]) / range, i);
                }
            }
        }
        zzgvm order = zzgvm.zzq(switchOrder.values());
        // A definition with n bitrates has n - 1 entries, so its index rises at most from 0 to n -
        // 1 and stays inside its array.
        for (int i = 0; i < order.size(); i++) {
            int definitionIndex = (Integer) order.get(i);
            int next = ++selectedIndices[definitionIndex];
            currentBitrates[definitionIndex] = bitrates[definitionIndex][next];
            addCumulativeWeights(list, currentBitrates);
        }
        for (int i = 0; i < 2; i++) {
            if (list.get(i) != null) {
                long bitrate = currentBitrates[i];
                // The last checkpoint doubles the top bitrate of each definition that has a
                // builder. With bitrates 100, 400 and 1600 and the other definition null, the
                // checkpoints are (0,0), (100,100), (400,400), (1600,1600) and (3200,3200).
                currentBitrates[i] = bitrate + bitrate;
            }
        }
        addCumulativeWeights(list, currentBitrates);
        com.google.android.gms.internal.ads.ns result = new com.google.android.gms.internal.ads.ns();
        for (int i = 0; i < list.size(); i++) {
            com.google.android.gms.internal.ads.ns builder = (com.google.android.gms.internal.ads.ns) list.get(i);
            // Gives one entry per definition; a definition without a builder gets zzgvm.zzi().
            result.zzf(builder == null ? zzgvm.zzi() : builder.zzi());
        }
        return result.zzi();
    }

    /**
     * Sums the first two bitrates, then appends that total with bitrates[i] to the builder at list
     * index i, skipping null entries.
     */
    static void addCumulativeWeights(List list, long[] bitrates) {
        long total = 0;
        for (int i = 0; i < 2; i++) {
            total += bitrates[i];
        }
        for (int i = 0; i < list.size(); i++) {
            com.google.android.gms.internal.ads.ns builder = (com.google.android.gms.internal.ads.ns) list.get(i);
            if (builder != null) {
                builder.zzf(new BitrateCheckpoint(total, bitrates[i]));
            }
        }
    }

    /**
     * Passes group, tracks and type unchanged to TrackSelectionBase.
     */
    public WeightedSampler(FieldDescriptor2 group, int[] tracks, int type){
        super(group, tracks, type);
    }
}
