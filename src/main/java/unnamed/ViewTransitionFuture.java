/*
 * AsyncTransformer whose transformAsync returns the future from the presenter's loadAd for the
 * stored view and AdConfig5. This lets an ad load follow an earlier future in a transform chain.
 */
package unnamed;

import android.view.View;

import com.google.common.util.concurrent.ListenableFuture;

final class ViewTransitionFuture implements AsyncTransformer {
    private final AdPresenter presenter;
    private final View view;
    private final AdConfig5 options;

    ViewTransitionFuture(AdPresenter adPresenter, View view2, AdConfig5 adConfig5) {
        this.presenter = adPresenter;
        this.view = view2;
        this.options = adConfig5;
    }

    @Override // unnamed.AsyncTransformer
    public final ListenableFuture transformAsync(Object obj) {
        AdPresenter adPresenter = this.presenter;
        View view2 = this.view;
        AdConfig5 adConfig5 = this.options;
        return adPresenter.loadAd(view2, adConfig5);
    }
}
