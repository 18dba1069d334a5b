/*
 * Combines several child loaders into one SequenceableLoader. The constructor pairs each loader
 * with the list at the same index inside a DelegatingStream, and every other method walks those
 * wrappers. seek passes the position to each one, and getNextLoadPositionUs and
 * getBufferedPositionUs take minimums over the children. continueLoading keeps letting the
 * children that are furthest behind load until a full round makes no progress. lastPositionUs is
 * the only state kept between calls.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzgvm;

import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class CompositeSequenceableLoader implements SequenceableLoader {

    // Last buffered position taken from children whose list contains 1, 2 or 4. The constant set
    // in the constructor marks that no such position has been seen yet, and getBufferedPositionUs
    // falls back to the stored value when no such child reports a position.
    private long lastPositionUs;
    private final zzgvm loaders;

    public CompositeSequenceableLoader(List localLoaders, List loaders) {
        // The value is not used.
        int classInit = zzgvm.zzd;
        com.google.android.gms.internal.ads.ns builder = new com.google.android.gms.internal.ads.ns();
        // Both lists must have the same length, because they are paired index by index.
        Assertions.checkArgument(localLoaders.size() == loaders.size());
        for (int i = 0; i < localLoaders.size(); i++) {
            builder.zzf(new DelegatingStream(
                    (SequenceableLoader) localLoaders.get(i), (List) loaders.get(i)
            ));
        }
        this.loaders = builder.zzi();
        this.lastPositionUs = -9223372036854775807L;
    }

    @Override
    public final void seek(long l) {
        for (int i = 0; i < this.loaders.size(); i++) {
            ((DelegatingStream) this.loaders.get(i)).setOffset(l);
        }
    }

    @Override
    public final boolean continueLoading(com.google.android.gms.internal.ads.aa0 loadingInfo) {
        long nextLoadPositionUs;
        int i;
        boolean progressThisRound;
        int i2;
        boolean child = false;
        // Each pass recomputes the overall minimum, so a child that has moved ahead may stop being
        // selected. Example: children at 100 and 200 with loadingInfo.a of 150 lets only the first
        // load; if it moves to 250, the next pass selects the child at 200. The loop ends when a
        // pass makes no progress or every child reports Long.MIN_VALUE. The result says whether
        // any pass made progress.
        do {
            nextLoadPositionUs = this.getNextLoadPositionUs();
            if (nextLoadPositionUs == Long.MIN_VALUE) {
                return child;
            }
            i = 0;
            progressThisRound = false;
            while (i < this.loaders.size()) {
                long nextStartPositionUs = ((DelegatingStream) this.loaders
                        .get(i)).getLength();
                if (nextStartPositionUs != Long.MIN_VALUE && nextStartPositionUs <= loadingInfo.a) {
                    i2 = 1;
                } else {
                    i2 = 0;
                }
                // A child loads if it sits at the overall minimum or its position is at or before
                // loadingInfo.a. A child reporting Long.MIN_VALUE can never qualify through the
                // second test.
                if (nextStartPositionUs == nextLoadPositionUs || i2 != 0) {
                    progressThisRound |= ((DelegatingStream) this.loaders
                            .get(i)).accept(loadingInfo);
                }
                i++;
            }
            child |= progressThisRound;
        } while (progressThisRound);
        return child;
    }

    @Override
    public final boolean isLoading() {
        for (int i = 0; i < this.loaders.size(); i++) {
            if (((DelegatingStream)
                    this.loaders.get(i)).isEof()
            ) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final long getBufferedPositionUs() {
        int i;
        long mediaTrackMinUs = Long.MAX_VALUE;
        long nextStartPositionUs = Long.MAX_VALUE;
        for (i = 0; i < this.loaders.size(); i++) {
            DelegatingStream child =
                    (DelegatingStream)
                            this.loaders.get(i);
            long nextLoadPositionUs = child.getSize();
            // Only children whose list contains 1, 2 or 4 feed the preferred minimum; the others
            // count only in the fallback minimum. Example: a child at 500 with 1 in its list and
            // another at 300 with 3 in its list gives 500, not 300.
            if ((
                    child.getFrozenList().contains(Integer.valueOf(1))
                            || child.getFrozenList().contains(Integer.valueOf(2))
                            || child.getFrozenList().contains(Integer.valueOf(4)
                    )
            ) && nextLoadPositionUs != Long.MIN_VALUE) {
                mediaTrackMinUs = Math.min(mediaTrackMinUs, nextLoadPositionUs);
            }
            if (nextLoadPositionUs != Long.MIN_VALUE) {
                nextStartPositionUs = Math.min(nextStartPositionUs, nextLoadPositionUs);
            }
        }
        if (mediaTrackMinUs != Long.MAX_VALUE) {
            this.lastPositionUs = mediaTrackMinUs;
            return mediaTrackMinUs;
        } else if (nextStartPositionUs == Long.MAX_VALUE) {
            return Long.MIN_VALUE;
        } else if (this.lastPositionUs != -9223372036854775807L) {
            return this.lastPositionUs;
        } else {
            return nextStartPositionUs;
        }
    }

    @Override
    public final long getNextLoadPositionUs() {
        int i = 0;
        long nextStartPositionUs = Long.MAX_VALUE;
        while (i < this.loaders.size()) {
            long nextLoadPositionUs =
                    ((DelegatingStream)
                            this.loaders
                                    .get(i)).getLength();
            // A child reporting Long.MIN_VALUE is skipped, so it never becomes the minimum. If
            // every child reports it, the method returns Long.MIN_VALUE as well.
            if (nextLoadPositionUs != Long.MIN_VALUE) {
                nextStartPositionUs = Math.min(nextStartPositionUs, nextLoadPositionUs);
            }
            i++;
        }
        if (nextStartPositionUs == Long.MAX_VALUE) {
            return Long.MIN_VALUE;
        } else {
            return nextStartPositionUs;
        }
    }
}
