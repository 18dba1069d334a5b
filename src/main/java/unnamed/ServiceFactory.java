/*
 * Narrows ValueSource to a factory whose create produces an Object.
 */
package unnamed;

public interface ServiceFactory extends ValueSource {

    @Override
    Object create();
}
