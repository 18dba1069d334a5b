// Stand-in for the access SDK's token encryptor (com.hihonor.intellianalytics.utils.encrypt): AES-GCM
// under a key kept in the Android keystore (the security lib's AesGcmKS stand-in); empty when it fails.
package com.hihonor.intellianalytics.utils.encrypt;

import android.text.TextUtils;

import com.hihonor.secure.android.common.encrypt.keystore.aes.AesGcmKS;

import java.util.Optional;

public class AesEncryptorForToken {
    private static final String ALIAS = "intellianalytics_access_token";

    public Optional<String> encrypt(String plainText) {
        String cipher = AesGcmKS.encrypt(ALIAS, plainText);
        return TextUtils.isEmpty(cipher) ? Optional.empty() : Optional.of(cipher);
    }

    public Optional<String> decrypt(String cipherText) {
        String plain = AesGcmKS.decrypt(ALIAS, cipherText);
        return TextUtils.isEmpty(plain) ? Optional.empty() : Optional.of(plain);
    }
}
