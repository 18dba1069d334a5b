package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Masks download URLs before DownloadTracker reports them: a URL keeps only its scheme and host,
 * so paths, file names, tokens and query parameters stay on the device.
 */
public final class UrlSanitizer {
    private static final Pattern URL = Pattern.compile("[a-zA-Z][a-zA-Z0-9+.-]*://[^\\s,;\"']+");
    private static final int MAX_ERROR_MSG_LENGTH = 256;

    private UrlSanitizer() {
    }

    /** "https://cdn.example.com/a/b.zip?sign=x" gives "https://cdn.example.com"; "" for null. */
    public static String sanitizeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            return "";
        }
        String scheme = uri.getScheme();
        return TextUtils.isEmpty(scheme) ? host : scheme + "://" + host;
    }

    /** The text with every URL in it reduced to its scheme and host; "" for null. */
    public static String sanitize(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        Matcher matcher = URL.matcher(text);
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(out, Matcher.quoteReplacement(sanitizeUrl(matcher.group())));
        }
        matcher.appendTail(out);
        return out.toString();
    }

    /** As sanitize, cut to 256 characters. */
    public static String sanitizeErrorMsg(String errorMsg) {
        String text = sanitize(errorMsg);
        return text.length() > MAX_ERROR_MSG_LENGTH ? text.substring(0, MAX_ERROR_MSG_LENGTH) : text;
    }
}
