/*
 * Holds static objects created once at class load, each by passing a singleton to zzhnb.zza and
 * casting the result. There are two AesGcmParameters, two AesEaxKeyParams, two KeyParams and three
 * KeysetFactory values.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzhnb;

public final class ServiceLocator2 {

    /**
     * If zza returns an object of another type, the cast throws and class initialization of
     * ServiceLocator2 fails.
     */
    public static final AesGcmParameters primaryAesGcmParameters =
            (AesGcmParameters) zzhnb.zza(GcmKeyTemplateFactory.INSTANCE);
    public static final AesGcmParameters secondaryAesGcmParameters =
            (AesGcmParameters) zzhnb.zza(KeyTemplateFactory4.INSTANCE);

    public static final AesEaxKeyParams primaryAesEaxKeyParams =
            (AesEaxKeyParams) zzhnb.zza(EaxKeyParamsFactory.INSTANCE);
    public static final AesEaxKeyParams secondaryAesEaxKeyParams =
            (AesEaxKeyParams) zzhnb.zza(EaxKeyParamsFactory2.INSTANCE);

    public static final KeyParams primaryKeyParams =
            (KeyParams) zzhnb.zza(KeyTemplateProvider.INSTANCE);
    public static final KeyParams secondaryKeyParams =
            (KeyParams) zzhnb.zza(KeyTemplates.INSTANCE);

    public static final KeysetFactory primaryKeysetFactory =
            (KeysetFactory) zzhnb.zza(SingletonFactory.instance);
    public static final KeysetFactory secondaryKeysetFactory =
            (KeysetFactory) zzhnb.zza(DefaultKeyFactory.INSTANCE);
    public static final KeysetFactory tertiaryKeysetFactory =
            (KeysetFactory) zzhnb.zza(ProtoKeyFactory.INSTANCE);

    /**
     * Deprecated alias for tertiaryKeysetFactory. It is declared after that field, so static
     * initialization has already set the value it copies.
     */
    @Deprecated static final KeysetFactory defaultKeysetFactory = ServiceLocator2.tertiaryKeysetFactory;

}
