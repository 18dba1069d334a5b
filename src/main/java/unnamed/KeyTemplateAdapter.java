package unnamed;

import com.google.android.gms.internal.ads.zzcai;

import java.util.Objects;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

/**
 * Wraps the incoming request info into an {@link AdResultPair}, hands it to the builder
 * and returns the builder's result.
 */
final class KeyTemplateAdapter implements Transformer3 {

    final ProtoKeysetBuilder protoKeyBuilder;

    KeyTemplateAdapter(ProtoKeysetBuilder protoKeyBuilder) {
        Objects.requireNonNull(protoKeyBuilder);
        this.protoKeyBuilder = protoKeyBuilder;
    }

    @NullableDecl
    @Override
    public final Object apply(@NullableDecl Object appOpenAd) {
        // The cast throws ClassCastException unless the input is a zzcai; a null input passes the
        // cast but throws when zzj is read.
        final zzcai adRequestInfo = (zzcai) appOpenAd;
        AdResultPair adObject = new AdResultPair(adRequestInfo, new IdentifierValue(adRequestInfo.zzj));
        protoKeyBuilder.add(adObject);
        return protoKeyBuilder.build();
    }
}
