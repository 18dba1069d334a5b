/*
 * Immutable bundle of the values used to configure a codec: the handler, the MediaFormat, the
 * Format held as listener, and an optional surface, crypto and drmSession. The constructor is
 * private, so instances come only from the two factories. Each factory fixes one optional field to
 * null.
 */
package unnamed;

import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;

import androidx.annotation.Nullable;

public final class MediaCodecConfiguration {
    @Nullable
    public final CodecCallback drmSession;
    public final CodecHandler handler;
    public final MediaFormat format;
    public final Format listener;
    @Nullable
    public final Surface surface;
    @Nullable
    public final MediaCrypto crypto;

    private MediaCodecConfiguration(CodecHandler handler, MediaFormat format, Format listener, @Nullable Surface surface, @Nullable MediaCrypto crypto, @Nullable CodecCallback drmSession) {
        this.handler = handler;
        this.format = format;
        this.listener = listener;
        this.surface = surface;
        this.drmSession = drmSession;
        this.crypto = crypto;
    }

    /**
     * For setups with no output surface: surface is always null, while crypto and drmSession are
     * passed through unchanged.
     */
    public static MediaCodecConfiguration createWithoutSurface(
            CodecHandler handler, MediaFormat format,
            Format listener, @Nullable MediaCrypto crypto, @Nullable CodecCallback drmSession) {
        return new MediaCodecConfiguration(handler, format, listener, null, crypto, drmSession);
    }

    /**
     * The drm session is always null here.
     */
    public static MediaCodecConfiguration createWithSurface(CodecHandler handler, MediaFormat format, Format listener, @Nullable Surface surface, @Nullable MediaCrypto crypto) {
        return new MediaCodecConfiguration(handler, format, listener, surface, crypto, null);
    }
}
