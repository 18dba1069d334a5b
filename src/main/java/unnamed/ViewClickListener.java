/*
 * Connects view readiness to a pending promise. When the view is ready, it builds a click event
 * from the owner's factory and resolves the stored callback with it. The show and hide callbacks
 * do nothing.
 */
package unnamed;

import android.view.View;

import java.util.Objects;

final class ViewClickListener implements ViewClickCallback {
    final ViewOwner owner;
    final PromiseResolver callback;
    final ViewBinding binding;
    final AdConfig eventSource;
    final ViewOptions options;

    ViewClickListener(ViewOwner viewOwner, PromiseResolver promiseResolver, ViewBinding viewBinding, AdConfig adConfig, ViewOptions viewOptions) {
        this.callback = promiseResolver;
        this.binding = viewBinding;
        this.eventSource = adConfig;
        this.options = viewOptions;
        // Only the owner is null-checked; the other arguments are stored as given.
        Objects.requireNonNull(viewOwner);
        owner = viewOwner;
    }

    @Override
    public final void onViewReady(View view) {
        // The factory is fetched from the owner on each call rather than cached.
        ClickEventFactory factory = owner.getClickEventFactory();
        PromiseResolver promiseResolver = callback;
        ViewOptions viewOptions = this.options;
        promiseResolver.resolve(factory.create(binding, eventSource, view, viewOptions));
    }

    @Override
    public final void onViewShown() {

    }

    @Override
    public final void onViewHidden() {

    }
}
