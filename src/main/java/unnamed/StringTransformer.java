/*
 * Strategy that turns a key, which may be null, and a value into a string. Three shared
 * implementations are exposed as constants.
 */
package unnamed;

import androidx.annotation.Nullable;

public abstract class StringTransformer {
    public static final StringTransformer DEFAULT = new DefaultStringTransformer();
    public static final StringTransformer ESCAPED = new NullStringFallback();
    public static final StringTransformer UPPERCASE = new UppercaseStringTransformer();

    public abstract String transform(@Nullable String key, String value);
}
