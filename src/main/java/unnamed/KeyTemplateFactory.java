/*
 * Singleton key factory. createKey treats the parameters as KeyTemplateParams and builds a key
 * from them, from a serialized keyset chosen by the params' format id, and from the caller's
 * idRequirement.
 */
package unnamed;

import java.security.GeneralSecurityException;

final class KeyTemplateFactory implements KeyDerivation2 {
    static final KeyTemplateFactory INSTANCE = new KeyTemplateFactory();

    private KeyTemplateFactory() {
    }

    @Override
    public final Key2 createKey(KeyParams keyParams, Integer idRequirement) throws GeneralSecurityException {
        KeyTemplateParams keyTemplateParams = (KeyTemplateParams) keyParams;
        int ignored = fib.zza;
        KeyTemplateBuilder keyTemplateBuilder = new KeyTemplateBuilder(0);
        keyTemplateBuilder.setTemplateParams(keyTemplateParams);
        keyTemplateBuilder.setKeyset(SerializedKeyset.fromId(keyTemplateParams.getFormatId()));
        keyTemplateBuilder.setIdRequirement(idRequirement);
        return keyTemplateBuilder.build();
    }
}
