/*
 * Hands out SecureRandom instances, preferring the platform's strong algorithm and falling back to
 * the default constructor when none is available. The nested holder builds one shared generator
 * when the JVM first initializes it, which happens on first access to its fields.
 */
package unnamed;

import com.hihonor.cloudservice.usm.skit.riskinfocollect.proguard.SecureRandomException;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public final class SecureRandoms {

    /**
     * 创建一个新的随机数生成器，优先使用强算法，不可用时退回默认实现。
     */
    public static SecureRandom newSecureRandom() {
        try {
            return SecureRandom.getInstanceStrong();
        } catch (NoSuchAlgorithmException e) {
            return new SecureRandom();
        }
    }

    /**
     * {@link SecureRandom} instance holder.
     */
    public static final class SecureRandomHolder {
        public static final SecureRandomException initError;
        public static final SecureRandom secureRandom;

        static {
            SecureRandomException error = null;
            SecureRandom random = null;
            // If newSecureRandom throws SecureRandomException, initError keeps it and secureRandom
            // stays null, so readers should check initError first.
            try {
                if (false) {
                    throw (SecureRandomException) null;
                }
                random = newSecureRandom();
            } catch (SecureRandomException e) {
                error = e;
            }
            initError = error;
            secureRandom = random;
        }
    }
}
