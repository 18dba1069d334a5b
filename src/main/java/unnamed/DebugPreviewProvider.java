package unnamed;

import android.view.SurfaceView;

import androidx.annotation.Nullable;
import androidx.media3.common.util.UnstableApi;

/** Provides a debug preview {@link SurfaceView}. */
@UnstableApi
public interface DebugPreviewProvider {

  /**
   * This default never supplies a preview: the sizes are ignored and callers get null.
   */
  DebugPreviewProvider NONE = DebugPreviewProvider::nullPreviewSurface;

  /**
   * Returns the debug preview {@link SurfaceView} for the given size.
   *
   * @return the surface view, or {@code null} if there is none.
   */
  @Nullable
  SurfaceView getDebugPreviewSurfaceView(int previewWidth, int previewHeight);

  /**
   * Its signature matches getDebugPreviewSurfaceView, so NONE can use it as a method reference.
   */
  static SurfaceView nullPreviewSurface(int width, int height) {
    return null;
  }
}
