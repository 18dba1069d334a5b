/*
 * Builds one OrderedItem per track in a group, pairing each track index with its format support
 * value and the shared selection parameters.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzgvm;

import java.util.List;

final class ItemListBuilder implements ItemFactory {
    private final TrackSelectionParameters2 parameters;

    ItemListBuilder(TrackSelectionParameters2 parameters) {
        this.parameters = parameters;
    }

    @Override
    public final List build(int groupIndex, FieldDescriptor2 fieldDescriptor, int[] trackFormatSupport) {
        int playbackFlags = PlaybackFlags.MODE;
        int size = zzgvm.zzd;
        com.google.android.gms.internal.ads.ns builder = new com.google.android.gms.internal.ads.ns();
        // trackFormatSupport must hold at least fieldDescriptor.count entries. For a count of 3,
        // the items get indices 0, 1 and 2.
        for (int i = 0; i < fieldDescriptor.count; i++) {
            int supportLevel = trackFormatSupport[i];
            TrackSelectionParameters2 parameters2 = this.parameters;
            builder.zzf(new OrderedItem(groupIndex, fieldDescriptor, i, parameters2, supportLevel));
        }
        return builder.zzi();
    }
}
