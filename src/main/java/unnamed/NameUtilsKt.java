/*
 * Builds a child FqName from a parent name plus a string identifier.
 */
package unnamed;

public final class NameUtilsKt {
    static final FqName child(FqName $this$child, String name) {
        return NameOutlines.childByIdentifier(name, "identifier(...)", $this$child);
    }

    /**
     * Works on an UnsafeFqName: creates the identifier, checks it is non-null, and converts the
     * child to a safe FqName.
     */
    static final FqName childSafe(UnsafeFqName $this$child, String name) {
        Name3 identifier = Name3.identifier(name);
        Intrinsics.checkNotNullExpressionValue(identifier, "identifier(...)");
        return $this$child.child(identifier).toSafe();
    }
}
