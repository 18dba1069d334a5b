/*
 * Span helpers for Spannable text: adding a span while removing same-class spans with identical
 * range and flags, adding a relative size span scaled by covering size spans, and marking one part
 * struck through.
 */
package unnamed;

import android.text.Spannable;
import android.text.style.RelativeSizeSpan;

import androidx.media3.common.util.UnstableApi;

@UnstableApi
public final class SpanUtils {
    private SpanUtils() {
    }

    public static void addInheritedRelativeSizeSpan(Spannable spannable, float size, int start, int end, int flags) {
        // Each RelativeSizeSpan overlapping the range is examined, but only one covering all of
        // start to end multiplies size; e.g. size 2.0 inside a covering 1.5 span becomes 3.0.
        for (RelativeSizeSpan relativeSizeSpan : spannable.getSpans(start, end, RelativeSizeSpan.class)) {
            if (spannable.getSpanStart(relativeSizeSpan) <= start && spannable.getSpanEnd(relativeSizeSpan) >= end) {
                size *= relativeSizeSpan.getSizeChange();
            }
            // An exact match has already had its factor folded in, so it is replaced rather than
            // stacked: an old 1.5 span with the same range and flags plus a new 2.0 leaves one 3.0
            // span.
            removeIfStartEndAndFlagsMatch(spannable, relativeSizeSpan, start, end, flags);
        }
        spannable.setSpan(new RelativeSizeSpan(size), start, end, flags);
    }

    public static void addOrReplaceSpan(Spannable spannable, Object span, int start, int end, int flags) {
        // getSpans returns spans that are instances of the new span's class, subclasses included.
        for (Object existing : spannable.getSpans(start, end, span.getClass())) {
            // Same-class spans with a different range or flags survive, so overlapping spans of
            // one type can coexist.
            removeIfStartEndAndFlagsMatch(spannable, existing, start, end, flags);
        }
        spannable.setSpan(span, start, end, flags);
    }

    private static void removeIfStartEndAndFlagsMatch(Spannable spannable, Object span, int start, int end, int flags) {
        // All three must match; a span at 0 to 5 with the same flags is kept when the target is 0
        // to 6.
        if (spannable.getSpanStart(span) == start && spannable.getSpanEnd(span) == end && spannable.getSpanFlags(span) == flags) {
            spannable.removeSpan(span);
        }
    }

    /**
     * The text with its last occurrence of strikePart struck through (the update dialog's full
     * size after the patch size); the plain text when the part is absent.
     */
    public static CharSequence format(String text, String strikePart) {
        // Null text gives an empty string, not an empty SpannableString.
        if (text == null) {
            return "";
        }
        android.text.SpannableString spannable = new android.text.SpannableString(text);
        // Null or empty strikePart skips the search; otherwise the last occurrence is used, e.g.
        // "10 MB 20 MB" with "MB" starts at 9 and ends at 11.
        int start = strikePart == null || strikePart.isEmpty() ? -1 : text.lastIndexOf(strikePart);
        if (start >= 0) {
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the
            // strike-through.
            spannable.setSpan(new android.text.style.StrikethroughSpan(), start, start + strikePart.length(),
                    android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
