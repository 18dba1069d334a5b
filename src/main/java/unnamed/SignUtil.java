/*
 * Signs request parameters with a key read from an app asset, choosing the V1 or V2 scheme from
 * the SDK config's sign-V2 flag. initHonorPngKey must run first: it loads the asset for the active
 * scheme into a static field, which the matching sign method then uses. generateSign checks the
 * same flag again on every call, so the flag must hold the same value between loading and signing.
 * Read and sign failures surface as AmsSdkException.
 */
package unnamed;

import com.hihonor.privacy.ams.SdkInitializer;
import com.hihonor.privacy.ams.common.exception.AmsSdkException;
import com.hihonor.secure.android.common.encrypt.hash.HMACSHA256;
import com.hihonor.secure.android.common.tool.AppKeyUtil;
import com.hihonor.secure.android.common.toolv2.AppKeyUtilV2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class SignUtil {
    /**
     * Raw bytes of the V1 key asset; null until initHonorPngKey loads it.
     */
    private static byte[] v1Key;

    private static byte[] v2Key;
    /**
     * Passed along with the key bytes to both the V1 key decryption and the V2 signer.
     */
    public static final String AAD = "ams/sdk/security/zkWAh";

    public static String generateSign(String hk) throws AmsSdkException {
        if (SdkInitializer.getAppConfig().isEnableSignV2()) {
            return signV2(hk);
        } else {
            return signV1(hk);
        }
    }

    /**
     * Loads at most one key per call and skips a key already present. If V2 is on but v2Key is
     * already set, control falls to the else branch and loads v1Key if it is missing.
     */
    public static void initHonorPngKey() {
        if (SdkInitializer.getAppConfig().isEnableSignV2() && v2Key == null) {
            v2Key = readAppKeyHonorPng("hihonor/ProHonorCloudC.png");
        } else if (v1Key == null) {
            v1Key = readAppKeyHonorPng("hihonor/ProHonorJava.png");
        }
    }

    private static byte[] readAppKeyHonorPng(String fileName) throws AmsSdkException {
        try (ByteArrayOutputStream baos = new ByteArrayOutputStream();

             InputStream is = AssetsHelper.openAssetsFile(fileName)) {
            byte[] buffer = new byte[1024];
            int len;
            // read returns -1 at end of stream, which ends the loop, so the whole asset is copied
            // in chunks of up to 1024 bytes.
            while ((len = is.read(buffer)) > 0) {
                baos.write(buffer, 0, len);
            }
            return baos.toByteArray();
        } catch (IOException e) {
            throw new AmsSdkException(e);
        }
    }

    private static String signV1(String params) throws AmsSdkException {
        try {
            // The asset bytes are decrypted with a fixed hex-encoded value and AAD. The result,
            // read as UTF-8, becomes the HMAC-SHA256 key over params.
            String k = new String(AppKeyUtil.decryptAppKey(v1Key,
                    AppKeyUtil.hexStringToByteArray("6156a260514b6515dc5bf335cde0567de0c39a2d4d7f8ab6d4e125c670e67d5a853639c3621b918140099c8d1398d6374ebf376e5e2a4eec715a571841035fbdcb33cbc5a86b38d42702044ddfa4602d100b168e7866b3a3b31083fbb635c8e22bcfe8beeee84baa1aaf1000e75b9e19b1c2edb3bcfd3b9e1ea2f56c662ef55b"),
                    AAD.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
            return HMACSHA256.hmacSHA256Encrypt(params, k);
        } catch (Exception e) {
            AmsLogger.e("request sign fail");
            throw new AmsSdkException(e);
        }
    }

    private static String signV2(String params) throws AmsSdkException {
        try {
            // Besides the key, AAD and params, the V2 helper needs the context held by
            // AmsCacheHelper.
            return AppKeyUtilV2.hs(AmsCacheHelper.getInstance().getContext(), v2Key, AAD, params);
        } catch (Exception e) {
            AmsLogger.e("SdkSignUtil", "request sign fail");
            throw new AmsSdkException(e);
        }
    }
}
