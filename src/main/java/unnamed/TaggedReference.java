/*
 * Pairs a Format2 owner with a string tag, both held in public final fields.
 */
package unnamed;

final class TaggedReference {
    public final Format2 owner;
    public final String tag;

    public TaggedReference(Format2 owner, int index, String tag) {
        this.owner = owner;
        this.tag = tag;
    }
}
