/*
 * Callback for an asynchronous web view result. On success it stores the view on the model's host
 * and then completes or cancels the host's loader. On failure it may report the exception.
 */
package unnamed;

import java.util.Objects;

final class OmidSessionCallback implements ResultCallback20 {
    final DataModel model;

    OmidSessionCallback(DataModel dataModel) {
        this.model = dataModel;
        Objects.requireNonNull(dataModel);
    }

    @Override
    public final void onFailure(Throwable th) {
        // The exception is reported only while the OMID_NATIVE_DISPLAY_REPORTING flag reads true;
        // otherwise the failure is dropped silently.
        if (((Boolean) ServiceRegistry.getThirdStore().get(ConfigKeys.OMID_NATIVE_DISPLAY_REPORTING)).booleanValue()) {
            ServiceLocator4.getMeasurementBridge().reportException(th, "omid native display exp");
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        DataModel dataModel = this.model;
        dataModel.getHost().setAdWebView((AdWebView2) obj);
        AdLoader2 loader = dataModel.getHost().getAdLoader();
        AdResponse3 response = dataModel.findResponse("Google", true);
        // If a loader exists but no "Google" response is found, the loader is cancelled with
        // false. If there is no loader, nothing further happens.
        if (response == null || loader == null) {
            if (loader != null) {
                loader.cancel(false);
            }
        } else {
            loader.complete(response);
        }
    }
}
