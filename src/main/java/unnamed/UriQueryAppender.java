/*
 * Async transform step that ignores its input and appends a query parameter to a held Uri.Builder.
 * The parameter's name is read from a config store and its value is "12". The builder's string is
 * then passed to rv.zza, whose ListenableFuture is returned.
 */
package unnamed;

import android.net.Uri;

import com.google.common.util.concurrent.ListenableFuture;

final class UriQueryAppender implements AsyncTransformer {
    private final Uri.Builder builder;

    UriQueryAppender(Uri.Builder builder) {
        this.builder = builder;
    }

    @Override
    public final ListenableFuture transformAsync(Object obj) {
        ConfigKey configKey = ConfigKeys.queryParameterKey;
        String str = (String) ServiceRegistry.getThirdStore().getValue(configKey);
        // The builder is shared and changed in place, so each call appends one more copy of the
        // parameter.
        Uri.Builder builder = this.builder;
        builder.appendQueryParameter(str, "12");
        return com.google.android.gms.internal.ads.rv.zza(builder.toString());
    }
}
