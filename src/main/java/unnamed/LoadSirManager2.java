/*
 * Keeps a lazily created default instance that holds a builder of load-state callbacks and a
 * default callback class, and creates a LoadStateService for each registered target from that
 * builder. A builder either makes its own manager through build or, through commit, replaces the
 * builder of the shared default instance. Register calls made after commit pick up the new
 * builder.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.kingja.loadsir.callback.Callback;

import java.util.ArrayList;

public class LoadSirManager2 {
    /**
     * Volatile so the double-checked locking in getDefault publishes a fully constructed instance
     * to other threads.
     */
    private static volatile LoadSirManager2 defaultInstance;
    private LoadSirBuilder builder;

    /**
     * The int parameter only separates this package-visible constructor, used by build, from the
     * private one.
     */
    LoadSirManager2(LoadSirBuilder builder, int unused) {
        this(builder);
    }

    private LoadSirManager2(LoadSirBuilder builder) {
        this.builder = builder;
    }

    private LoadSirManager2() {
        this.builder = new LoadSirBuilder();
    }

    public static LoadSirManager2 getDefault() {
        if (defaultInstance == null) {
            synchronized (LoadSirManager2.class) {
                // Checked again inside the lock because another thread may have created the
                // instance between the first check and taking the lock.
                if (defaultInstance == null) {
                    defaultInstance = new LoadSirManager2();
                }
            }
        }
        return defaultInstance;
    }

    public static class LoadSirBuilder {
        private ArrayList callbacks = new ArrayList();
        private Class<? extends Callback> defaultCallbackClass;

        final ArrayList getCallbacks() {
            return this.callbacks;
        }

        public LoadSirBuilder addCallback(@NonNull Callback callback) {
            this.callbacks.add(callback);
            return this;
        }

        final Class<? extends Callback> getDefaultCallbackClass() {
            return this.defaultCallbackClass;
        }

        public LoadSirBuilder setDefaultCallback(@NonNull Class<? extends Callback> defaultCallbackClass) {
            this.defaultCallbackClass = defaultCallbackClass;
            return this;
        }

        public LoadSirManager2 build() {
            return new LoadSirManager2(this, 0);
        }

        /**
         * Creates the default instance first if needed, then swaps this builder into it.
         */
        public void commit() {
            LoadSirManager2.getDefault().setBuilder(this);
        }
    }

    public static LoadSirBuilder beginBuilder() {
        return new LoadSirBuilder();
    }

    private void setBuilder(@NonNull LoadSirBuilder builder) {
        this.builder = builder;
    }

    public LoadStateService register(@NonNull Object target) {
        return register(target, null, null);
    }

    public LoadStateService register(Object target, Callback.OnReloadListener onReloadListener) {
        return register(target, onReloadListener, null);
    }

    public <T> LoadStateService register(Object target, Callback.OnReloadListener onReloadListener, TargetConvertor<T> convertor) {
        // The listener and convertor may be null, as the shorter overloads pass them; the target's
        // context is looked up through ThreadUtil before the service is built.
        return new LoadStateService<>(convertor, ThreadUtil.getTargetContext(target), onReloadListener, this.builder);
    }
}
