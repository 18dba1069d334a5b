/*
 * A single shared EventSource whose getResult always returns null.
 */
package unnamed;

final class EmptyResultProvider implements EventSource {
    static final EmptyResultProvider INSTANCE = new EmptyResultProvider();

    private EmptyResultProvider() {
    }

    @Override
    public EventResult getResult() {
        return null;
    }
}
