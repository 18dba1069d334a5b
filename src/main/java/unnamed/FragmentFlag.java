/*
 * Offers two shared flag instances, one marking fragmented files and one marking unfragmented
 * files; the private constructor allows no others.
 */
package unnamed;

import androidx.media3.common.util.UnstableApi;

@UnstableApi
public final class FragmentFlag implements ExperimentalMarker {
    public static final FragmentFlag FILE_FRAGMENTED = new FragmentFlag(true);
    public static final FragmentFlag FILE_NOT_FRAGMENTED = new FragmentFlag(false);

    private FragmentFlag(boolean fragmented) {
    }
}
