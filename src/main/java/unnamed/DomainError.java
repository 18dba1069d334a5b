/*
 * Immutable error value made of a domain, a description and a detail, stored on a TextValue base
 * whose text is a fixed placeholder. Equality and hashing cover all three fields, but the string
 * form leaves out detail.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.Objects;

public final class DomainError extends TextValue {
    public final String description;
    public final String detail;
    public final String domain;

    public DomainError(String domain, String description, String detail) {
        super("----");
        this.domain = domain;
        this.description = description;
        this.detail = detail;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        DomainError domainError = (DomainError) obj;
        // Uses Objects.equals, so null fields compare equal to null fields instead of throwing.
        return Objects.equals(this.description, domainError.description) && Objects.equals(this.domain, domainError.domain) && Objects.equals(this.detail, domainError.detail);
    }

    @Override
    public final int hashCode() {
        // Expands to ((527 + h(domain)) * 31 + h(description)) * 31 + h(detail), the usual
        // seed-17, multiplier-31 scheme (17 * 31 = 527). A null field makes this throw
        // NullPointerException.
        return this.detail.hashCode() + ((this.description.hashCode() + ((this.domain.hashCode() + 527) * 31)) * 31);
    }

    @Override
    public final String toString() {
        // The capacity is only a sizing hint: 23 is the combined length of the ": domain=" (9) and
        // ", description=" (14) labels. Detail is not counted because it is never appended.
        StringBuilder stringBuilder = new StringBuilder(String.valueOf(this.text).length() + 23 + this.domain.length() + this.description.length());
        stringBuilder.append(this.text);
        stringBuilder.append(": domain=");
        stringBuilder.append(this.domain);
        stringBuilder.append(", description=");
        stringBuilder.append(this.description);
        return stringBuilder.toString();
    }
}
