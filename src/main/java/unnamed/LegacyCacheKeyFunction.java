/*
 * Fallback used when getting a cache key fails. It reports and logs the error, stores a cache-key
 * result with no key, and returns the builder's result.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzefw;

import java.util.Objects;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

final class LegacyCacheKeyFunction implements Transformer3 {
    final ProtoKeysetBuilder builder;

    LegacyCacheKeyFunction(ProtoKeysetBuilder protoKeysetBuilder) {
        // A null builder is rejected here, so apply can use it without checking.
        Objects.requireNonNull(protoKeysetBuilder);
        this.builder = protoKeysetBuilder;
    }

    @Override
    @NullableDecl
    public final Object apply(@NullableDecl Object obj) {
        zzefw error = (zzefw) obj;
        int logLevel = AdsLogger.level;
        ErrorReporter.report("", error);
        AdsLogger.log("Failed to get a cache key, reverting to legacy flow.");
        ProtoKeysetBuilder builder = this.builder;
        RequestInfo requestInfo = builder.getRequestInfo();
        // The key is null and only the builder's request info is kept, so the returned result
        // follows the legacy path.
        builder.setCacheKeyResult(new CacheKeyResult(null, requestInfo));
        return builder.getResult();
    }
}
