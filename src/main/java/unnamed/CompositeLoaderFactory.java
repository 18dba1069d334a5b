/*
 * Combines any number of SequenceableLoader instances into a single SequenceableLoader.
 */
package unnamed;

import com.google.android.exoplayer2.source.SequenceableLoader;

public interface CompositeLoaderFactory {
    SequenceableLoader createCompositeSequenceableLoader(SequenceableLoader... loaders);
}
