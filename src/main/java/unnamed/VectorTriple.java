/*
 * Mutable holder of three Border references in which only the third is marked nullable.
 */
package unnamed;

import com.badlogic.gdx.utils.Null;

public class VectorTriple {
    public Border first;

    public Border second;

    @Null
    public Border third;

    public VectorTriple() {
    }

    public VectorTriple(final Border first, final Border second, @Null final Border third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Copies references only, so both triples then share the same Border objects.
     */
    public VectorTriple(final VectorTriple other) {
        this.first = other.first;
        this.second = other.second;
        this.third = other.third;
    }
}
