/*
 * Immutable value holding key template parameters, a serialized keyset, a byte sequence and an
 * optional code, exposed through the ResultBase getters and its own.
 */
package unnamed;

import javax.annotation.Nullable;

public final class ResultHolder extends ResultBase {
    private final KeyTemplateParams primary;
    private final SerializedKeyset secondary;
    private final ByteSequence tertiary;
    /**
     * The code is marked nullable and getCode returns it unchanged, so callers must handle null.
     */
    @Nullable
    private final Integer code;

    ResultHolder(KeyTemplateParams primary, SerializedKeyset secondary, ByteSequence tertiary, Integer code) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.code = code;
    }

    public static ResultHolderBuilder builder() {
        return new ResultHolderBuilder(0);
    }

    /**
     * Returns the same object as getPrimary, typed as the KeyParams supertype for ResultBase
     * callers.
     */
    @Override
    public final KeyParams getState() {
        return this.primary;
    }

    @Override
    @Nullable
    public final Integer getCode() {
        return this.code;
    }

    public final SerializedKeyset getSecondary() {
        return this.secondary;
    }

    @Override
    public final ByteSequence getTertiary() {
        return this.tertiary;
    }

    public final KeyTemplateParams getPrimary() {
        return this.primary;
    }
}
