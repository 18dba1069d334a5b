package quaviZa;

import android.text.TextUtils;

import java.util.Locale;

/**
 * TextUtil
 */

public class TextUtil {

    /**
     * 校验字符串是否为空
     *
     * @param str 待校验字符串
     * @return true 不为空
     */
    public static boolean isTextNotNull(String str) {
        // The text "null" in any case also counts as empty, so "NULL" returns false.
        return !TextUtils.isEmpty(str) && !"null".equals(str.toLowerCase(Locale.ROOT));
    }
}
