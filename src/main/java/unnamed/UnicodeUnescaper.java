package unnamed;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class UnicodeUnescaper {
    private static final Pattern UNICODE_ESCAPE_PATTERN = Pattern.compile("\\\\u[0-9a-fA-F]{4}");

    public static String unescape(String input) {
        if (!TextUtils.isEmpty(input)) {
            Matcher matcher = UNICODE_ESCAPE_PATTERN.matcher(input);
            int end = 0;
            StringBuilder builder = null;
            while (matcher.find()) {
                if (builder == null) {
                    builder = new StringBuilder();
                }
                int start = matcher.start();
                int i = start;
                while (i >= 0 && input.charAt(i) == '\\') {
                    i--;
                }
                // An even run of backslashes means the escape itself is escaped.
                if ((start - i) % 2 == 0) {
                    continue;
                } else {
                    int codePoint = Integer.parseInt(matcher.group().substring(2), 16);
                    builder.append(input, end, matcher.start());
                    // 92 is the backslash code point, which is written back as two backslashes.
                    if (codePoint == 92) {
                        builder.append("\\\\");
                    } else {
                        builder.append(Character.toChars(codePoint));
                    }
                    end = matcher.end();
                }
            }
            if (builder != null) {
                if (end < matcher.regionEnd()) {
                    builder.append(input, end, matcher.regionEnd());
                }
                input = builder.toString();
            }
        }
        return input;
    }
}
