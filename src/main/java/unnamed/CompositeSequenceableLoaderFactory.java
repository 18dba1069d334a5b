/*
 * Builds one SequenceableLoader out of several: from loaders paired with per-loader track-type
 * lists, from a deprecated varargs form, or as an empty loader.
 */
package unnamed;

import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.source.SequenceableLoader;

import java.util.List;

@UnstableApi
public interface CompositeSequenceableLoaderFactory {
    SequenceableLoader create(List<? extends SequenceableLoader> loaders, List<List<Integer>> loaderTrackTypes);

    @Deprecated
    SequenceableLoader createCompositeSequenceableLoader(SequenceableLoader... loaders);

    SequenceableLoader empty();
}
