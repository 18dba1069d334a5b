package unnamed;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * The load states of one page, made by LoadSirManager2.register: the target's content is moved
 * into a LoadLayout, which shows either that content (success) or the view of one of the builder's
 * callbacks (loading, empty, no network...).
 */
public class LoadStateService<T> {
    private final LoadLayout loadLayout;
    private final TargetConvertor<T> convertor;

    LoadStateService(TargetConvertor<T> convertor, Target target, Callback.OnReloadListener onReloadListener,
                     LoadSirManager2.LoadSirBuilder builder) {
        this.convertor = convertor;
        this.loadLayout = new LoadLayout(target.context, onReloadListener);
        ViewGroup.LayoutParams params = target.content.getLayoutParams();
        if (target.parent != null) {
            target.parent.removeView(target.content);
        }
        loadLayout.setSuccessView(target.content);
        if (target.parent != null) {
            target.parent.addView(loadLayout, target.index, params);
        }
        for (Object callback : builder.getCallbacks()) {
            loadLayout.addCallback((Callback) callback);
        }
        Class<? extends Callback> defaultCallback = builder.getDefaultCallbackClass();
        if (defaultCallback != null) {
            loadLayout.showCallback(defaultCallback);
        } else {
            loadLayout.showSuccess();
        }
    }

    /** Shows the page's own content again. */
    public void showSuccess() {
        post(loadLayout::showSuccess);
    }

    /** Shows the view of the given registered callback instead of the content. */
    public void showCallback(Class<? extends Callback> callback) {
        post(() -> loadLayout.showCallback(callback));
    }

    /** Shows the state that the convertor picks for t. */
    public void showWithConvertor(T t) {
        if (convertor == null) {
            throw new IllegalArgumentException("You haven't set the Convertor.");
        }
        showCallback(convertor.map(t));
    }

    /** The callback shown now; null while the content is shown. */
    public Class<? extends Callback> getCurrentCallback() {
        return loadLayout.current;
    }

    /** Hands the view of a registered callback to transport, e.g. to bind its texts or buttons. */
    public LoadStateService<T> setCallBack(Class<? extends Callback> callback, OrderHandler transport) {
        if (transport != null) {
            transport.order(loadLayout.getContext(), loadLayout.get(callback).getRootView());
        }
        return this;
    }

    public LoadLayout getLoadLayout() {
        return loadLayout;
    }

    private void post(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            loadLayout.post(runnable);
        }
    }

    /** Where the target's content sits: its context, its parent and its index there. */
    public static class Target {
        final Context context;
        final ViewGroup parent;
        final View content;
        final int index;

        public Target(Context context, ViewGroup parent, View content, int index) {
            this.context = context;
            this.parent = parent;
            this.content = content;
            this.index = index;
        }
    }

    /** Holds the content and the callbacks' views, and shows one of them at a time. */
    public static class LoadLayout extends FrameLayout {
        private final Map<Class<? extends Callback>, Callback> callbacks = new HashMap<>();
        private final Callback.OnReloadListener onReloadListener;
        private View successView;
        private Class<? extends Callback> current;

        LoadLayout(Context context, Callback.OnReloadListener onReloadListener) {
            super(context);
            this.onReloadListener = onReloadListener;
        }

        void setSuccessView(View view) {
            successView = view;
        }

        void addCallback(Callback callback) {
            Callback copy = callback.copy();
            copy.setCallback(null, getContext(), onReloadListener);
            callbacks.put(callback.getClass(), copy);
        }

        Callback get(Class<? extends Callback> callback) {
            Callback registered = callbacks.get(callback);
            if (registered == null) {
                throw new IllegalArgumentException(callback.getSimpleName() + " is not registered");
            }
            return registered;
        }

        void showSuccess() {
            showContent(View.VISIBLE);
            current = null;
        }

        /**
         * The content stays in the layout under a callback's view, only hidden, as with the load-state
         * library: fragments added meanwhile still find their containers in it.
         */
        private void showContent(int visibility) {
            for (int i = getChildCount() - 1; i >= 0; i--) {
                if (getChildAt(i) != successView) {
                    removeViewAt(i);
                }
            }
            if (successView != null) {
                if (successView.getParent() == null) {
                    addView(successView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                }
                successView.setVisibility(visibility);
            }
        }

        void showCallback(Class<? extends Callback> callback) {
            View view = get(callback).getRootView();
            if (callback == current) {
                return;
            }
            showContent(View.INVISIBLE);
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            current = callback;
        }
    }
}
