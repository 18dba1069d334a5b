/*
 * Labelled value that pairs a url with an optional cache key. Equality requires the exact same
 * class and compares text, cache key and url, the last two null-tolerant. hashCode mixes the same
 * three fields with multiplier 31, and toString shows the text and url but not the cache key.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.media3.common.util.UnstableApi;

import java.util.Objects;

@UnstableApi
public final class UrlDescriptor extends LabelledValue {
    @Nullable
    public final String cacheKey;
    public final String url;

    public UrlDescriptor(String text, @Nullable String cacheKey, String url) {
        super(text);
        this.cacheKey = cacheKey;
        this.url = url;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || UrlDescriptor.class != o.getClass()) {
            return false;
        }
        UrlDescriptor url = (UrlDescriptor) o;
        return this.text.equals(url.text) && Objects.equals(this.cacheKey, url.cacheKey) && Objects.equals(this.url, url.url);
    }

    @Override
    public int hashCode() {
        // Seeds the hash from the text through CodeSwitchAdapter.hashScaled.
        int hash = CodeSwitchAdapter.hashScaled(527, 31, this.text);
        String cacheKey = this.cacheKey;
        // A null cache key contributes 0, matching the null-tolerant equals.
        hash = (hash + (cacheKey != null ? cacheKey.hashCode() : 0)) * 31;
        String url = this.url;
        return hash + (url != null ? url.hashCode() : 0);
    }

    @Override
    public String toString() {
        return this.text + ": url=" + this.url;
    }
}
