/*
 * Holds a delimiter strategy built around a fresh DelimiterMatcher. split returns a SplitIterable
 * that keeps this splitter and the sequence, and splitIterator builds a SplitIterator over a given
 * sequence.
 */
package unnamed;

import java.util.Iterator;

public final class CharSplitter {
    // The separator argument is not used by this implementation.
    public static CharSplitter forChar(char separator) {
        DelimiterMatcher neg = new DelimiterMatcher();
        TargetHolder strategy = new TargetHolder(neg);
        return new CharSplitter(strategy);
    }


    /**
     * No splitting happens here; the returned Iterable only stores the splitter and the sequence.
     */
    public final Iterable split(CharSequence sequence) {
        return new SplitIterable(this, sequence);
    }


    static Iterator splitIterator(CharSplitter splitter, CharSequence sequence) {
        SplitConfig config = splitter.delimiterStrategy.config ;
        return new SplitIterator(sequence);
    }
    private final TargetHolder delimiterStrategy;

    private CharSplitter(TargetHolder strategy) {
        int defaultLimit = SplitterDefaults.DEFAULT_LIMIT;
        this.delimiterStrategy = strategy;
    }

}
