package unnamed;

import android.graphics.Typeface;

import androidx.annotation.RestrictTo;

/**
 * Font callback that applies the result only while the request has not been cancelled.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class CancellableFontCallback extends FontRetrievalCallback {
  /**
   * Receives the typeface to apply.
   */
  public interface TypefaceApplier {
    void apply(Typeface typeface);
  }

  private final TypefaceApplier callback;
  private final Typeface fallbackTypeface;
  /**
   * Set only by cancel and never reset, so cancellation is one-way.
   */
  private boolean cancelled;

  public CancellableFontCallback(
      TypefaceApplier applier, Typeface fallbackTypeface) {
    this.fallbackTypeface = fallbackTypeface;
    this.callback = applier;
  }

  private void updateIfNotCancelled(Typeface result) {
    if (!cancelled) {
      callback.apply(result);
    }
  }

  /**
   * Marks the font request as cancelled so later results are ignored.
   */
  public void cancel() {
    this.cancelled = true;
  }

  @Override
  public void onFontRetrievalFailed(int reason) {
    // Failure applies the fallback typeface unless cancelled. The reason is ignored.
    updateIfNotCancelled(fallbackTypeface);
  }

  @Override
  public void onFontRetrieved(Typeface typeface, boolean fontWasDownloaded) {
    // fontWasDownloaded is ignored, so cached and downloaded fonts are applied alike.
    updateIfNotCancelled(typeface);
  }
}
