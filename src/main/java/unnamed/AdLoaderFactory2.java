/*
 * Static create pairs the given ah value with DirectExecutor.INSTANCE in a new BindingElement; the
 * view binding argument is not read.
 */
package unnamed;

public final class AdLoaderFactory2 implements Provider2 {
    public static BindingElement create(ViewBinding viewBinding, com.google.android.gms.internal.ads.ah ahVar) {
        return new BindingElement(ahVar, DirectExecutor.INSTANCE);
    }

    @Override // Provider4
    public final Object get() {
        throw new NullPointerException();
    }
}
