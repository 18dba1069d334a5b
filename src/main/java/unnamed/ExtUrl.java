/*
 * Wraps a URL string and derives facts about it through UrlUtils: the file name once at
 * construction, and the domain, extension and MIME type lazily, cached on first non-empty result.
 * appendParam returns a new URL string with extra query parameters placed before any fragment and
 * leaves the stored URL unchanged.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

public final class ExtUrl {

    private String ext;
    private String domain;
    private String mimeType;
    private final String url;
    private final String fileName;


    public ExtUrl(String url) {
        this.url = url;
        // getExt derives the extension from this file name, not from the full URL.
        this.fileName = UrlUtils.getFileNameFormUrl(url);
    }


    /**
     * 在URL的查询参数末尾（#片段之前）添加参数
     *
     * @param appendParam 要添加的参数，如 versionName=1.3.0&version=2
     * @return 带参数的url
     */
    public String appendParam(String appendParam) {
        if (!TextUtils.isEmpty(appendParam)) {
            StringBuilder sb = new StringBuilder();
            Uri uri = Uri.parse(url);
            String fragment = uri.getEncodedFragment();
            if (!TextUtils.isEmpty(fragment)) {
                // Cuts the URL at the first '#' so the parameters land before the fragment, which
                // is appended again below.
                sb.append(url.substring(0, url.indexOf("#")));
            } else {
                sb.append(url);
            }
            String query = uri.getQuery();
            // With no query a '?' starts one; an existing query gets '&' unless it already ends
            // with '&'; a bare trailing '?' gets nothing, e.g. "a?b=1#f" plus "c=2" gives
            // "a?b=1&c=2#f".
            if (query == null) {
                sb.append("?");
            } else if (query.length() > 0 && query.lastIndexOf("&") + 1 != query.length()) {
                sb.append("&");
            }
            sb.append(appendParam);
            if (!TextUtils.isEmpty(fragment)) {
                sb.append("#");
                sb.append(fragment);
            }
            return sb.toString();
        }
        return url;
    }

    public String getDomain() {
        // A null or empty cached value is recomputed, so an empty result from UrlUtils is fetched
        // again on every call.
        if (TextUtils.isEmpty(domain)) {
            domain = UrlUtils.getDomain(url);
        }
        return domain;
    }

    public String getExt() {
        if (TextUtils.isEmpty(ext)) {
            ext = UrlUtils.getFileExtensionFromUrl(fileName);
        }
        return ext;
    }

    public String getFileName() {
        return fileName;
    }

    public String getMimeType() {
        if (TextUtils.isEmpty(mimeType)) {
            mimeType = UrlUtils.getMimeTypeFromUrl(url);
        }
        return mimeType;
    }


    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        // Calls the lazy getters, so printing fills the cached values.
        return "ExtURL{" +
                "url='" + url + '\'' +
                ", fileName='" + fileName + '\'' +
                ", ext='" + getExt() + '\'' +
                ", domain='" + getDomain() + '\'' +
                ", mimeType='" + getMimeType() + '\'' +
                '}';
    }
}
