/*
 * Exposes the view currently scrolling and the list of views already scrolled.
 */
package unnamed;

import android.view.View;

import java.util.List;

public interface ScrollerViews {
  View getCurrentScrollerView();

  List<View> getScrolledViews();
}
