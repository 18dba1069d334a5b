/*
 * Mutable builder for a Format2 media description holding identity, language, codec, bitrate,
 * video size, audio, DRM and related fields. A fresh builder starts from fixed defaults, while the
 * package-private copy constructor takes every value from an existing Format2 so a caller can
 * change a few fields and build again. Every setter stores its argument and returns this for
 * chaining; only the id, MIME type and initialization-data setters transform the value first.
 * build hands the builder itself to the Format2 constructor, and the package-private getters
 * expose the stored values to code in the same package.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzgvm;
import com.google.android.gms.internal.ads.zzq;

import java.util.List;

public final class FormatBuilder {
    /**
     * Held by reference: the copy constructor and setter store the same array and the getter
     * returns it, so writes to that array show through every holder.
     */
    private byte[] projectionData;
    private int colorTransfer;
    private CryptoTypeInfo cryptoType;
    private int pcmEncoding;
    private int encoderPadding;
    private int sampleBitDepth;
    private int tileCount;
    private int cueStart;
    private int cueEnd;
    private int audioSessionId;
    private int pcmFrames;
    private int pixelAspectNum;
    private String id;
    private String label;
    /**
     * setInitializationData stores the list through zzgvm.zzq, while the copy constructor keeps
     * the source format's list as is.
     */
    private List initializationData;
    private String language;
    private int selectionFlags;
    private int roleFlags;
    private int channelCount;
    private int width;
    private int height;
    private String codecs;
    private DurationHolder colorInfo;
    private String sampleMimeType;
    private String containerMimeType;
    private int maxInputSize;
    private int sampleRate;
    private List metadata;
    private zzq drmInitData;
    /**
     * A fresh builder holds Long.MAX_VALUE here, not -1 like the int fields.
     */
    private long subsampleOffsetUs;
    private boolean allowSeek;
    private int rotationDegrees;
    private int peakBitrate;
    private int averageBitrate;
    private int encoderDelay;
    private float frameRate;
    private int stereoMode;
    /**
     * A fresh builder holds 1 here, while frameRate starts at -1.
     */
    private float pixelAspectRatio;

    /**
     * Copies each field by plain assignment, so arrays and lists are shared with the source
     * format, not duplicated.
     */
    FormatBuilder(Format2 format) {
        this.id = format.id;
        this.label = format.label;
        this.initializationData = format.initializationData;
        this.language = format.language;
        this.selectionFlags = format.selectionFlags;
        this.roleFlags = format.roleFlags;
        this.channelCount = format.channelCount;
        this.width = format.width;
        this.height = format.height;
        this.codecs = format.codecs;
        this.colorInfo = format.colorInfo;
        this.sampleMimeType = format.sampleMimeType;
        this.containerMimeType = format.containerMimeType;
        this.maxInputSize = format.maxInputSize;
        this.sampleRate = format.sampleRate;
        this.metadata = format.metadata;
        this.drmInitData = format.drmInitData;
        this.subsampleOffsetUs = format.subsampleOffsetUs;
        this.allowSeek = format.allowSeek;
        this.rotationDegrees = format.rotationDegrees;
        this.peakBitrate = format.peakBitrate;
        this.averageBitrate = format.averageBitrate;
        this.encoderDelay = format.encoderDelay;
        this.frameRate = format.frameRate;
        this.stereoMode = format.stereoMode;
        this.pixelAspectRatio = format.pixelAspectRatio;
        this.projectionData = format.projectionData;
        this.colorTransfer = format.colorTransfer;
        this.cryptoType = format.cryptoType;
        this.pcmEncoding = format.pcmEncoding;
        this.encoderPadding = format.encoderPadding;
        this.sampleBitDepth = format.sampleBitDepth;
        this.tileCount = format.tileCount;
        this.cueStart = format.cueStart;
        this.cueEnd = format.cueEnd;
        this.audioSessionId = format.audioSessionId;
        this.pcmFrames = format.pcmFrames;
        this.pixelAspectNum = format.pixelAspectNum;
    }

    /**
     * Sizes, rates, bitrates, delay, padding, bit depth, tile count, color transfer, encoding and
     * session id start at -1, and pcmFrames at 1. Strings, flags, cue bounds, stereoMode,
     * allowSeek, cryptoType, colorInfo, metadata and drmInitData keep Java defaults (null, 0,
     * false); channelCount and pixelAspectNum are set to 0 explicitly, matching that default.
     */
    public FormatBuilder() {
        this.initializationData = zzgvm.zzi();
        this.width = -1;
        this.height = -1;
        this.maxInputSize = -1;
        this.sampleRate = -1;
        this.subsampleOffsetUs = Long.MAX_VALUE;
        this.rotationDegrees = -1;
        this.peakBitrate = -1;
        this.averageBitrate = -1;
        this.encoderDelay = -1;
        this.frameRate = (float)-1;
        this.pixelAspectRatio = (float)1;
        this.colorTransfer = -1;
        this.pcmEncoding = -1;
        this.encoderPadding = -1;
        this.sampleBitDepth = -1;
        this.tileCount = -1;
        this.audioSessionId = -1;
        this.pcmFrames = 1;
        this.pixelAspectNum = 0;
        this.channelCount = 0;
    }

    /**
     * Returns the stored array itself, so writes through the result change the builder's value.
     */
    final byte[] getProjectionData() {
        return this.projectionData;
    }

    final int getColorTransfer() {
        return this.colorTransfer;
    }

    final CryptoTypeInfo getCryptoType() {
        return this.cryptoType;
    }

    final int getPcmEncoding() {
        return this.pcmEncoding;
    }

    final int getEncoderPadding() {
        return this.encoderPadding;
    }

    final int getSampleBitDepth() {
        return this.sampleBitDepth;
    }

    final int getTileCount() {
        return this.tileCount;
    }

    final int getCueStart() {
        return this.cueStart;
    }

    final int getCueEnd() {
        return this.cueEnd;
    }

    final int getAudioSessionId() {
        return this.audioSessionId;
    }

    /**
     * Holds 1 in a fresh builder, unlike the -1 of most counts.
     */
    final int getPcmFrames() {
        return this.pcmFrames;
    }

    final int getPixelAspectNum() {
        return this.pixelAspectNum;
    }

    final String getId() {
        return this.id;
    }

    final String getLabel() {
        return this.label;
    }

    /**
     * Returns the list as stored: the result of zzgvm.zzq, or the list shared from a copied
     * format.
     */
    final List getInitializationData() {
        return this.initializationData;
    }

    final String getLanguage() {
        return this.language;
    }

    final int getSelectionFlags() {
        return this.selectionFlags;
    }

    final int getRoleFlags() {
        return this.roleFlags;
    }

    final int getChannelCount() {
        return this.channelCount;
    }

    final int getWidth() {
        return this.width;
    }

    final int getHeight() {
        return this.height;
    }

    final String getCodecs() {
        return this.codecs;
    }

    final DurationHolder getColorInfo() {
        return this.colorInfo;
    }

    final String getSampleMimeType() {
        return this.sampleMimeType;
    }

    final String getContainerMimeType() {
        return this.containerMimeType;
    }

    final int getMaxInputSize() {
        return this.maxInputSize;
    }

    final int getSampleRate() {
        return this.sampleRate;
    }

    final List getMetadata() {
        return this.metadata;
    }

    final zzq getDrmInitData() {
        return this.drmInitData;
    }

    /**
     * Long.MAX_VALUE unless set or copied.
     */
    final long getSubsampleOffsetUs() {
        return this.subsampleOffsetUs;
    }

    final boolean getAllowSeek() {
        return this.allowSeek;
    }

    final int getRotationDegrees() {
        return this.rotationDegrees;
    }

    final int getPeakBitrate() {
        return this.peakBitrate;
    }

    final int getAverageBitrate() {
        return this.averageBitrate;
    }

    final int getEncoderDelay() {
        return this.encoderDelay;
    }

    final float getFrameRate() {
        return this.frameRate;
    }

    final int getStereoMode() {
        return this.stereoMode;
    }

    final float getPixelAspectRatio() {
        return this.pixelAspectRatio;
    }

    /**
     * Setters return this, so calls chain, e.g. new
     * FormatBuilder().setWidth(1280).setHeight(720).build().
     */
    public final FormatBuilder setPixelAspectRatio(float v) {
        this.pixelAspectRatio = v;
        return this;
    }

    /**
     * Keeps the caller's array without copying; null clears it.
     */
    public final FormatBuilder setProjectionData(@Nullable byte[] b) {
        this.projectionData = b;
        return this;
    }

    public final FormatBuilder setColorTransfer(int v) {
        this.colorTransfer = v;
        return this;
    }

    public final FormatBuilder setCryptoType(@Nullable CryptoTypeInfo v) {
        this.cryptoType = v;
        return this;
    }

    public final FormatBuilder setPcmEncoding(int v) {
        this.pcmEncoding = v;
        return this;
    }

    public final FormatBuilder setEncoderPadding(int v) {
        this.encoderPadding = v;
        return this;
    }

    public final FormatBuilder setSampleBitDepth(int v) {
        this.sampleBitDepth = v;
        return this;
    }

    public final FormatBuilder setTileCount(int v) {
        this.tileCount = v;
        return this;
    }

    public final FormatBuilder setCueStart(int v) {
        this.cueStart = v;
        return this;
    }

    public final FormatBuilder setCueEnd(int v) {
        this.cueEnd = v;
        return this;
    }

    public final FormatBuilder setAudioSessionId(int v) {
        this.audioSessionId = v;
        return this;
    }

    public final FormatBuilder setPcmFrames(int v) {
        this.pcmFrames = v;
        return this;
    }

    /**
     * Stored apart from pixelAspectRatio; setting one leaves the other unchanged.
     */
    public final FormatBuilder setPixelAspectNum(int v) {
        this.pixelAspectNum = v;
        return this;
    }

    /**
     * Passes this builder and 0 to Format2; the builder is not cleared, so it can be changed and
     * built again.
     */
    public final Format2 build() {
        return new Format2(this, 0);
    }

    /**
     * Stores the number's decimal text, e.g. 7 becomes "7" and -3 becomes "-3".
     */
    public final FormatBuilder setId(int id) {
        this.id = Integer.toString(id);
        return this;
    }

    public final FormatBuilder setId(@Nullable String id) {
        this.id = id;
        return this;
    }

    public final FormatBuilder setLabel(@Nullable String label) {
        this.label = label;
        return this;
    }

    /**
     * Stores zzgvm.zzq(v) rather than v itself.
     */
    public final FormatBuilder setInitializationData(List v) {
        this.initializationData = zzgvm.zzq(v);
        return this;
    }

    public final FormatBuilder setLanguage(@Nullable String v) {
        this.language = v;
        return this;
    }

    public final FormatBuilder setSelectionFlags(int v) {
        this.selectionFlags = v;
        return this;
    }

    public final FormatBuilder setRoleFlags(int v) {
        this.roleFlags = v;
        return this;
    }

    public final FormatBuilder setChannelCount(int v) {
        this.channelCount = v;
        return this;
    }

    public final FormatBuilder setWidth(int v) {
        this.width = v;
        return this;
    }

    public final FormatBuilder setHeight(int v) {
        this.height = v;
        return this;
    }

    public final FormatBuilder setCodecs(@Nullable String v) {
        this.codecs = v;
        return this;
    }

    public final FormatBuilder setColorInfo(@Nullable DurationHolder v) {
        this.colorInfo = v;
        return this;
    }

    /**
     * Stores what MimeTypeNormalizer.normalize returns for the input, not the input;
     * setContainerMimeType does the same.
     */
    public final FormatBuilder setSampleMimeType(@Nullable String v) {
        this.sampleMimeType = MimeTypeNormalizer.normalize(v);
        return this;
    }

    public final FormatBuilder setContainerMimeType(@Nullable String v) {
        this.containerMimeType = MimeTypeNormalizer.normalize(v);
        return this;
    }

    public final FormatBuilder setMaxInputSize(int v) {
        this.maxInputSize = v;
        return this;
    }

    public final FormatBuilder setSampleRate(int v) {
        this.sampleRate = v;
        return this;
    }

    /**
     * Stored as given, unlike initializationData.
     */
    public final FormatBuilder setMetadata(@Nullable List v) {
        this.metadata = v;
        return this;
    }

    public final FormatBuilder setDrmInitData(@Nullable zzq v) {
        this.drmInitData = v;
        return this;
    }

    /**
     * Passing Long.MAX_VALUE restores the fresh-builder value.
     */
    public final FormatBuilder setSubsampleOffsetUs(long v) {
        this.subsampleOffsetUs = v;
        return this;
    }

    public final FormatBuilder setAllowSeek(boolean v) {
        this.allowSeek = v;
        return this;
    }

    public final FormatBuilder setRotationDegrees(int v) {
        this.rotationDegrees = v;
        return this;
    }

    public final FormatBuilder setPeakBitrate(int v) {
        this.peakBitrate = v;
        return this;
    }

    public final FormatBuilder setAverageBitrate(int v) {
        this.averageBitrate = v;
        return this;
    }

    /**
     * Passing -1 restores the fresh-builder value.
     */
    public final FormatBuilder setEncoderDelay(int v) {
        this.encoderDelay = v;
        return this;
    }

    public final FormatBuilder setFrameRate(float v) {
        this.frameRate = v;
        return this;
    }

    /**
     * No explicit default; a fresh builder holds 0.
     */
    public final FormatBuilder setStereoMode(int v) {
        this.stereoMode = v;
        return this;
    }
}
