/*
 * On every scroll change, it recomputes the ad view's window y from the anchor's on-screen visible
 * rectangle minus yOffset. It then pushes that position through WindowManager.updateViewLayout.
 * The shared layoutParams object is mutated in place on each call.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

/** Keeps a window view positioned relative to an anchor view while scrolling. */
final class AnchorScrollListener implements ViewTreeObserver.OnScrollChangedListener {
  private final View anchorView;
  private final AdWebView2 popupHolder;
  private final String gravityMode;
  private final WindowManager.LayoutParams layoutParams;
  private final int yOffset;
  private final WindowManager windowManager;

  AnchorScrollListener(
      View anchorView,
      AdWebView2 popupHolder,
      String gravityMode,
      WindowManager.LayoutParams layoutParams,
      int yOffset,
      WindowManager windowManager) {
    this.anchorView = anchorView;
    this.popupHolder = popupHolder;
    this.gravityMode = gravityMode;
    this.layoutParams = layoutParams;
    this.yOffset = yOffset;
    this.windowManager = windowManager;
  }

  @Override
  public final void onScrollChanged() {
    Rect visibleRect = new Rect();
    // Skips the update when the anchor has no visible area or the ad view has no window token,
    // since updateViewLayout needs a view attached to the window manager.
    if (anchorView.getGlobalVisibleRect(visibleRect) && popupHolder.getAdView().getWindowToken() != null) {
      // Modes "1" and "2" follow the anchor's bottom edge, and any other value, including null,
      // follows its top; e.g. bottom 800 with yOffset 50 gives y 750.
      if ("1".equals(gravityMode) || "2".equals(gravityMode)) {
        layoutParams.y = visibleRect.bottom - yOffset;
      } else {
        layoutParams.y = visibleRect.top - yOffset;
      }
      windowManager.updateViewLayout(popupHolder.getAdView(), layoutParams);
    }
  }
}
