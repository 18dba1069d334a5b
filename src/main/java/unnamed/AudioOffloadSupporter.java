/*
 * Decides whether the platform can play a given audio format in offload mode and describes the
 * answer as an OffloadSupport. checkOffloadSupport rejects a -1 sample rate, an encoding that maps
 * to 0 or needs a newer API level, a channel count with no mask, and any format
 * AudioFormat.Builder refuses. It then asks AudioManager: a yes/no on API 29 and 30, a support
 * level on API 31 and above. Whether variable-rate offload is supported is read once from the
 * audio parameters and cached for later calls.
 */
package unnamed;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.os.Build;

import androidx.annotation.Nullable;

public final class AudioOffloadSupporter {
    /**
     * Cached variable-rate answer: null until the first check that gets past the sample-rate test,
     * then fixed for the life of this instance.
     */
    private Boolean offloadVariableRateSupported;
    @Nullable
    private final Context context;

    public AudioOffloadSupporter() {
        this(null);
    }

    /**
     * Only the application context is kept. Passing null makes variable-rate support report false
     * without querying AudioManager.
     */
    public AudioOffloadSupporter(@Nullable Context context) {
        Context applicationContext;
        if (context == null) {
            applicationContext = null;
        } else {
            applicationContext = context.getApplicationContext();
        }
        this.context = applicationContext;
    }

    public final OffloadSupport checkOffloadSupport(Format2 format, AudioAttributesWrapper basicBlockProvider) {
        boolean booleanValue;
        AudioFormat build;
        OffloadBuilder basicBlockBuilder;
        format.getClass();
        basicBlockProvider.getClass();
        int sdkInt = Build.VERSION.SDK_INT;
        int sampleRate = format.sampleRate;
        // A sample rate of -1 is rejected before the cache or AudioManager is touched.
        if (sampleRate == -1) {
            return OffloadSupport.UNSUPPORTED;
        }
        Boolean bool = this.offloadVariableRateSupported;
        if (bool != null) {
            booleanValue = bool.booleanValue();
        } else {
            Context appContext = this.context;
            if (appContext != null) {
                String parameters = AudioManagerProvider.getAudioManager(appContext).getParameters("offloadVariableRateSupported");
                // Only the exact reply "offloadVariableRateSupported=1" counts as supported. A
                // null reply or any other text caches false.
                this.offloadVariableRateSupported = parameters != null && parameters.equals("offloadVariableRateSupported=1");
            } else {
                this.offloadVariableRateSupported = Boolean.FALSE;
            }
            booleanValue = this.offloadVariableRateSupported;
        }
        String sampleMimeType = format.sampleMimeType;
        sampleMimeType.getClass();
        int encoding = MimeTypeUtil.getEncoding(sampleMimeType, format.codecs);
        // Encoding 0 means the MIME type and codecs have no mapping. An encoding newer than the
        // running API level is also rejected.
        if (encoding == 0 || sdkInt < ArrayUtil2.minSdkForEncoding(encoding)) {
            return OffloadSupport.UNSUPPORTED;
        }
        int channelMask = ArrayUtil2.channelMaskForCount(format.channelCount);
        if (channelMask == 0) {
            return OffloadSupport.UNSUPPORTED;
        }
        // The builder throws IllegalArgumentException for combinations it refuses, and that is
        // reported as unsupported.
        try {
            build = new AudioFormat.Builder().setSampleRate(sampleRate).setChannelMask(channelMask).setEncoding(encoding).build();
        } catch (IllegalArgumentException unused) {
            return OffloadSupport.UNSUPPORTED;
        }
        // API 29 and 30 only offer a boolean check, so gapless support is never set on this path.
        // Below API 29 offload is always unsupported.
        if (sdkInt < 31) {
            if (sdkInt < 29 || !AudioManager.isOffloadedPlaybackSupported(build, basicBlockProvider.getPlatformAttributes())) {
                return OffloadSupport.UNSUPPORTED;
            }
            basicBlockBuilder = new OffloadBuilder();
            basicBlockBuilder.setFormatSupported(true);
            basicBlockBuilder.setSpeedChangeSupported(booleanValue);
            return basicBlockBuilder.build();
        }
        int playbackOffloadSupport = AudioManager.getPlaybackOffloadSupport(build, basicBlockProvider.getPlatformAttributes());
        // A support level of 0 means not supported. Any other level marks the format as supported.
        if (playbackOffloadSupport == 0) {
            return OffloadSupport.UNSUPPORTED;
        }
        basicBlockBuilder = new OffloadBuilder();
        // Gapless offload is only reported on API levels above 32
        boolean gaplessSupported = sdkInt > 32 && playbackOffloadSupport == 2;
        basicBlockBuilder.setFormatSupported(true);
        basicBlockBuilder.setGaplessSupported(gaplessSupported);
        basicBlockBuilder.setSpeedChangeSupported(booleanValue);
        return basicBlockBuilder.build();
    }
}
