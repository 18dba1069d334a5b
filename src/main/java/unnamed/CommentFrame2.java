/*
 * Value type for a comment entry created with the tag "COMM", holding a language, a description
 * and a text. equals compares all three fields with Objects.equals and matches only instances of
 * exactly this class. hashCode combines the fields in the 31-multiplier style. toString builds
 * "<text2>: language=..., description=..., text=..." from the text2 field inherited from
 * TextValue.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.Objects;

public final class CommentFrame2 extends TextValue {
    public final String description;

    public final String language;
    public final String text3;

    /**
     * Argument order differs from field order: str becomes language, str2 becomes description and
     * str3 becomes text3.
     */
    public CommentFrame2(String str, String str2, String str3) {
        super("COMM");
        this.language = str;
        this.description = str2;
        this.text3 = str3;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && CommentFrame2.class == obj.getClass()) {
            CommentFrame2 commentFrame = (CommentFrame2) obj;
            return Objects.equals(this.description, commentFrame.description) &&
                    Objects.equals(this.language, commentFrame.language) && Objects.equals(this.text3, commentFrame.text3);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        String str = this.language;
        // language and description are dereferenced directly, so a null in either throws
        // NullPointerException here, while a null text3 adds 0.
        int hashCode = str.hashCode();
        String str2 = this.description;
        int hashCode2 = str2.hashCode();
        String str3 = this.text3;
        return ((((hashCode + 527) * 31) + hashCode2) * 31) + (str3 != null ? str3.hashCode() : 0);
    }

    @Override
    public final String toString() {
        String text2 = this.text2;
        // This only presizes the StringBuilder, so a miscount affects how the buffer grows but not
        // the resulting string.
        int sum = AdsBundleUtils.stringLengthSum(String.valueOf(text2).length() + 11, 14, this.language);
        String str = this.description;
        int length = sum + str.length() + 7 + String.valueOf(this.text3).length();
        StringBuilder sb = new StringBuilder(length);
        LogHelper.appendAll(sb, text2, ": language=", this.language, ", description=");
        return StringBuilderHelper.appendAndBuild(sb, str, ", text=", this.text3);
    }
}
