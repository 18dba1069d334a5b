/*
 * Singleton PrimitiveFactory that treats the key as a Message2 and returns ConsentSettingsParser's
 * result, ignoring the singleton argument.
 */
package unnamed;

final class SingletonAdapter implements PrimitiveFactory {

    static final SingletonAdapter INSTANCE = new SingletonAdapter();

    private SingletonAdapter() {
    }

    @Override
    public final ConsentSettingsSource createPrimitive(Key2 key, Singleton2 singleton) {
        return ConsentSettingsParser.parse((Message2) key);
    }
}
