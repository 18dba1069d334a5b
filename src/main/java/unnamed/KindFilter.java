/*
 * Predicate that switches on a kind code: kind 0 tests an AvatarVideo with AvatarVideoManager.a,
 * and any other kind tests a PreLoadCodeInfo with InfoExtractor.h, both given the stored value.
 */
package unnamed;

import com.hihonor.mcs.intelligence.visionkit.api.InfoExtractor;
import com.hihonor.mcs.intelligence.visionkit.data.preloadcode.PreLoadCodeInfo;
import com.hihonor.wallpaperkit.AvatarVideo;
import com.hihonor.wallpaperkit.AvatarVideoManager;

import java.util.function.Predicate;

public final class KindFilter implements Predicate {
    public final int kind;
    public final int value;

    /**
     * Arguments come as value then kind, so new KindFilter(5, 0) selects the AvatarVideo test with
     * value 5.
     */
    public KindFilter(int value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final boolean test(Object obj) {
        int kind = this.kind;
        int value = this.value;
        switch (kind) {
            case 0:
                return AvatarVideoManager.a(value, (AvatarVideo) obj);
            default:
                return InfoExtractor.h(value, (PreLoadCodeInfo) obj);
        }
    }
}
