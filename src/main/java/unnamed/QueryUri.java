/*
 * Parses one string into both an android Uri and a UrlQuerySanitizer: host, path and port come
 * from the Uri, query values from the sanitizer. Null or empty input leaves both null, and each
 * accessor then returns an empty string, -1, an empty list or false. getQueryParameter and
 * getQueryParameters first require a non-empty host and authority, so a relative string such as
 * "/p?a=1" gives no values. hasParameter skips that check and asks the sanitizer directly, so it
 * can return true where getQueryParameter returns an empty string.
 */
package unnamed;

import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a {@link Uri} and a {@link UrlQuerySanitizer}, returning defaults instead of failing
 * when the input is empty or cannot be queried.
 */
public class QueryUri {

    private UrlQuerySanitizer sanitizer;

    private Uri uri;

    /**
     * Both host and authority must be non-empty; any exception from the Uri getters counts as not
     * queryable.
     */
    private boolean isSafeUriForQuery() {
        if (this.uri == null) {
            return false;
        }
        try {
            if (TextUtils.isEmpty(uri.getHost()) || TextUtils.isEmpty(uri.getAuthority())) {
                return false;
            }
        } catch (Exception exception) {
            return false;
        }
        return true;
    }

    private QueryUri(@Nullable String uri) {
        // Returning early leaves sanitizer and uri null, which every accessor checks before use.
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        sanitizer = new UrlQuerySanitizer(uri);
        this.uri = Uri.parse(uri);
    }

    public static QueryUri parse(@Nullable String uri) {
        return new QueryUri(uri);
    }

    @Nullable
    public String getHost(){
        if(uri != null){
            return this.uri.getHost();
        }
        // An empty string only when nothing was parsed; a parsed Uri without a host returns null
        // here instead.
        return "";
    }

    @Nullable
    public String getPath(){
        if(uri != null){
            return this.uri.getPath();
        }
        return "";
    }

    public int getPort(){
        if(uri != null){
            return this.uri.getPort();
        }
        // -1 matches what Uri.getPort returns when no port is set, so callers see one value for
        // both cases.
        return -1;
    }

    @Nullable
    public String getQueryParameter(@Nullable String parameterName) {
        if (!isSafeUriForQuery()) {
            return "";
        }
        try {
            return sanitizer != null ? sanitizer.getValue(parameterName) : "";
        }catch (Exception exception){
            return "";
        }
    }

    @NonNull
    public List<QueryParameter> getQueryParameters() {
        if (!isSafeUriForQuery()) {
            return new ArrayList<>(0);
        }
        try {
            List<UrlQuerySanitizer.ParameterValuePair> pairs = sanitizer != null ? sanitizer.getParameterList() : null;
            if (pairs != null) {
                List<QueryParameter> results = new ArrayList<>(pairs.size());
                for (int index = 0; index < pairs.size(); index++) {
                    UrlQuerySanitizer.ParameterValuePair pair = pairs.get(index);
                    // Null pairs are skipped, so the result can be shorter than the sanitizer's
                    // list.
                    if (pair != null) {
                        results.add(new QueryParameter(pair.mParameter, pair.mValue));
                    }
                }
                return results;

            } else {
                return new ArrayList<>(0);
            }
        }catch (Exception exception){
            return  new ArrayList<>(0);
        }
    }

    public boolean hasParameter(@Nullable String parameterName) {
        return sanitizer != null && sanitizer.hasParameter(parameterName);
    }

    public static class QueryParameter {

        /**
         * Neither key nor value is stored.
         */
        public QueryParameter(@NonNull String key, @Nullable String value) {
            //empty
        }
    }
}
