package unnamed;

import com.hihonor.dataupdate.utils.FileUtil;

import java.util.Comparator;
import java.util.List;

/**
 * The kind fixes both the comparison and the argument types. Objects of any other type throw
 * ClassCastException.
 */
public final class SwitchComparator implements Comparator {
    // Selects which comparison compare() delegates to
    public final int kind;

    public SwitchComparator(int kind) {
        this.kind = kind;
    }

    @Override // java.util.Comparator
    public final int compare(Object o1, Object o2) {
        // The kind fixes both the comparison and the argument types: 4 orders TimedCues by start
        // time, 7 orders update-file names by version, 14 is natural String order (uppercase
        // before lowercase; a null argument throws NullPointerException). Other kinds compare
        // in natural order. The kinds of other builds' library internals stand in
        // SwitchComparatorLambdas (left out of the build).
        switch (this.kind) {
            case 4:
                return CueTimeline.compareByStartTime((TimedCue) o1, (TimedCue) o2);
            case 7:
                return FileUtil.compareVersionNames((String) o1, (String) o2);
            case 14:
                return ((String) o1).compareTo((String) o2);
            default:
                return ((Comparable) o1).compareTo(o2);
        }
    }
}
