/*
 * Builder that collects an executor, a context and a dependency object. It then creates the
 * component from three fresh helper objects plus those values.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.ExecutorService;

final class ComponentBuilder implements upa {
    private ExecutorService executor;
    private Context context;
    private com.google.android.gms.internal.ads.go dependencies;

    /**
     * Always throws, so instances come only from the int constructor, whose argument is ignored.
     */
    private ComponentBuilder() {
        throw null;
    }

    public ComponentBuilder(int i) {
    }


    public final ComponentBuilder setContext(Context context) {
        // getClass() throws NullPointerException on null, so a null context is rejected before it
        // is stored. The other setters do the same.
        context.getClass();
        this.context = context;
        return this;
    }

    public final ComponentBuilder setDependencies(com.google.android.gms.internal.ads.go dependencies) {
        dependencies.getClass();
        this.dependencies = dependencies;
        return this;
    }

    @Override
    public final vpa zza() {
        // Each required field is passed to svb.zzc together with its expected type before the
        // component is constructed.
        svb.zzc(this.executor, ExecutorService.class);
        svb.zzc(this.context, Context.class);
        svb.zzc(this.dependencies, com.google.android.gms.internal.ads.go.class);

        return new aqa(new jva(), new lva(), new nva(),
                this.executor, this.context, this.dependencies);
    }

    public final ComponentBuilder setExecutor(ExecutorService executor) {
        executor.getClass();
        this.executor = executor;
        return this;
    }

}
