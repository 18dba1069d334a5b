/*
 * Keeps one DefaultValues object, built once when the class initializes and then shared by every
 * reader.
 */
package unnamed;

final class DefaultsHolder2 {

    static final DefaultValues INSTANCE = new DefaultValues();
}
