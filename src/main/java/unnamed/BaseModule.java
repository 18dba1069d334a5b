/*
 * Base for modules: keeps a name that only package code can set, returns the shared application
 * context, and offers init and delegate hooks that do nothing by default.
 */
package unnamed;

import android.content.Context;

public abstract class BaseModule {
    private String moduleName;

    protected void onInit() {
    }

    protected AnnotationRegistry createDelegate() {
        return null;
    }

    final void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public final Context getContext() {
        return AppContextHolder.getContext();
    }

    public final String getModuleName() {
        return moduleName;
    }
}
