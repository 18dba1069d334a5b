/*
 * Subtype of BaseSupport that declares no members of its own.
 */
package unnamed;

public interface ExtendedSupport extends BaseSupport {
}
