/*
 * Handles the outcome of an asynchronous step that yields a URL string. On success it hands the
 * URL and the stored index to the dispatcher with a null third argument. On failure it reports the
 * error through the measurement bridge.
 */
package unnamed;

import java.util.Objects;

final class BufferingUrlPingerCallback implements FutureResultCallback {
   final int index;
   final UrlDispatcher attributionManager;

   BufferingUrlPingerCallback(UrlDispatcher attributionManager, int index) {
      this.index = index;
      // A null dispatcher is rejected here, so onSuccess never dereferences null through this
      // field.
      this.attributionManager = Objects.requireNonNull(attributionManager);
   }

   @Override
   public final void onFailure(Throwable error) {
      AdsServiceRegistry.getMeasurementBridge().reportException(error, "BufferingUrlPinger.attributionReportingManager");
   }

   @Override
   public final void onSuccess(Object result) {
      String url = (String)result;
      int index = this.index;
      UrlDispatcher dispatcher = this.attributionManager;
      dispatcher.dispatch(url, index, null);
   }
}
