/*
 * Wraps one string as request info whose equality, hash and text all come from that string alone,
 * so instances with equal strings act as the same map key; a null string makes equals and hashCode
 * throw.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class IdentifierValue implements AdRequestInfo {
    private final String value;

    public IdentifierValue(String str) {
        this.value = str;
    }

    @Override // java.lang.Object
    public final boolean equals(@Nullable Object obj) {
        if (!(obj instanceof IdentifierValue)) {
            return false;
        }
        IdentifierValue identifierValue = (IdentifierValue) obj;
        return this.value.equals(identifierValue.value);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return this.value;
    }
}
