package unnamed;

import androidx.annotation.Nullable;

import com.hihonor.privacy.ams.common.annotation.NotBlank;
import com.hihonor.privacy.ams.common.annotation.NotNull;
import com.hihonor.privacy.ams.common.annotation.Valid;
import com.hihonor.privacy.ams.common.enumerate.ErrorCode;
import com.hihonor.privacy.ams.common.exception.AmsSdkException;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * 通用处理工具类
 */
public class CommonUtil {

    private static final String TAG = "CommonUtil";

    /**
     * 检查char是否是空格
     *
     * @param c char
     * @return 是否空格 true:是；false: 否
     */
    public static boolean isBlankChar(char c) {
        return isBlankChar((int) c);
    }

    public static boolean isEmpty(@Nullable Object obj) {
        if (obj == null) {
            return true;
        } else if (obj instanceof CharSequence) {
            return isEmpty((CharSequence) obj);
        } else if (obj instanceof Map) {
            return isEmpty((Map<?, ?>) obj);
        } else if (obj instanceof Iterable) {
            return isEmpty((Iterable<?>) obj);
        } else if (obj instanceof Iterator) {
            return isEmpty((Iterator<?>) obj);
        } else {
            return isArray(obj) ? isEmptyArray(obj) : false;
        }
    }

    /**
     * 检查char是否是空格
     *
     * @param c char
     * @return 是否空格 true:是；false: 否
     */
    public static boolean isBlankChar(int c) {
        return Character.isWhitespace(c)
                || Character.isSpaceChar(c)
                || c == '\ufeff'
                || c == '\u202a'
                || c == '\u0000'
                // Hangul filler.
                || c == '\u3164'
                // Braille blank.
                || c == '\u2800'
                // MONGOLIAN VOWEL SEPARATOR
                || c == '\u180E';
    }

    public static boolean isEmpty(@Nullable CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    public static boolean isEmpty(@Nullable Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(@Nullable Iterable<?> iterable) {
        return iterable == null || isEmpty(iterable.iterator());
    }

    public static boolean isEmpty(@Nullable Iterator<?> iterator) {
        return iterator == null || !iterator.hasNext();
    }

    public static void checkRequestData(Object data) throws AmsSdkException {
        String message = validationObject(data);
        if (isNotBlank(message)) {
            throw new AmsSdkException(ErrorCode.INVALID_PARAMETER, message);
        }
    }

    /**
     * 生成uuid
     *
     * @param string 基础内容
     * @return ID
     */
    public static String generateUUID(String string) {
        UUID u = UUID.nameUUIDFromBytes(string.toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8));
        return u.toString().replace("-", "");
    }

    public static boolean isArray(@Nullable Object obj) {
        return obj != null && obj.getClass().isArray();
    }

    /**
     * Checks if a String is whitespace, empty ("") or null.
     *
     * @param cs CharSequence
     * @return true if blank
     * @see Character#isWhitespace
     */
    public static boolean isBlank(@Nullable CharSequence cs) {
        if (cs != null) {
            int length = cs.length();
            if (length != 0) {
                for (int i = 0; i < length; i++) {
                    if (!isBlankChar(cs.charAt(i))) {
                        return false;
                    }
                }
            }

        }
        return true;
    }

    public static boolean isEmptyArray(@Nullable Object obj) {
        if (obj != null) {
            if (isArray(obj)) {
                return Array.getLength(obj) == 0;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Checks if a CharSequence is not blank(whitespace, empty ("") or null).
     *
     * @param cs CharSequence
     * @return true if String is not blank
     */
    public static boolean isNotBlank(@Nullable CharSequence cs) {
        return !isBlank(cs);
    }

    public static String validationObject(Object request) throws AmsSdkException {
        Class<?> clazz = request.getClass();
        List<Field> list = new ArrayList<>();
        while (clazz != null) {// 遍历所有父类
            Field[] fields = clazz.getDeclaredFields();
            for (Field f : fields) {
                f.setAccessible(true);
                list.add(f);
            }
            clazz = clazz.getSuperclass();
        }
        try {
            for (Field field : list) {
                field.setAccessible(true);
                if (field.isAnnotationPresent(NotBlank.class)) {
                    NotBlank blank = field.getAnnotation(NotBlank.class);
                    Object value = field.get(request);
                    if (blank != null && (value instanceof CharSequence
                            ? CommonUtil.isBlank((CharSequence) value) : CommonUtil.isEmpty(value))) {
                        return field.getName() + " is null or empty.";
                    }
                } else if (field.isAnnotationPresent(NotNull.class)) {
                    NotNull notNull = field.getAnnotation(NotNull.class);
                    // 如果只存在注解，但没有内容，那么不检查
                    if (notNull != null) {
                        Object obj = field.get(request);
                        if (CommonUtil.isEmpty(field.get(request))) {
                            return field.getName() + " is null.";
                        } else {
                            if (field.isAnnotationPresent(Valid.class) && obj instanceof Collection) {
                                for (Object ob : (Collection<?>) obj) {
                                    String message = validationObject(ob);
                                    if (CommonUtil.isNotBlank(message)) {
                                        return message;
                                    }
                                }

                            }
                        }
                    }
                }
            }
        } catch (IllegalAccessException e) {
            LogHelper.e(TAG, "Failed to valid request body due to " + e.getMessage());
            throw new AmsSdkException(ErrorCode.PARAMETER_PARSING_ERROR.getMessage(), e);
        }
        return "";
    }

}
