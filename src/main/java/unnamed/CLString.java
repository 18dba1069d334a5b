/*
 * Wraps a character buffer as a string element of the constraint-layout parser tree and renders it
 * as a single-quoted JSON value. Instances come from the constructor, from allocate, or from from,
 * which also marks the whole text as the element's span.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.constraintlayout.core.parser.CLElement;

public class CLString extends CLElement {
    public CLString(char[] chars) {
        super(chars);
    }

    public static CLElement allocate(char[] chars) {
        return new CLString(chars);
    }

    @NonNull
    public static CLString from(@NonNull String text) {
        CLString cLString = new CLString(text.toCharArray());
        // The end index is inclusive: for "abc" start is 0 and end is 2, while an empty string
        // gives an end of -1.
        cLString.setStart(0L);
        cLString.setEnd(text.length() - 1);
        return cLString;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Two strings match when their content matches, even if their spans or buffers differ.
        if ((obj instanceof CLString) && content().equals(((CLString) obj).content())) {
            return true;
        }
        return super.equals(obj);
    }

    @Override // androidx.constraintlayout.core.parser.CLElement
    public int hashCode() {
        return super.hashCode();
    }

    @Override // androidx.constraintlayout.core.parser.CLElement
    protected final String toFormattedJSON(int i, int i2) {
        StringBuilder builder = new StringBuilder();
        CLElement.a(i, builder);
        builder.append("'");
        builder.append(content());
        builder.append("'");
        return builder.toString();
    }

    @Override // androidx.constraintlayout.core.parser.CLElement
    protected final String toJSON() {
        return "'" + content() + "'";
    }
}
