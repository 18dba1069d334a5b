/*
 * Keeps an ordered list of ViewStyleLifecycleListener instances and forwards each
 * IViewStyleObserver callback to every registered listener. Registration rejects null and any
 * listener already present, so each listener appears at most once and is called in the order it
 * was added. notifyBeforeCreateParams and notifyCreatedParams log the snapshot and then pass it to
 * every listener unchanged. dispatchParams forwards to the deprecated beforeApplyParams hook.
 */
package com.hihonor.uikit.transparency.style.observers;

import android.view.View;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.transparency.data.TransparencySnapshot;
import com.hihonor.uikit.transparency.data.repo.IGradeParamsRepo;
import com.hihonor.uikit.transparency.style.IViewStyle;
import com.hihonor.uikit.transparency.utils.FeatureTag;

import java.util.ArrayList;
import java.util.List;

/**
 * view style load observer
 *
 */
public class ViewStyleObserver implements IViewStyleObserver {
    /**
     * view style log tag
     *
     */
    private static final String TAG = FeatureTag.TAG_PARAMS_CALLBACK;

    /**
     * Registration order is call order. Adding or removing a listener from inside a callback would
     * make the ArrayList iterator throw ConcurrentModificationException during the loop.
     */
    private final List<ViewStyleLifecycleListener> listeners = new ArrayList<>();

    /**
     * add view style lifecycle listener
     *
     * @param listener lifecycle listener
     */
    public void addViewStyleLifecycleListener(ViewStyleLifecycleListener listener) {
        if (listener == null) {
            return;
        }
        // The duplicate check uses List.contains, so it follows the listener's equals method
        // rather than identity.
        if (contains(listener)) {
            return;
        }
        listeners.add(listener);

    }

    /**
     * clear lifecycle listener
     *
     */
    public void clear() {
        listeners.clear();
    }

    /**
     * check params is already in lifecycle listener
     *
     * @param listener lifecycle listener
     * @return boolean
     */
    public boolean contains(ViewStyleLifecycleListener listener) {
        if (listener == null) {
            return false;
        }
        return this.listeners.contains(listener);
    }

    @Override
    public void dispatchParams(View view, IViewStyle viewStyle, IGradeParamsRepo colorParamsRepo) {
        // A null repository ends the dispatch before any listener is called.
        if (colorParamsRepo == null) {
            return;
        }
        for (ViewStyleLifecycleListener listener : this.listeners) {
            listener.beforeApplyParams(view, viewStyle, colorParamsRepo);
        }
    }

    @Override
    public void notifyBeforeCreateParams(TransparencySnapshot snapshot) {
        HnLogger.debug(TAG, " notifyBeforeCreateParams "+snapshot);
        for (ViewStyleLifecycleListener listener : this.listeners) {
            listener.onBeforeCreateParams(snapshot);
        }
    }

    @Override
    public void notifyCreatedParams(TransparencySnapshot snapshot) {
        HnLogger.debug(TAG, " notifyCreatedParams "+snapshot);
        for (ViewStyleLifecycleListener listener : this.listeners) {
            listener.onCreatedParams(snapshot);
        }
    }

    /**
     * remove view style lifecycle listener
     *
     * @param listener lifecycle listener
     */
    public void removeViewStyleLifecycleListener(ViewStyleLifecycleListener listener) {
        // Removing a listener that was never added, or null, leaves the list unchanged.
        this.listeners.remove(listener);
    }
}
