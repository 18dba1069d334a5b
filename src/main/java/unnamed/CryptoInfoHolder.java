package unnamed;

import android.media.MediaCodec;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.media3.common.util.UnstableApi;

/** Holder for a {@link android.media.MediaCodec.CryptoInfo}. */
@UnstableApi
public final class CryptoInfoHolder {

  private final MediaCodec.CryptoInfo frameworkCryptoInfo;
  private final @Nullable PatternHolder patternHolder;

  /** The number of subsamples in the sample, or 0 if not set. */
  public int subSampleCount;
  /** The length of each clear region in the sample, or {@code null} if not set. */
  public @Nullable int[] clearBytesPerSubSample;
  /** The length of each encrypted region in the sample, or {@code null} if not set. */
  public @Nullable int[] encryptedBytesPerSubSample;
  /** The key ID, or {@code null} if not set. */
  public @Nullable byte[] key;
  /** The initialization vector, or {@code null} if not set. */
  public @Nullable byte[] iv;
  /** The crypto mode, or {@link MediaCodec#CRYPTO_MODE_UNENCRYPTED} if not set. */
  public int mode;
  /**
   * The number of encrypted blocks to pattern encrypt, or 0 if not set.
   */
  public int encryptedBlocks;
  /**
   * The number of clear blocks to pattern encrypt, or 0 if not set.
   */
  public int clearBlocks;

  /**
   * Creates a new instance with all fields unset.
   *
   * @see #set
   */
  public CryptoInfoHolder() {
    frameworkCryptoInfo = new MediaCodec.CryptoInfo();
    patternHolder = new PatternHolder(frameworkCryptoInfo);
  }

  /** Returns the underlying {@link MediaCodec.CryptoInfo}. */
  public MediaCodec.CryptoInfo getFrameworkCryptoInfo() {
    return frameworkCryptoInfo;
  }

  /**
   * Increases the length of the first clear region if it exists, or adds a new region otherwise.
   *
   * @param clearDataSize The length to increase the first clear region by, in bytes.
   */
  public void increaseClearDataFirstSubSampleBy(int clearDataSize) {
    // A zero size returns early, so no one-element array is created for a sample with no clear
    // data.
    if (clearDataSize == 0) {
      return;
    }
    if (clearBytesPerSubSample == null) {
      clearBytesPerSubSample = new int[1];
      // The array is shared with the framework object, so the increment below reaches both.
      // subSampleCount and numSubSamples are left unchanged.
      frameworkCryptoInfo.numBytesOfClearData = clearBytesPerSubSample;
    }
    clearBytesPerSubSample[0] += clearDataSize;
  }

  /**
   * Sets the fields.
   *
   * @param numSubSamples See {@link #subSampleCount}.
   * @param numBytesOfClearData See {@link #clearBytesPerSubSample}.
   * @param numBytesOfEncryptedData See {@link #encryptedBytesPerSubSample}.
   * @param key See {@link #key}.
   * @param iv See {@link #iv}.
   * @param mode See {@link #mode}.
   * @param encryptedBlocks See {@link #encryptedBlocks}.
   * @param clearBlocks See {@link #clearBlocks}.
   */
  public void set(
      int numSubSamples,
      int[] numBytesOfClearData,
      int[] numBytesOfEncryptedData,
      byte[] key,
      byte[] iv,
      int mode,
      int encryptedBlocks,
      int clearBlocks) {
    this.subSampleCount = numSubSamples;
    // Arrays are kept by reference here and in the framework object, so later writes by the caller
    // show in both.
    this.clearBytesPerSubSample = numBytesOfClearData;
    this.encryptedBytesPerSubSample = numBytesOfEncryptedData;
    this.key = key;
    this.iv = iv;
    this.mode = mode;
    this.encryptedBlocks = encryptedBlocks;
    this.clearBlocks = clearBlocks;

    frameworkCryptoInfo.numSubSamples = numSubSamples;
    frameworkCryptoInfo.numBytesOfClearData = numBytesOfClearData;
    frameworkCryptoInfo.numBytesOfEncryptedData = numBytesOfEncryptedData;
    frameworkCryptoInfo.key = key;
    frameworkCryptoInfo.iv = iv;
    frameworkCryptoInfo.mode = mode;
    // The constructor always creates patternHolder, so this check cannot fail. The pattern is
    // applied to the same framework object.
    AssertUtil.checkNotNull(patternHolder).set(encryptedBlocks, clearBlocks);
  }

  /** Wrapper around pattern encryption methods introduced in API 24. */
  @RequiresApi(24)
  private static final class PatternHolder {

    private final MediaCodec.CryptoInfo frameworkCryptoInfo;
    private final MediaCodec.CryptoInfo.Pattern pattern;

    private PatternHolder(MediaCodec.CryptoInfo frameworkCryptoInfo) {
      this.frameworkCryptoInfo = frameworkCryptoInfo;
      pattern = new MediaCodec.CryptoInfo.Pattern(0, 0);
    }

    private void set(int encryptedBlocks, int clearBlocks) {
      // One Pattern instance is reused and reattached on every call, so setting a sample allocates
      // nothing new.
      pattern.set(encryptedBlocks, clearBlocks);
      frameworkCryptoInfo.setPattern(pattern);
    }
  }
}
