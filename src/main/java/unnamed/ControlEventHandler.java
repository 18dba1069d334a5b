/*
 * Runs start, stop or cancel on the AdWebView2's getAdRequestInfo() result, whichever of those
 * keys the map holds first in that order; values are ignored and no match does nothing.
 */
package unnamed;

import java.util.Map;

final class ControlEventHandler implements EventListener3 {
  @Override
  public final void handleEvent(Object view, Map data) {
    AdWebView2 adWebView = (AdWebView2) view;
    if (data.containsKey("start")) {
      adWebView.getAdRequestInfo().start();
      return;
    }
    if (data.containsKey("stop")) {
      adWebView.getAdRequestInfo().stop();
      return;
    }
    if (data.containsKey("cancel")) {
      adWebView.getAdRequestInfo().cancel();
    }
  }

  public ControlEventHandler() {}
}
