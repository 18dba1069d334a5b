/*
 * Lazily created singleton that keeps a list of thumbnail listeners without duplicates.
 * notifyResourceChange calls each listener with the ThemeItem, in registration order. Null
 * listeners are ignored on add and remove.
 */
package unnamed;

import com.hihonor.android.thememanager.cloud.bean.ThemeItem;

import java.util.ArrayList;

public class ResourceChangeNotifier {
    /**
     * A raw list with no synchronization, so callers must use it from one thread.
     */
    private ArrayList observers = new ArrayList();

    /**
     * The holder class is initialized, and INSTANCE created, only on the first getInstance call.
     * JVM class initialization makes that creation happen once.
     */
    private static class InstanceHolder {
        private static final ResourceChangeNotifier INSTANCE = new ResourceChangeNotifier();

        static ResourceChangeNotifier get() {
            return INSTANCE;
        }
    }

    private ResourceChangeNotifier() {
    }

    public static ResourceChangeNotifier getInstance() {
        return InstanceHolder.get();
    }

    public void addObserver(OnlineThemeManager.OnlineThumbnailListener observer) {
        if (observer == null) {
            return;
        }
        // The duplicate check uses equals, so a listener equal to one already registered is
        // skipped.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void clearObservers() {
        observers.clear();
    }

    public void notifyResourceChange(ThemeItem themeItem) {
        // Adding or removing listeners from inside a callback modifies the list during iteration
        // and can throw ConcurrentModificationException.
        for (OnlineThemeManager.OnlineThumbnailListener listener : (ArrayList<OnlineThemeManager.OnlineThumbnailListener>) observers) {
            listener.onlineDownloadThumbnail(themeItem);
        }
    }

    public void removeObserver(OnlineThemeManager.OnlineThumbnailListener observer) {
        if (observer == null) {
            return;
        }
        observers.remove(observer);
    }
}
