/*
 * Immutable pairing of an ADResult with an integer index, both fixed at construction.
 */
package unnamed;

import com.hihonor.android.thememanager.search.entity.ADResult;

public class AdResultEntry {
    public final ADResult result;
    public final int index;

    public AdResultEntry(int index, ADResult result) {
        this.index = index;
        this.result = result;
    }
}
