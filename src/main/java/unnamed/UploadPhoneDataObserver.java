/*
 * Observes the Completable that RequestHelper.uploadPhoneData starts and only logs subscription,
 * error and completion under RequestHelper's tag; it takes no action on failure.
 */
package unnamed;

import com.misadex.modulecomponent.ModuleSharedComponents;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

/**
 * Logs the progress of the phone data upload.
 */
final class UploadPhoneDataObserver implements CompletableObserver {
    /**
     * The Disposable is not kept, so the upload cannot be cancelled from here.
     */
    @Override
    public void onSubscribe(Disposable d) {
        ModuleSharedComponents.logger.d(RequestHelper.TAG, "uploadPhoneData onSubscribe: ");
    }

    @Override
    public void onError(Throwable e) {
        ModuleSharedComponents.logger.e(RequestHelper.TAG, "uploadPhoneData onError: ", e);
    }


    @Override
    public void onComplete() {
        ModuleSharedComponents.logger.d(RequestHelper.TAG, "uploadPhoneData onComplete: ");
    }
}
