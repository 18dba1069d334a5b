/*
 * Collects a Context, Clock3, SettingsStore and AdManager2 through chained setters that each
 * return the same builder. build() then passes all four to Preconditions4.checkSet and hands them
 * to a new ServiceComponentImpl. The setters may run in any order, but all of them come before
 * build().
 */
package unnamed;

import android.content.Context;

final class ComponentBuilder4 {
    private Context context;
    private Clock3 options;
    private SettingsStore module;
    private AdManager2 provider;

    // Not meant to be called.
    private ComponentBuilder4() {
        throw null;
    }

    /**
     * getClass() makes a null context throw NullPointerException at set time. setOptions does the
     * same, while setModule and setProvider store whatever they are given.
     */
    public final ComponentBuilder4 setContext(Context context) {
        context.getClass();
        this.context = context;
        return this;
    }

    public final ComponentBuilder4 setOptions(Clock3 options) {
        options.getClass();
        this.options = options;
        return this;
    }

    public final ComponentBuilder4 setModule(SettingsStore module) {
        this.module = module;
        return this;
    }

    public final ComponentBuilder4 setProvider(AdManager2 provider) {
        this.provider = provider;
        return this;
    }

    public final ServiceComponent build() {
        Preconditions4.checkSet(this.context, Context.class);
        Preconditions4.checkSet(this.options, Clock3.class);
        Preconditions4.checkSet(this.module, SettingsStore.class);
        Preconditions4.checkSet(this.provider, AdManager2.class);
        return new ServiceComponentImpl(this.context, this.options, this.module, this.provider);
    }

    public ComponentBuilder4(int marker) {
    }
}
