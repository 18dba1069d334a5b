/*
 * Converts between media objects and Android Bundles through one Guava Function whose behaviour is
 * fixed by an int chosen at construction. It can also build cue-group keys, map extractors and
 * tracks, wrap a clock, or return an iterator. Every call to apply runs the one branch that
 * matches that int.
 */
package unnamed;

import android.os.Bundle;

import androidx.media3.common.Format;
import androidx.media3.common.StreamKey;
import androidx.media3.common.text.Cue;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.extractor.Extractor;

import com.google.android.exoplayer2.analytics.a_2;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer2.extractor.mp4.Track;

public final class BundleConverter implements com.google.common.base.Function {
    /**
     * Set once in the constructor and final, so each instance always runs the same branch; callers
     * must pass input of the type that branch casts to.
     */
    public final int type;

    public BundleConverter(int type) {
        this.type = type;
    }

    @Override
    public final Object apply(Object input) {
        // Each case casts input to its expected type, so an object of any other type throws
        // ClassCastException instead of yielding null.
        switch (type) {
            case 0:
                return TimedCueGroupKey.of(((TimedCueGroup) input));
            case 1:
                return TimedCueGroupOrderKey.of(((TimedCueGroup) input));
            case 2:
                return ExtractorMapper.map(((Extractor) input));
            case 3:
                return Cue.fromBundle(((Bundle) input));
            case 4:
                return ((DefaultTrackSelector.SelectionOverride) input).toBundle();
            case 5:
                return DefaultTrackSelector.SelectionOverride.fromBundle(((Bundle) input));
            case 6:
                return new a_2(
                        ((Clock2) input));
            case 7:
                return ((Iterable) input).iterator();
            case 8:
                return ((BundleableItem) input).toBundle();
            case 9:
                return Format.a((BundleableItem) input);
            case 10:
                return ((StreamKey) input).toBundle();
            case 11:
                return StreamKey.fromBundle(((Bundle) input));
            case 12:
                return Mp4Extractor.a(((Track) input));
            case 13:
                return androidx.media3.common.f.d.fromBundle(((Bundle) input));
            case 14:
                return Format.fromBundle(((Bundle) input));
            case 15:
                return ((BundleableRecord) input).toBundle();
            case 16:
                return ((BundleableEntry) input).toBundle();
            // Any type outside 0 to 16, including negatives, lands here and reads a
            // BundleableGroup.Item from a Bundle.
            default:
                return BundleableGroup.Item.fromBundle(((Bundle) input));
        }
    }
}
