/*
 * Lets an activity that implements ExposedUIModule swap its assets, resources, theme and base
 * context for those of a module context read from its launch intent. Each getter first calls
 * ensureModuleLoaded, which runs onCreate lazily when it has not run yet and the activity has an
 * intent. When no module context was found, each getter returns the caller's own object instead.
 * onCreate sets initialized even when the lookup finds nothing, so the getters do not retry a
 * failed lookup.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;

public final class ExposedUiDelegate {
    private final Activity activity;

    private Context moduleContext;

    private boolean initialized = false;

    protected ExposedUiDelegate(Activity activity) {
        this.activity = activity;
    }

    /**
     * create a delegate
     *
     * @param activity an {@link Activity} that implements interface {@link ExposedUIModule}
     * @return a new delegate for the activity
     */
    public static ExposedUiDelegate create(Activity activity) {
        // Checked up front so an unsuitable activity fails when the delegate is created, not later
        // inside a getter.
        if (!(activity instanceof ExposedUIModule)) {
            throw new IllegalArgumentException(activity.getClass().getName() + " must implements interface ExposedUIModule.");
        }
        return new ExposedUiDelegate(activity);
    }

    protected final boolean ensureModuleLoaded() {
        // With a null intent onCreate is skipped and initialized stays false, so every later
        // getter tries again until an intent is present.
        if (!initialized && activity.getIntent() != null) {
            onCreate(null);
        }
        return moduleContext != null;
    }

    public AssetManager getAssets(AssetManager source) {
        return ensureModuleLoaded() ? moduleContext.getAssets() : source;
    }

    public Context getBaseContext(Context source) {
        return ensureModuleLoaded() ? moduleContext : source;
    }

    public Resources getResources(Resources source) {
        return ensureModuleLoaded() ? moduleContext.getResources() : source;
    }

    public Resources.Theme getTheme(Resources.Theme source) {
        return ensureModuleLoaded() ? moduleContext.getTheme() : source;
    }

    public void onCreate(Bundle bundle) {
        ModuleLaunchInfo moduleInfo = ModuleLaunchInfo.from(activity.getIntent());
        // A null launch info or an external module leaves moduleContext as it was, so the getters
        // keep returning the activity's own objects.
        if (moduleInfo != null && !moduleInfo.isExternalModule()) {
            moduleContext = moduleInfo.getTargetContext();
        }

        initialized = true;
    }
}
