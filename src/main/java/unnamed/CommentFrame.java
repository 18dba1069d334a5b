/*
 * Holds a comment entry made of a language, a description and the comment body, tagged with the
 * fixed identifier COMM through the superclass. Equality and hashing both use exactly these three
 * fields and treat two null fields as equal, so frames with the same values behave as the same map
 * key.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.media3.common.util.UnstableApi;

import java.util.Objects;

@UnstableApi
public final class CommentFrame extends LabelledValue {
    public static final String ID = "COMM";
    public final String language;
    public final String description;
    /**
     * The comment body; the inherited text field holds the identifier, which toString prints
     * first.
     */
    public final String text2;

    public CommentFrame(String language, String description, String text) {
        super(ID);
        this.language = language;
        this.description = description;
        this.text2 = text;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        // Requires the exact class rather than instanceof.
        if (obj == null || CommentFrame.class != obj.getClass()) {
            return false;
        }
        CommentFrame other = (CommentFrame) obj;
        if (!(Objects.equals(this.description, other.description) && Objects.equals(this.language, other.language) && Objects.equals(this.text2, other.text2))) {
            z = false;
        }
        return z;
    }

    @Override
    public int hashCode() {
        int hashCode;
        int i = 0;
        String str = this.language;
        if (str != null) {
            hashCode = str.hashCode();
        } else {
            hashCode = 0;
        }
        // Uses the 17 and 31 scheme, 527 being 17 times 31; with all three fields null the result
        // is (527 * 31) * 31 = 506447.
        int i2 = (527 + hashCode) * 31;
        String str2 = this.description;
        if (str2 != null) {
            hashCode = str2.hashCode();
        } else {
            hashCode = 0;
        }
        i2 = (i2 + hashCode) * 31;
        String str3 = this.text2;
        if (str3 != null) {
            i = str3.hashCode();
        }
        return i2 + i;
    }

    @Override
    public String toString() {
        return this.text + ": language=" + this.language + ", description=" + this.description + ", text=" + this.text2;
    }
}
