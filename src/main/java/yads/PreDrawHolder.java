/*
 * Groups a pre-draw listener with a new BitmapCache, a ViewStateDelegate created with null, and a
 * reassignable DesignView reference.
 */
package yads;

import android.view.ViewTreeObserver;

import kotlin.reflect.KProperty;

import unnamed.ErrorLogger;

public final class PreDrawHolder {

    public static final KProperty[] $$delegatedProperties;
    public DesignView designView;
    public final ViewTreeObserver.OnPreDrawListener onPreDrawListener;
    public final BitmapCache bitmapCache;
    public final ViewStateDelegate viewState;

    static {
        // Reflection metadata for the single delegated property parentDesignView, whose getter
        // returns a ViewGroup.
        $$delegatedProperties = new KProperty[]{ErrorLogger.propertyReference(PreDrawHolder.class, "parentDesignView", "getParentDesignView()Landroid/view/ViewGroup;", 0)};
    }

    public PreDrawHolder(ViewTreeObserver.OnPreDrawListener preDrawListener) {
        BitmapCache cache = new BitmapCache();
        this.onPreDrawListener = preDrawListener;
        this.bitmapCache = cache;
        this.viewState = new ViewStateDelegate(null);
    }
}
