/*
 * Merges ValueHolder and ValueProvider2, and declares provideValue with an Object result.
 */
package unnamed;

public interface ValueSource extends ValueHolder, ValueProvider2 {

    @Override
    Object provideValue();
}
