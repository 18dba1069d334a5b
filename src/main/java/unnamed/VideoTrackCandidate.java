/*
 * Scores one video format as a track-selection candidate, using the selection parameters and the
 * renderer's support bits. The constructor derives every field once: limit checks, language, role,
 * MIME-type and flag preferences, decoder flags, a codec rank and an adaptive eligibility level.
 * comparePreferences orders two candidates by these preferences, and compareQuality orders them by
 * pixel count and then bitrate. getScore exposes the eligibility level. isCompatibleWith matches
 * candidates that share a MIME type and both decoder flags.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.Objects;

final class VideoTrackCandidate extends AbstractSlot {
    private final TrackSelectionParameters2 params;
    private final boolean withinMaxLimits;
    private final boolean withinMinLimits;
    private final boolean formatSupported;
    private final boolean hasHighFrameRate;
    private final int bitrate;
    private final int pixelCount;
    private final int preferredLanguageIndex;
    private final int preferredLanguageScore;
    private final int flagsScore;
    private final boolean isMainRole;
    private final int languageScore;
    private final int preferredMimeTypeIndex;
    private final int preferredFlagsScore;
    private final boolean hasDecoderSupport;
    private final boolean isSoftwareDecoder;
    private final int codecScore;
    private final int adaptiveScore;

    public VideoTrackCandidate(int kind, FieldDescriptor2 slot, int caselessIndex, TrackSelectionParameters2 params, int formatSupport, @Nullable String preferredLanguage, int preferredMimeTypeMatchIndex, boolean hasAnyLowerAscii) {
        super(kind, slot, caselessIndex);
        this.params = params;
        // This mask is used only in the level-2 eligibility test below: 24 accepts either bit 0x08
        // or bit 0x10 of formatSupport, while 16 accepts only 0x10.
        int adaptiveMask = params.allowWiderAdaptiveSupport ? 24 : 16;
        // A value of -1 means unknown and passes each bound. For example, width 1920 against
        // maxVideoWidth 1280 fails. When hasAnyLowerAscii is false, both limit flags are false
        // whatever the format.
        this.withinMaxLimits = hasAnyLowerAscii
                && (this.entry.width == -1 || this.entry.width <= params.maxVideoWidth)
                && (this.entry.height == -1 || this.entry.height <= params.maxVideoHeight)
                && (this.entry.frameRate == -1.0f || this.entry.frameRate <= params.maxVideoFrameRate)
                && (this.entry.bitrate == -1 || this.entry.bitrate <= params.maxVideoBitrate);
        // The minimums here are fixed at zero rather than read from params, so any known
        // non-negative value passes.
        this.withinMinLimits = hasAnyLowerAscii
                && (this.entry.width == -1 || this.entry.width >= 0)
                && (this.entry.height == -1 || this.entry.height >= 0)
                && (this.entry.frameRate == -1.0f || this.entry.frameRate >= 0.0f)
                && (this.entry.bitrate == -1 || this.entry.bitrate >= 0);
        // The second argument is the allowance for exceeding capabilities, switched off here for
        // the strict check.
        this.formatSupported = RendererSupport.isFormatSupported(formatSupport, false);
        // An unknown frame rate never counts as high; 10 fps or more does.
        this.hasHighFrameRate = this.entry.frameRate != -1.0f && this.entry.frameRate >= 10.0f;
        this.bitrate = this.entry.bitrate;
        this.pixelCount = this.entry.getPixelCount();
        // First preferred language that matches this format, if any.
        int languageIndex = Integer.MAX_VALUE;
        int languageIndexScore = 0;
        // For example, with preferred languages [fr, en] and an English track, index 1 is kept;
        // with no match, index Integer.MAX_VALUE and score 0 remain.
        for (int index = 0; index < params.preferredLanguages.size(); index++) {
            int score = TrackSelectorUtils.languageMatchScore(this.entry, (String) params.preferredLanguages.get(index), false);
            if (score > 0) {
                languageIndex = index;
                languageIndexScore = score;
                break;
            }
        }
        this.preferredLanguageIndex = languageIndex;
        this.preferredLanguageScore = languageIndexScore;
        this.flagsScore = TrackSelectorUtils.flagsMatchScore(this.entry.selectionFlags, 0);
        int flags = this.entry.selectionFlags;
        // Flags of 0, or any flags with the lowest bit set, count as main role; flags of exactly 2
        // do not.
        this.isMainRole = flags == 0 || (flags & 1) != 0;
        boolean noLanguage = TrackSelectorUtils.normalizeLanguage(preferredLanguage) == null;
        this.languageScore = TrackSelectorUtils.languageMatchScore(this.entry, preferredLanguage, noLanguage);
        int mimeTypeIndex = Integer.MAX_VALUE;
        // The format's MIME type must equal a preferred entry exactly; a null MIME type never
        // matches and keeps Integer.MAX_VALUE.
        for (int index = 0; index < params.preferredMimeTypes.size(); index++) {
            String mimeType = this.entry.mimeType;
            if (mimeType != null && mimeType.equals(params.preferredMimeTypes.get(index))) {
                mimeTypeIndex = index;
                break;
            }
        }
        this.preferredMimeTypeIndex = mimeTypeIndex;
        this.preferredFlagsScore = TrackSelectorUtils.preferredFlagsScore(this.entry, params.preferredFlags);
        // Bits 0x80 and 0x100 are masked, and only 0x80 alone counts: 0x80 gives true, while 0x180
        // or 0x100 gives false.
        this.hasDecoderSupport = (formatSupport & 0x180) == 128;
        // True whenever bit 0x40 is set, regardless of the other bits.
        this.isSoftwareDecoder = (formatSupport & 64) == 64;
        // Codec preference, higher is better.
        int score = 0;
        String mimeType = this.entry.mimeType;
        if (mimeType != null) {
            switch (mimeType) {
                case "video/dolby-vision":
                    score = 5;
                    break;
                case "video/av01":
                    score = 4;
                    break;
                case "video/hevc":
                    score = 3;
                    break;
                case "video/x-vnd.on2.vp9":
                    score = 2;
                    break;
                case "video/avc":
                    score = 1;
                    break;
                default:
                    // Unlisted MIME types score 0, and a null MIME type skips the switch with the
                    // same 0.
                    score = 0;
                    break;
            }
        }
        this.codecScore = score;
        int eligibility = 0;
        // Level 1 requires three things: the 0x4000 selection flag is clear, the format is
        // supported under allowExceedingCapabilities, and the max limits hold unless
        // allowExceedingMaxLimits is set. If any of these fails, the level stays 0.
        if ((this.entry.selectionFlags & 0x4000) == 0
                && RendererSupport.isFormatSupported(formatSupport, params.allowExceedingCapabilities)
                && (this.withinMaxLimits || params.allowExceedingMaxLimits)) {
            eligibility = 1;
            // Level 2 additionally needs strict support, both limit checks, a known bitrate and a
            // formatSupport bit inside adaptiveMask. For example, support that sets only 0x08
            // reaches 2 only when the mask is 24.
            if (RendererSupport.isFormatSupported(formatSupport, false) && this.withinMinLimits && this.withinMaxLimits
                    && this.entry.bitrate != -1 && (adaptiveMask & formatSupport) != 0) {
                eligibility = 2;
            }
        }
        this.adaptiveScore = eligibility;
    }

    static int comparePreferences(VideoTrackCandidate first, VideoTrackCandidate second) {
        // Each step is consulted only while all earlier steps tie, so format support outranks
        // every later criterion. The three compareWith steps apply the ordering obtained from qt
        // to the two indexes and the preferred-flags score.
        CompareChain chain = CompareChain.start()
                .compareBooleans(first.formatSupported, second.formatSupported)
                .compareWith(first.preferredLanguageIndex, second.preferredLanguageIndex, com.google.android.gms.internal.ads.qt.zzb().zza())
                .compareInts(first.preferredLanguageScore, second.preferredLanguageScore)
                .compareInts(first.flagsScore, second.flagsScore)
                .compareWith(first.preferredFlagsScore, second.preferredFlagsScore, com.google.android.gms.internal.ads.qt.zzb().zza())
                .compareBooleans(first.isMainRole, second.isMainRole)
                .compareInts(first.languageScore, second.languageScore)
                .compareBooleans(first.hasHighFrameRate, second.hasHighFrameRate)
                .compareBooleans(first.withinMaxLimits, second.withinMaxLimits)
                .compareBooleans(first.withinMinLimits, second.withinMinLimits)
                .compareWith(first.preferredMimeTypeIndex, second.preferredMimeTypeIndex, com.google.android.gms.internal.ads.qt.zzb().zza())
                .compareBooleans(first.hasDecoderSupport, second.hasDecoderSupport)
                .compareBooleans(first.isSoftwareDecoder, second.isSoftwareDecoder);
        // Codec rank joins the chain only when the first candidate has both decoder flags set; the
        // second candidate's flags are not consulted.
        if (first.hasDecoderSupport && first.isSoftwareDecoder) {
            chain = chain.compareInts(first.codecScore, second.codecScore);
        }
        return chain.result();
    }

    static int compareQuality(VideoTrackCandidate first, VideoTrackCandidate second) {
        com.google.android.gms.internal.ads.qt ordering;
        // The ordering is chosen from the first candidate alone: VALUE_ORDERING when it is within
        // max limits and supported, otherwise that ordering's zza() result.
        if (first.withinMaxLimits && first.formatSupported) {
            ordering = TrackSelectorUtils.VALUE_ORDERING;
        } else {
            ordering = TrackSelectorUtils.VALUE_ORDERING.zza();
        }
        return CompareChain.start()
                .compareWith(first.pixelCount, second.pixelCount, ordering)
                .compareWith(first.bitrate, second.bitrate, ordering)
                .result();
    }

    @Override
    public final int getScore() {
        // Returns 0, 1 or 2, the eligibility level set at the end of the constructor.
        return this.adaptiveScore;
    }

    @Override
    public final boolean isCompatibleWith(AbstractSlot other) {
        // Any other AbstractSlot subtype throws ClassCastException here; two null MIME types count
        // as equal through Objects.equals.
        VideoTrackCandidate candidate = (VideoTrackCandidate) other;
        return Objects.equals(this.entry.mimeType, candidate.entry.mimeType)
                && this.hasDecoderSupport == candidate.hasDecoderSupport
                && this.isSoftwareDecoder == candidate.isSoftwareDecoder;
    }
}
