/*
 * Lazily activates AppInitHolder with the stored Context on first request and returns a boxed
 * Boolean telling whether it is ready.
 */
package unnamed;

import android.content.Context;

final class ActivationProvider implements Supplier3 {
    private final Context context;

    ActivationProvider(Context con) {
        this.context=con;
    }

    @Override
    public final Object get() {
        boolean ans;
        if (AppInitHolder.isReady()){
            ans=true;
        }else {
            AppInitHolder.init(context);
            // Readiness is checked again after init, so the result reflects whether init actually
            // took effect.
            ans=AppInitHolder.isReady();
        }
        return ans;
    }
}
