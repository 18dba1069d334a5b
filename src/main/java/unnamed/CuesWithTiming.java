/*
 * Pairs a list of subtitle cues with a duration in microseconds and converts it to and from an
 * Android Bundle. The constructor keeps an immutable copy sorted by the key
 * BundleConverterFunction(2) yields. toBundle writes the cues through BundleConverterFunction(3)
 * after dropping bitmap cues, and fromBundle rebuilds them through BundleConverter(3).
 */
package unnamed;

import android.os.Bundle;

import androidx.media3.common.text.Cue;
import androidx.media3.common.util.UnstableApi;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Ordering;

import java.util.ArrayList;
import java.util.List;

public final class CuesWithTiming {
    private static final Ordering<Cue> cueOrdering = Ordering.natural().onResultOf(new BundleConverterFunction(2));
    private static final String FIELD_CUES;
    private static final String FIELD_DURATION_US;
    @UnstableApi
    public static final CuesWithTiming EMPTY_TIME_ZERO = new CuesWithTiming(ImmutableList.of(), 0);
    public final ImmutableList<Cue> cues;
    @UnstableApi
    public final long durationUs;

    static {
        // Bundle keys are short strings derived from 0 and 1 rather than field names.
        FIELD_CUES = IntStringUtils.intToStringMaxRadix(0);
        FIELD_DURATION_US = IntStringUtils.intToStringMaxRadix(1);
    }

    @UnstableApi
    public CuesWithTiming(List<Cue> list, long j) {
        // The cues are copied, so later changes to the caller's list have no effect here.
        this.cues = ImmutableList.sortedCopyOf(cueOrdering, list);
        this.durationUs = j;
    }

    public static Integer getZIndex(Cue cue) {
        return zIndexOf(cue);
    }

    private static ImmutableList<Cue> filterOutBitmapCues(List<Cue> list) {
        ImmutableList.Builder<Cue> builder = ImmutableList.builder();
        for (int i = 0; i < list.size(); i++) {
            // Only cues whose bitmap is null are serialized, so a round trip through toBundle and
            // fromBundle loses picture cues.
            if (list.get(i).bitmap == null) {
                builder.add(list.get(i));
            }
        }
        return builder.build();
    }

    @UnstableApi
    public static CuesWithTiming fromBundle(Bundle bundle) {
        ArrayList parcelableArrayList = bundle.getParcelableArrayList(FIELD_CUES);
        // An absent cue list gives an empty list, and an absent duration reads as 0.
        return new CuesWithTiming(parcelableArrayList == null ? ImmutableList.of() : BundleListUtils.fromBundleList(new BundleConverter(3), parcelableArrayList), bundle.getLong(FIELD_DURATION_US));
    }

    private static Integer zIndexOf(Cue cue) {
        return cue.zIndex;
    }

    @UnstableApi
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(FIELD_CUES, BundleListUtils.toBundleArrayList(filterOutBitmapCues(this.cues), new BundleConverterFunction(3)));
        bundle.putLong(FIELD_DURATION_US, this.durationUs);
        return bundle;
    }
}
