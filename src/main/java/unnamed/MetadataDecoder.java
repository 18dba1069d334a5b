/*
 * Contract for decoding one timed input buffer into Metadata, or null.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.metadata.Metadata;

public interface MetadataDecoder {
    @Nullable
    Metadata decode(ExoTimedInputBuffer buffer);
}
