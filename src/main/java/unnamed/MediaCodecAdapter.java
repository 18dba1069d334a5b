/*
 * Thin CodecAdapter over an Android MediaCodec that forwards each call to the codec and adds
 * handling that depends on the Android version. On API 35 and up, an optional callback is
 * registered with the codec on construction and unregistered on release. Output dequeuing hides
 * buffer-change notices, and release stops the codec first only below API 33. Both dequeue calls
 * poll with a zero timeout, so callers must handle a no-buffer result.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.Surface;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.nio.ByteBuffer;
import java.util.List;

public final class MediaCodecAdapter implements CodecAdapter {
  private final MediaCodec codec;
  @Nullable
  private final CodecCallback listener;

  MediaCodecAdapter(MediaCodec codec, CodecCallback callback) {
    super();
    this.codec = codec;
    this.listener = callback;
    // The callback is tied to the codec only on API 35 and later; release repeats this check so
    // that unregister pairs with register.
    if(Build.VERSION.SDK_INT >= 35 && callback != null) {
      callback.register(codec);
    }
  }

  @Override  // unnamed.CodecAdapter
  public final void queueInputBuffer(int index, int offset, int size, long presentationTimeUs, int flags) {
    this.codec.queueInputBuffer(index, offset, size, presentationTimeUs, flags);
  }

  @Override  // unnamed.CodecAdapter
  public final void queueSecureInputBuffer(int index, int offset, CryptoInfoSource cryptoInfoSource, long presentationTimeUs, int flags) {
    // Converts the caller's crypto description into the framework CryptoInfo that MediaCodec needs
    // for protected input.
    MediaCodec.CryptoInfo info = cryptoInfoSource.getFrameworkCryptoInfo();
    this.codec.queueSecureInputBuffer(index, offset, info, presentationTimeUs, flags);
  }

  @Override  // unnamed.CodecAdapter
  public final void releaseOutputBufferRender(int index, boolean render) {
    this.codec.releaseOutputBuffer(index, render);
  }

  @Override  // unnamed.CodecAdapter
  public final void releaseOutputBufferAt(int index, long renderTimestampNs) {
    this.codec.releaseOutputBuffer(index, renderTimestampNs);
  }

  @Override  // unnamed.CodecAdapter
  public final int dequeueInputBufferIndex() {
    // A zero timeout returns at once, giving MediaCodec.INFO_TRY_AGAIN_LATER (-1) when no input
    // buffer is free.
    return this.codec.dequeueInputBuffer(0L);
  }

  @Override  // unnamed.CodecAdapter
  public final int dequeueOutputBufferIndex(MediaCodec.BufferInfo info) {
    MediaCodec codec = this.codec;
    int index;
    // -3 is INFO_OUTPUT_BUFFERS_CHANGED, which is skipped
    do {
      index = codec.dequeueOutputBuffer(info, 0L);
    }
    while(index == -3);
    // Other negative codes, such as INFO_TRY_AGAIN_LATER and INFO_OUTPUT_FORMAT_CHANGED, reach the
    // caller unchanged; non-negative values are buffer indices.
    return index;
  }

  @Override  // unnamed.CodecAdapter
  public final MediaFormat getOutputFormat() {
    return this.codec.getOutputFormat();
  }

  @Override  // unnamed.CodecAdapter
  @Nullable
  public final ByteBuffer getOutputBuffer(int index) {
    return this.codec.getOutputBuffer(index);
  }

  @Override  // unnamed.CodecAdapter
  @Nullable
  public final ByteBuffer getInputBuffer(int index) {
    return this.codec.getInputBuffer(index);
  }

  @Override  // unnamed.CodecAdapter
  public final void flush() {
    this.codec.flush();
  }

  @Override  // unnamed.CodecAdapter
  public final void release() {
    CodecCallback callback = this.listener;
    MediaCodec codec = this.codec;
    int sdkInt;
    try {
      // stop is called only below API 33; from API 33 on, the codec goes straight to release.
      sdkInt = Build.VERSION.SDK_INT;
      if(sdkInt < 33) {
        codec.stop();
      }
    }
    catch(Throwable e) {
      // If stop throws, the callback is still unregistered and the codec still released before the
      // error is rethrown, so a failing stop does not leave the codec unreleased.
      if(Build.VERSION.SDK_INT >= 35 && callback != null) {
        callback.unregister(codec);
      }

      codec.release();
      throw e;
    }

    if(sdkInt >= 35 && callback != null) {
      callback.unregister(codec);
    }

    codec.release();
  }

  @Override  // unnamed.CodecAdapter
  public final void setOutputSurface(Surface surface) {
    this.codec.setOutputSurface(surface);
  }

  @Override  // unnamed.CodecAdapter
  @RequiresApi(value = 35)
  public final void detachOutputSurface() {
    this.codec.detachOutputSurface();
  }

  @Override  // unnamed.CodecAdapter
  public final void setParameters(Bundle params) {
    this.codec.setParameters(params);
  }

  @Override  // unnamed.CodecAdapter
  public final void setVideoScalingMode(int mode) {
    this.codec.setVideoScalingMode(mode);
  }

  @Override  // unnamed.CodecAdapter
  @RequiresApi(value = 31)
  public final void setVideoCapabilities(List names) {
    this.codec.subscribeToVendorParameters(names);
  }
}
