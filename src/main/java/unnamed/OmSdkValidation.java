/*
 * Static precondition checks that throw instead of returning a status: IllegalStateException when
 * AppInitHolder is not ready, and IllegalArgumentException with the caller's message for null or
 * empty input.
 */
package unnamed;

import android.text.TextUtils;

/**
 * OM SDK 相关参数校验工具类。
 */
public final class OmSdkValidation {

    /**
     * 要求调用前已经完成 {@link AppInitHolder#init(android.content.Context)} 激活。
     *
     * @throws IllegalStateException 若在 OM SDK 未激活前就调用本方法
     */
    public static void checkActivated() {
        if (!AppInitHolder.isReady()) {
            throw new IllegalStateException("Method called before OM SDK activation");
        }
    }

    public static void requireNotNull(Object obj, String str) {
        if (obj == null) {
            throw new IllegalArgumentException(str);
        }
    }

    public static void requireNonEmpty(String value, String message) {
        // TextUtils.isEmpty treats null and "" alike, so both throw.
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkCustomReferenceData(String customReferenceData, int maxLength, String message) {
        // Exactly 256 characters passes and 257 throws. A null string throws NullPointerException
        // from length().
        if (customReferenceData.length() > 256) {
            throw new IllegalArgumentException("CustomReferenceData is greater than 256 characters");
        }
    }
}
