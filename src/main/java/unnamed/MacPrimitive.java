/*
 * Computes message authentication tags by running input through a pseudo-random function and
 * prepending a per-key output prefix. Keys come either from key parameters or from an HMAC key
 * holder, and both paths record a tag size, a prefix and an optional suffix. The public
 * constructor takes a ready primitive with no prefix or suffix. computeMac appends the suffix to
 * the data when one is present, computes tagSize bytes' worth of output, and returns prefix
 * followed by that output.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.spec.SecretKeySpec;

public final class MacPrimitive implements MacInterface {
    private final PseudoRandomFunction primitive;
    private final int tagSize;
    /**
     * One byte appended to the data for legacy-prefixed keys; each instance copies it so the
     * shared static array is never handed out.
     */
    private static final byte[] LEGACY_SUFFIX = new byte[]{0};
    private final byte[] outputPrefix;
    private final byte[] suffix;

    private MacPrimitive(KeyParameters keyParameters) throws GeneralSecurityException {
        primitive = FallbackKeysetPrimitive.createFallbackPrimitive(KeyWrapper.create(KeySizeSpec.of(keyParameters.getParameters().getKeySize()), keyParameters.getKeyMaterial()));
        tagSize = keyParameters.getParameters().getTagSize();
        outputPrefix = keyParameters.getOutputPrefix().toByteArray();
        if (keyParameters.getParameters().getOutputPrefixType().equals(OutputPrefixType4.LEGACY)) {
            suffix = Arrays.copyOf(LEGACY_SUFFIX, LEGACY_SUFFIX.length);
        } else {
            suffix = new byte[0];
        }
    }

    private MacPrimitive(ResultHolder resultHolder) throws GeneralSecurityException {
        // The hash type's string form is joined to "HMAC" below; for example a hash type that
        // prints as SHA256 gives the algorithm name HMACSHA256.
        final String keyName = String.valueOf(resultHolder.getPrimary().getHashType());
        final byte[] params = resultHolder.getSecondary().toByteArray(SecureRandomHolder.get());
        final SecretKeySpec spec = new SecretKeySpec(params, "HMAC");
        final String algoName = "HMAC" + keyName;
        primitive = new MacKeyParams(algoName, spec);
        tagSize = resultHolder.getPrimary().getTagSize();
        outputPrefix = resultHolder.getTertiary().toByteArray();
        if (resultHolder.getPrimary().getOutputPrefixType().equals(HmacOutputPrefixType.LEGACY)) {
            suffix = Arrays.copyOf(LEGACY_SUFFIX, LEGACY_SUFFIX.length);
        } else {
            suffix = new byte[0];
        }
    }


    /**
     * Instances built this way have an empty prefix and suffix, so their tags are just the
     * primitive's raw output.
     */
    public MacPrimitive(PseudoRandomFunction primitive, int tagSize) throws GeneralSecurityException {
        this.primitive = primitive;
        this.tagSize = tagSize;
        outputPrefix = new byte[0];
        suffix = new byte[0];
        // The result is discarded; the call only makes a primitive that rejects this tag size
        // throw GeneralSecurityException from the constructor.
        this.primitive.compute(new byte[0], this.tagSize);
    }

    public static MacInterface createFromKeyTemplate(
            KeyParameters keyTemplate) throws GeneralSecurityException {
        return new MacPrimitive(keyTemplate);
    }

    public static MacInterface createFromKey(ResultHolder key)
            throws GeneralSecurityException {
        return new MacPrimitive(key);
    }

    public byte[] computeMac(byte[] data) throws GeneralSecurityException {
        // Only legacy keys have a non-empty suffix; for them the suffix byte is hashed along with
        // the data, while the prefix is always added outside the computed output.
        if (suffix.length > 0) {
            byte[] toHash = ByteArrays.concat(data, suffix);
            byte[] output = primitive.compute(toHash, tagSize);
            // The returned length is the prefix length plus whatever the primitive returns for
            // tagSize.
            return ByteArrays.concat(outputPrefix, output);
        } else {
            byte[] output = primitive.compute(data, tagSize);
            return ByteArrays.concat(outputPrefix, output);
        }
    }
}
