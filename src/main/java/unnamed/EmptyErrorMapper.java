/*
 * Stateless singleton that maps any Exception to an empty string; other input types fail the cast.
 */
package unnamed;

final class EmptyErrorMapper implements ListenerWrapper {

    static final EmptyErrorMapper INSTANCE = new EmptyErrorMapper();

    private EmptyErrorMapper() {
    }

    @Override
    public final Object apply(Object obj) {
        Exception exc = (Exception) obj;
        return "";
    }
}
