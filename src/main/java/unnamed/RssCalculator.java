/*
 * Ranks a sequence of element widths. getRSSvalue counts how many sequences with the same element
 * count and total width come before the given one, where every width is at least 1 and at most
 * maxWidth and the noNarrow flag further adjusts the count. combins supplies the binomial
 * coefficients.
 */
package unnamed;

public final class RssCalculator {
    /**
     * Binomial C(m, n). It multiplies m down to the larger of n and m-n and divides by 1, 2, …
     * along the way to keep the product small. For C(5,2): maxDenom=3 and minDenom=2, val becomes
     * 5/1=5, then 20/2=10, and 10 is returned.
     */
    private static int combins(int m, int n) {
        int maxDenom;
        int minDenom;
        if (m - n <= n) {
            maxDenom = n;
            minDenom = m - n;
        } else {
            maxDenom = m - n;
            minDenom = n;
        }
        int val = 1;
        int divisor = 1;
        while (m > maxDenom) {
            val *= m;
            if (divisor <= minDenom) {
                val /= divisor;
                divisor++;
            }
            m--;
        }
        while (divisor <= minDenom) {
            val /= divisor;
            divisor++;
        }
        return val;
    }

    private RssCalculator() {
    }

    /**
     * Example: widths {2,1}, maxWidth 2, noNarrow false. For bar 0, width 1 is tried: subVal=2 and
     * combins(1,0)=1, and nothing is subtracted, so the result is 1 ({1,2} comes first).
     */
    public static int getRSSvalue(int[] widths, int maxWidth, boolean noNarrow) {
        int remaining = 0;
        for (int width : widths) {
            remaining += width;
        }
        // count accumulates the rank. Bit bar of narrowMask stays set only while the current
        // element is still being tried at width 1.
        int count = 0;
        int narrowMask = 0;
        int elements = widths.length;
        int bar = 0;
        // The last element is fixed by the total, so it is never ranked.
        while (bar < elements - 1) {
            int barBit = 1 << bar;
            narrowMask |= barBit;
            int elmWidth = 1;
            // For each smaller width this element could have had, adds the number of ways to
            // complete the remaining elements.
            while (elmWidth < widths[bar]) {
                int subVal = remaining - elmWidth;
                int restElements = elements - bar;
                int lessVal = restElements - 2;
                // Ways to split subVal among restElements-1 elements, each at least 1: C(subVal-1,
                // restElements-2).
                int mxWidth = combins(subVal - 1, lessVal);
                if (noNarrow && narrowMask == 0 && subVal - (restElements - 1) >= restElements - 1) {
                    mxWidth -= combins(subVal - restElements, lessVal);
                }
                if (restElements - 1 > 1) {
                    int lessMxWidth = 0;
                    // Removes splits in which one remaining element is wider than maxWidth, summed
                    // over each too-large width and multiplied below by the number of elements
                    // that could be the wide one.
                    for (int mxWidthElm = subVal - lessVal; mxWidthElm > maxWidth; mxWidthElm--) {
                        lessMxWidth += combins(subVal - mxWidthElm - 1, restElements - 3);
                    }
                    mxWidth -= (elements - 1 - bar) * lessMxWidth;
                } else if (subVal > maxWidth) {
                    mxWidth--;
                }
                count += mxWidth;
                elmWidth++;
                narrowMask &= ~barBit;
            }
            // After the inner loop elmWidth equals widths[bar], or 1 if that width is below 1. The
            // remaining total shrinks by that amount.
            remaining -= elmWidth;
            bar++;
        }
        return count;
    }
}
