/*
 * Read-only accessor contract over an ads SDK message that extends TouchSource and redeclares its
 * isActive and getState. It exposes counts, sizes, an index, boolean flags, nested SDK messages, a
 * name, a list of offsets and per-frame timestamps, all as getters with no mutators.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbha$zzq;
import com.google.android.gms.internal.ads.zzibz;

import java.util.List;

public interface MediaTrackInfo extends TouchSource {
    int getCount();

    boolean isSeekable();

    com.google.android.gms.internal.ads.c8 getVideoInfo();

    boolean isKeyframe();

    com.google.android.gms.internal.ads.f8 getAudioInfo();

    boolean hasCaption();

    com.google.android.gms.internal.ads.k5 getMetadata();

    boolean isMuted();

    com.google.android.gms.internal.ads.g5 getEncoding();

    boolean isPlaying();

    boolean isBuffering();

    com.google.android.gms.internal.ads.t5 getTrackInfo();

    boolean isDisabled();

    com.google.android.gms.internal.ads.o7 getFormatInfo();

    boolean hasDrm();

    com.google.android.gms.internal.ads.c7 getSourceInfo();

    int getSize();

    @Override
    boolean isActive();

    @Override
    ProtoMessage getState();

    boolean isEmpty();

    String getName();

    zzibz getPayload();

    boolean isActive2();

    int getIndex();

    boolean isLocked();

    zzbha$zzq getConfig();

    boolean isEnabled();

    com.google.android.gms.internal.ads.g6 getRenderer();

    /**
     * Offsets are boxed Long values.
     */
    List<Long> getOffsets();

    /**
     * Returns the timestamp for the given frame index; the valid range of indices is set by the
     * implementation.
     */
    long getFrameTimestamp(int frameIndex);
}
