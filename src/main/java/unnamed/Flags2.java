/*
 * Constants computed once at class loading by passing singleton INSTANCE objects to zzhnb.zza and
 * casting each result.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzhnb;

public final class Flags2 {
    /**
     * Initialized before the static block, because Java runs static initializers in textual order.
     */
    public static final KeyTemplateParams FLAG_ONE = (KeyTemplateParams)
            zzhnb.zza(KeyTemplates3.INSTANCE);
    public static final KeyTemplateParams FLAG_FOUR;
    public static final ParameterSet VALUE_CONFIG;

    static {
        // Evaluated for their side effects only; the results are not kept.
        KeyTemplateParams factoryParams = (KeyTemplateParams)
                zzhnb.zza(KeyTemplateFactory3.INSTANCE);
        KeyTemplateParams providerParams = (KeyTemplateParams)
                zzhnb.zza(TemplateProvider.INSTANCE);
        // A result of the wrong type throws ClassCastException, which fails class initialization.
        FLAG_FOUR = (KeyTemplateParams)
                zzhnb.zza(TemplateSupplier.INSTANCE);
        VALUE_CONFIG = (ParameterSet)
                zzhnb.zza(AesKeyTemplateProvider.INSTANCE);
    }
}
