/*
 * CLElement holding a number that is either parsed lazily from its character content or set
 * directly as a float. A NaN value marks "not yet parsed": getFloat and getInt parse on first use
 * and cache the result. Both JSON writers print whole values without a fractional part.
 */
package unnamed;

import androidx.constraintlayout.core.parser.CLElement;

public class JsonNumber extends CLElement {
    /**
     * Cached number; NaN means unparsed. If content exists, a stored NaN is parsed again on the
     * next access.
     */
    float value;

    public JsonNumber(char[] buffer) {
        super(buffer);
        this.value = Float.NaN;
    }

    public JsonNumber(float value) {
        super(null);
        this.value = value;
    }

    public static CLElement allocate(char[] content) {
        return new JsonNumber(content);
    }

    @Override // androidx.constraintlayout.core.parser.CLElement
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof JsonNumber)) {
            return false;
        }
        float f = getFloat();
        float f2 = ((JsonNumber) other).getFloat();
        // Treats two NaN values as equal, since == alone would call them different.
        if (Float.isNaN(f) && Float.isNaN(f2)) {
            return true;
        }
        return f == f2;
    }

    @Override // androidx.constraintlayout.core.parser.CLElement
    public float getFloat() {
        if (Float.isNaN(this.value) && hasContent()) {
            this.value = Float.parseFloat(content());
        }
        return this.value;
    }

    @Override // androidx.constraintlayout.core.parser.CLElement
    public int getInt() {
        if (Float.isNaN(this.value) && hasContent()) {
            // Parses content as an int and caches it as a float. Content such as "2.5" throws
            // NumberFormatException, and large ints lose precision, e.g. 16777217 is stored as
            // 16777216.
            this.value = Integer.parseInt(content());
        }
        return (int) this.value;
    }

    @Override // androidx.constraintlayout.core.parser.CLElement
    public int hashCode() {
        int result = super.hashCode() * 31;
        float f = this.value;
        // Both 0.0f and -0.0f add 0 here, because -0.0f == 0.0f.
        return result + (f != 0.0f ? Float.floatToIntBits(f) : 0);
    }

    public boolean isInt() {
        float f = getFloat();
        // True when truncation loses nothing, e.g. 3.0 yes and 3.5 no. NaN gives false, because
        // (int) NaN is 0 and 0 != NaN.
        return ((float) ((int) f)) == f;
    }

    public void putValue(float value) {
        this.value = value;
    }

    @Override // androidx.constraintlayout.core.parser.CLElement
    protected final String toFormattedJSON(int n, int n2) {
        StringBuilder stringBuilder = new StringBuilder();
        CLElement.a(n, stringBuilder);
        float f = getFloat();
        int i = (int) f;
        // Whole values print without a fraction, e.g. 4.0 prints as 4 while 4.5 stays 4.5.
        if (i == f) {
            stringBuilder.append(i);
        } else {
            stringBuilder.append(f);
        }
        return stringBuilder.toString();
    }

    @Override // androidx.constraintlayout.core.parser.CLElement
    protected final String toJSON() {
        float f = getFloat();
        int i = (int) f;
        if (i == f) {
            // Same whole-number test as toFormattedJSON, choosing the int or the float formatter.
            return CompositeCallbacks.formatIntSuffix(i, "");
        }
        return StringFormatter.floatToString("", f);
    }
}
