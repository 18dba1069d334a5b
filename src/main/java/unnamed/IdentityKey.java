/*
 * Key that pairs a message object with an index and matches by object identity, so two equal but
 * distinct messages give different keys.
 */
package unnamed;

final class IdentityKey {
    private final MessageInterface message;
    private final int index;

    IdentityKey(MessageInterface httpContent, int i) {
        this.message = httpContent;
        this.index = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof IdentityKey)) {
            return false;
        }
        IdentityKey identityKey = (IdentityKey) obj;
        return this.message == identityKey.message && this.index == identityKey.index;
    }

    @Override
    public final int hashCode() {
        // For example, an identity hash of 3 and index 2 give 3 * 65535 + 2 = 196607. Large values
        // overflow and wrap, so keys can collide, but equals still tells them apart.
        return (System.identityHashCode(this.message) * 65535) + this.index;
    }
}
