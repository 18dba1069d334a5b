/*
 * Abstract base that holds a non-null name, which toString returns unchanged. Subclasses define
 * copy.
 */
package unnamed;

public abstract class NamedEntity {

    /**
     * This field is package-private and not final, so same-package code can reassign it after the
     * constructor's null check.
     */
    String name;

    public NamedEntity(String name) {
        if (name == null) {
            throw new IllegalArgumentException("name cannot be null.");
        }

        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }

    public abstract NamedEntity copy();
}
