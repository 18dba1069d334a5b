/*
 * Stateless class with one shared INSTANCE and no other members.
 */
package unnamed;

public final class Placeholder {
    public static final Placeholder INSTANCE = new Placeholder();
}
