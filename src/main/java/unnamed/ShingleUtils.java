/*
 * Computes polynomial rolling hashes of six-word windows over a word array and offers each window,
 * with its hash, to a bounded PriorityQueue of HashedLine candidates. Each word contributes
 * (2147483647 + StringHasher.hash(word)) mod MOD, and windows are combined with base 16785407.
 * Moving the window by one word removes the outgoing term and adds the incoming one, so no window
 * is rehashed from scratch.
 */
package unnamed;

import androidx.annotation.VisibleForTesting;

import java.util.PriorityQueue;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class ShingleUtils {
    @VisibleForTesting
    static void offerCandidate(
            final int shingleCount,
            final long hashL,
            final String shingle,
            final int position,
            final PriorityQueue<HashedLine> topHashes) {
        HashedLine candidate = new HashedLine(position, hashL, shingle);
        HashedLine head = topHashes.peek();
        // Until the queue holds shingleCount items, every new candidate is added. After that, a
        // candidate must have count and hash no smaller than the head's, and the poll then removes
        // the head to restore the size.
        if (topHashes.size() != shingleCount || (head.count <= position && head.hash <= hashL)) {
            if (!topHashes.contains(candidate)) {
                topHashes.add(candidate);
                if (topHashes.size() > shingleCount) {
                    topHashes.poll();
                }
            }
        }
    }

    @VisibleForTesting
    static String buildShingle(final String[] pages, final int start, final int k) {
        // Asking for words past the end logs and returns an empty string; otherwise the words are
        // joined by single spaces.
        if (pages.length < start + k) {
            AdLog.log("Unable to construct shingle");
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int idx = start; idx < start + k - 1; ++idx) {
            builder.append(pages[idx]).append(' ');
        }
        builder.append(pages[start + k - 1]);
        return builder.toString();
    }

    @VisibleForTesting
    static long modPow(int n, long modulus) {
        if (n == 1) {
            return modulus;
        }
        long half = modPow(n >> 1, ((long) modulus * modulus) % MOD);

        if ((n & 1) == 0) {
            return half % MOD;
        }
        return ((half % MOD) * (long) modulus) % MOD;
    }

    // Shingles are always six words long; shingleSize is not used.
    public static void computeShingles(
            final String[] pages,
            final int shingleCount,
            final int shingleSize,
            final PriorityQueue<HashedLine> topHashes) {
        int docSize = pages.length;
        // A document shorter than six words becomes one window covering every word.
        if (docSize < 6) {
            final long hashL = rollingHash(pages, 0, docSize);
            final String shingle = buildShingle(pages, 0, docSize);
            offerCandidate(shingleCount, hashL, shingle, docSize, topHashes);

        } else {
            long hashL = rollingHash(pages, 0, 6);
            final String shingle = buildShingle(pages, 0, 6);
            offerCandidate(shingleCount, hashL, shingle, 6, topHashes);

            final long firstHash = 2147483647L;
            // B^5 is the weight of a window's first word, so removing it needs that power.
            long power = modPow(5, 16785407L);
            // Windows start at 1 through length minus 6. Example: 8 words give windows at 0, 1 and
            // 2.
            for (int idx = 1; idx < pages.length - 5; ++idx) {
                long firstPageHash = (firstHash + StringHasher.hash(pages[idx - 1])) % MOD;
                long lastPageHash = (firstHash + StringHasher.hash(pages[idx + 5])) % MOD;
                final String currShingle = buildShingle(pages, idx, 6);
                hashL =
                        ((((hashL + MOD - ((firstPageHash * power) % MOD)) % MOD) * 16785407L) % MOD);
                hashL = ((hashL + lastPageHash) % MOD);

                offerCandidate(shingleCount, hashL, currShingle, docSize, topHashes);
            }
        }
    }

    private static long rollingHash(String[] pages, int start, int k) {
        // In Horner form, word i of k ends up weighted by B^(k-1-i).
        long hashL = (2147483647L + StringHasher.hash(pages[0])) % MOD;
        for (int i = 1; i < k; ++i) {
            long p = ((hashL * 16785407L) % MOD);
            hashL = ((p + (2147483647L + StringHasher.hash(pages[i])) % MOD) % MOD);
        }
        return hashL;
    }

    private static final long MOD = 1073807359L;
}
