/*
 * Pairs an AdOverlayLauncher with an optional AdWebView2 and returns that provider's web view, or
 * null when there is no provider. The two subscription methods give a one-element set that binds
 * the task to DirectExecutor.INSTANCE. createSubscriber instead wraps the view provider with the
 * executor the caller passes in.
 */
package unnamed;

import android.view.View;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

public class ViewBinding {

    private final AdOverlayLauncher adapter;
    @Nullable
    private final AdWebView2 viewProvider;

    public ViewBinding(AdOverlayLauncher adapter, @Nullable AdWebView2 viewProvider) {
        this.adapter = adapter;
        this.viewProvider = viewProvider;
    }

    public final AdOverlayLauncher getAdapter() {
        return this.adapter;
    }

    @Nullable
    public final AdWebView2 getViewProvider() {
        return this.viewProvider;
    }

    @Nullable
    public final View getNullableView() {
        return this.viewProvider != null?
                this.viewProvider.getWebView()
                : null;
    }

    @Nullable
    public final View findView() {
        if (this.viewProvider == null) {
            return null;
        } else {
            return this.viewProvider.getWebView();
        }
    }

    public Set createSubscriptions(PendingTask task) {
        return Collections.singleton(new BindingElement(task, DirectExecutor.INSTANCE));
    }

    public Set createSubscriptionsAlt(PendingTask task) {
        return Collections.singleton(new BindingElement(task, DirectExecutor.INSTANCE));
    }

    public final BindingElement createSubscriber(Executor executor) {
        // viewProvider may be null here and is passed to ViewWrapper unchanged.
        return new BindingElement(new ViewWrapper(this.viewProvider), executor);
    }
}
