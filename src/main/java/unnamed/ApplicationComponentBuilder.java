/*
 * Builder that stores an Application and turns it into an AppComponentImpl returned as
 * AppComponent; build uses whatever setApplication last stored.
 */
package unnamed;

import android.app.Application;

final class ApplicationComponentBuilder {
    private Application application;

    private ApplicationComponentBuilder() {
        throw null;
    }

    public final AppComponent build() {
        c8c.zzb(this.application, Application.class);
        return new AppComponentImpl(this.application);
    }

    public final ApplicationComponentBuilder setApplication(Application application) {
        // getClass dereferences the argument, so a null application throws NullPointerException
        // before the field changes.
        application.getClass();
        this.application = application;
        return this;
    }

    public ApplicationComponentBuilder(int i) {
    }
}
