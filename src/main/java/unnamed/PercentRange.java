/*
 * Immutable value holding a named range with lower and upper bounds, a percent and a count.
 * Equality, hashing and a readable string are all built from these five fields.
 */
package unnamed;

public final class PercentRange {
    public final String name; // Название
    public final double minBound; // Нижняя граница
    public final double maxBound; // Верхняя граница
    public final double percent; // Процент
    public final int count;

    public PercentRange(String name, double minBound, double maxBound, double percent, int count) {
        this.name = name;
        this.minBound = minBound;
        this.maxBound = maxBound;
        this.percent = percent;
        this.count = count;
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof PercentRange) {
            PercentRange other = (PercentRange) object;
            // The bounds are compared with ==, so 0.0 equals -0.0 and NaN never matches. The
            // percent uses Double.compare, where NaN matches NaN and 0.0 differs from -0.0.
            return ObjectHelper.equal(this.name, other.name) && this.maxBound == other.maxBound && this.minBound == other.minBound
                    && this.count == other.count && Double.compare(this.percent, other.percent) == 0;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Boxed values go to the helper's hash in the order name, max, min, percent, count.
        return ObjectHelper.hashCode(this.name, Double.valueOf(this.maxBound), Double.valueOf(this.minBound), Double.valueOf(this.percent), Integer.valueOf(this.count));
    }

    @Override
    public final String toString() {
        return ObjectHelper.toStringHelper(this).add("name", this.name).add("minBound", this.minBound).add("maxBound", this.maxBound).add("percent", this.percent).add("count", this.count).toString();
    }
}
