/*
 * Acts as ExoPlayer's codec selector by passing the MIME type and the secure and tunneling
 * requirements straight to MediaCodecUtil's decoder lookup, with no filtering or reordering of the
 * returned list.
 */
package unnamed;

import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;

import java.util.List;

public final class DecoderInfoProvider implements MediaCodecSelector {
    @Override
    public final List getDecoderInfos(String mimeType, boolean requiresSecureDecoder, boolean requiresTunnelingDecoder) throws MediaCodecUtil.DecoderQueryException {
        return MediaCodecUtil.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder);
    }
}
