/*
 * Serves as the LoaderManager callbacks for one loader type: onCreateLoader builds the loader by
 * reflection, and onLoadFinished passes the result to one optional listener. The listener may be
 * set or replaced at any time; results that arrive while none is set are dropped.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.loader.content.Loader;
import androidx.loader.app.LoaderManager;

import java.lang.reflect.InvocationTargetException;

/**
 * Loader callbacks of the local resource lists: creates a loader of loaderClass with the
 * context and the arguments of each (re)start, and hands each loaded result to the listener.
 */
public class BaseItemLoader<D> implements LoaderManager.LoaderCallbacks<D> {
    /**
     * Public and mutable; it is read at each creation, so a change applies from the next
     * (re)start.
     */
    public Class<? extends AsyncLoader<D>> loaderClass;
    private final Context context;
    private OnLoaderListener<D> listener;

    public interface OnLoaderListener<D> {
        void onLoadFinished(D data);
    }

    public BaseItemLoader(Context context, Class<? extends AsyncLoader<D>> loaderClass) {
        this.context = context;
        this.loaderClass = loaderClass;
    }

    public void setOnLoaderListener(OnLoaderListener<D> listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Loader<D> onCreateLoader(int id, Bundle args) {
        if (loaderClass == null) {
            throw new IllegalStateException("no loader class set for loader " + id);
        }
        try {
            // Needs a public (Context, Bundle) constructor; args is whatever the loader was
            // started with, possibly null.
            return loaderClass.getConstructor(Context.class, Bundle.class).newInstance(context, args);
        } catch (NoSuchMethodException | InstantiationException | IllegalAccessException
                | InvocationTargetException e) {
            // Every reflection failure, including one thrown inside the loader's constructor,
            // becomes an IllegalStateException that keeps the cause.
            throw new IllegalStateException("cannot create " + loaderClass.getName(), e);
        }
    }

    @Override
    public void onLoadFinished(@NonNull Loader<D> loader, D data) {
        if (listener != null) {
            listener.onLoadFinished(data);
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<D> loader) {
    }
}
