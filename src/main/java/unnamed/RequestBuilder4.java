/*
 * Collects an optional query string and URI and builds a MediaSourceHolder. Headers, the empty
 * item list, the ad config and the policy are fixed when the builder is created.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzgvm;

import java.util.Collections;
import java.util.List;

public final class RequestBuilder4 {
    @Nullable
    private String query;
    @Nullable
    private Uri uri;
    private final Context2 headers = new Context2();
    private final List items = Collections.emptyList();
    private final zzgvm adConfig = zzgvm.zzi();

    private final RequestPolicy policy;
    public RequestBuilder4() {
        // Both results are discarded; only the field initializers and policy keep values.
        zzgvm.zzi();
        new SettingsBuilder();
        this.policy = RequestPolicy.DEFAULT;
    }

    public final RequestBuilder4 setQuery(String query) {
        this.query = query;
        return this;
    }

    public final RequestBuilder4 setUri(@Nullable Uri uri) {
        this.uri = uri;
        return this;
    }

    public final MediaSourceHolder build() {
        MediaSourceInfo itemConfig;
        Uri uri = this.uri;
        // Without a URI, no item config is built and the holder receives null.
        if (uri != null) {
            itemConfig = new MediaSourceInfo(uri, this.items, this.adConfig);
        } else {
            itemConfig = null;
        }
        // A null query becomes an empty string; the headers wrapper and playback settings are
        // built with 0.
        return new MediaSourceHolder(this.query != null ? this.query : "", new LegacyBridge(this.headers, 0), itemConfig, new PlaybackSettings(0), ItemMetadata.DEFAULT, this.policy);
    }
}
