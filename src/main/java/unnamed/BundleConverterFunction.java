/*
 * Wraps sixteen conversions and a fallback in one Guava Function, picking one by the integer given
 * at construction. Some cases turn media objects into Bundles and others rebuild objects from
 * Bundles, with cases 4/5, 8/9 and 12/13 each pairing an encoder with its matching decoder.
 */
package unnamed;

import android.os.Bundle;

import androidx.media3.common.d;
import androidx.media3.common.text.Cue;
import androidx.media3.exoplayer.analytics.a_2;
import androidx.media3.extractor.mp4.Mp4Extractor;
import androidx.media3.extractor.mp4.Track;

import com.google.common.base.Function;
import com.google.common.collect.TreeBasedTable;

import java.util.Map;

// A converter function whose behaviour is chosen by a type tag.
public final class BundleConverterFunction implements Function {
    /**
     * Set only in the constructor, so one instance always performs the same conversion.
     */
    public final int type;

    public BundleConverterFunction(int type) {
        this.type = type;
    }

    @Override
    public final Object apply(Object input) {
        // The input is cast without any check, so an object of the wrong class for the chosen case
        // throws ClassCastException.
        switch (this.type) {
            case 0:
                return CueGroupEncoder.encode((TimedCueGroup) input);
            case 1:
                return ((Cue) input).toSerializableBundle();
            case 2:
                return ah0.a((Cue) input);
            case 3:
                return ((Cue) input).toBinderBasedBundle();
            case 4:
                return ((CommandSet) input).toBundle();
            case 5:
                return CommandSet.fromBundle((Bundle) input);
            case 6:
                return new a_2((Clock4) input);
            case 7:
                return BundledMediaInfo.fromBundle((Bundle) input);
            case 8:
                return ((d.j) input).toBundle();
            case 9:
                return d.j.fromBundle((Bundle) input);
            case 10:
                return Mp4Extractor.a((Track) input);
            case 11:
                return androidx.media3.common.f.b.fromBundle((Bundle) input);
            case 12:
                return CommandSet.entryToBundle((CommandEntry) input);
            case 13:
                return CommandEntry.fromBundle((Bundle) input);
            case 14:
                return BundledResult.fromBundle((Bundle) input);
            case 15:
                return ((SessionState.Item) input).toBundle();
            // Any type outside 0 to 15, negatives included, lands here and expects a Map.
            default:
                return TreeBasedTable.a((Map) input);
        }
    }
}
