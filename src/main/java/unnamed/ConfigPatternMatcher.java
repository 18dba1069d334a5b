/*
 * Extracts the first substring of a text that matches a regular expression read once from
 * configuration at construction. If that expression does not compile, the pattern stays null and
 * every lookup returns null.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public final class ConfigPatternMatcher {
    @Nullable
    private final Pattern pattern;

    @VisibleForTesting
    public ConfigPatternMatcher() {
        Pattern pattern;
        try {
            pattern = Pattern.compile((String) ServiceRegistry.getThirdStore().getValue(ConfigKeys.PATTERN_KEY));
        } catch (PatternSyntaxException e) {
            pattern = null;
        }
        this.pattern = pattern;
    }

    @Nullable
    public final String extractMatch(@Nullable String text) {
        Pattern pattern = this.pattern;
        if (pattern != null && text != null) {
            Matcher matcher = pattern.matcher(text);
            if (matcher.find()) {
                // group() returns the whole first match, not a capture group, and find() may match
                // anywhere, so pattern \d+ on "ab12c3" gives "12".
                return matcher.group();
            }
            return null;
        }
        return null;
    }
}
