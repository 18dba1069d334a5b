/*
 * Abstract subclass of ot whose subclasses must supply a Spec through getSpec.
 */
package unnamed;

public abstract class BaseSpecProvider extends com.google.android.gms.internal.ads.ot {
    public abstract Spec getSpec();
}
