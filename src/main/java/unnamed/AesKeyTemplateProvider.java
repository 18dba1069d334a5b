/*
 * Shared supplier that builds a fresh key template on every call: 32-byte key, 16-byte tag, TINK
 * output prefix.
 */
package unnamed;

import java.security.GeneralSecurityException;

final class AesKeyTemplateProvider implements ThrowingSupplier2 {
  static final AesKeyTemplateProvider INSTANCE = new AesKeyTemplateProvider();

  /**
   * Private constructor keeps INSTANCE the only instance.
   */
  private AesKeyTemplateProvider(){}

  @Override
  public Object call() throws GeneralSecurityException {
    // Reading the field makes sure its class is initialized.
    FlagValue flag = Flags2.FLAG_ONE;
    KeyTemplateBuilder builder = new KeyTemplateBuilder(0);
    builder.setKeySizeBytes(32);
    builder.setTagSizeBytes(16);
    builder.setVariant(OutputPrefixType4.TINK);
    return builder.build();
  }

}
