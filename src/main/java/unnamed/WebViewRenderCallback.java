package unnamed;

import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Callbacks for a WebView renderer's responsiveness. The renderer argument may be null, so
 * implementations must check it before use.
 */
public abstract class WebViewRenderCallback {
  /**
   * Invoked when a renderer becomes unresponsive.
   *
   * @param view The WebView that owns the renderer.
   * @param renderer The renderer object.
   */
  public abstract void onRenderProcessUnresponsive(
      @NonNull WebView view, @Nullable RenderProcessBase renderer);

  /**
   * Invoked when a renderer becomes responsive again.
   *
   * @param view The WebView that owns the renderer.
   * @param renderer The renderer object.
   */
  public abstract void onRenderProcessResponsive(
      @NonNull WebView view, @Nullable RenderProcessBase renderer);
}
