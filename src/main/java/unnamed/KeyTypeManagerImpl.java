/*
 * Implements a key manager for one key type URL by delegating to shared registries. getPrimitive
 * wraps serialized key bytes with the type URL, material type and raw prefix, parses them into a
 * key, and asks the config registry for a primitive of the configured class. deriveKeyData instead
 * reads the bytes as a key format, has the creation registry make a new key, and serializes that
 * key back into key data. All three fields are set once in the constructor.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzhrq;
import com.google.android.gms.internal.ads.zzhsn;
import com.google.android.gms.internal.ads.zzibz;

import java.security.GeneralSecurityException;

public class KeyTypeManagerImpl implements KeyManager2 {
  final Class primitiveClass;
  final String keyTypeUrl;
  final zzhrq keyMaterialType;

  public static KeyManager2 create(String keyTypeUrl, Class primitiveClass,
                                                 zzhrq keyMaterialType, MessageParser keyProtoParser) {
    return new KeyTypeManagerImpl(keyTypeUrl, primitiveClass, keyMaterialType);
  }

  /**
   * Builds the private-key variant with the material type fixed to asymmetric private.
   */
  public static PrivateKeyManager2 createAsymmetricPrivate(String skKeyTypeUrl, Class primitiveClass, MessageParser skKeyProtoParser) {
    return new PrivateKeyTypeManagerImpl(skKeyTypeUrl, primitiveClass, zzhrq.ASYMMETRIC_PRIVATE);
  }

  KeyTypeManagerImpl(String keyTypeUrl, Class primitiveClass, zzhrq keyMaterialType) {
    this.keyTypeUrl = keyTypeUrl;
    this.primitiveClass = primitiveClass;
    this.keyMaterialType = keyMaterialType;
  }

  @Override
  public final Object getPrimitive(zzibz serialized) throws GeneralSecurityException {
    // A fresh secure random source is passed to the parser, and any parse or lookup failure
    // surfaces as GeneralSecurityException.
    Key2 key = KeyRegistry.getInstance().parseKey(KeyProtoBase.create(keyTypeUrl, serialized, keyMaterialType,
        zzhsn.RAW, null), SecureRandomHolder.get());
    return ConfigRegistry.getInstance().getPrimitive(key, primitiveClass);
  }

  @Override
  public final String getKeyType() {
    return keyTypeUrl;
  }

  @Override
  public final Class getPrimitiveClass() {
    return primitiveClass;
  }

  @Override
  public final com.google.android.gms.internal.ads.vy deriveKeyData(zzibz serialized) throws GeneralSecurityException {
    // Step one wraps the bytes as a template carrying this type URL and the raw prefix, so they
    // are parsed as key parameters, not as key material.
    com.google.android.gms.internal.ads.wy keyTemplateBuilder = com.google.android.gms.internal.ads.xy.zze();
    keyTemplateBuilder.zza(keyTypeUrl);
    keyTemplateBuilder.zzb(serialized);
    keyTemplateBuilder.zzc(zzhsn.RAW);
    KeysetHandleImpl keysetHandle =
        KeysetHandleImpl.fromKeysetChecked((com.google.android.gms.internal.ads.xy) keyTemplateBuilder.zzbm());
    KeyParams keyFormat =
        KeyRegistry.getInstance().parseParameters(keysetHandle);
    Key2 protoKey =
        KeyCreationRegistry.getInstance().createKey(keyFormat, null);
    // The new key is serialized back through the same registry so its type URL, value and material
    // type can be copied into the result below.
    KeyProtoBase protoSerialization =
            (KeyProtoBase)
                KeyRegistry.getInstance()
                    .serializeKey(protoKey, KeyProtoBase.class, SecureRandomHolder.get());
    com.google.android.gms.internal.ads.uy vyBuilder = com.google.android.gms.internal.ads.vy.zzd();
    vyBuilder.zza(protoSerialization.getTypeUrl());
    vyBuilder.zzb(protoSerialization.getValue());
    vyBuilder.zzc(protoSerialization.getKeyMaterialType());
    return (com.google.android.gms.internal.ads.vy) vyBuilder.zzbm();
  }
}
