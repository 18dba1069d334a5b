/*
 * Stateless singleton converter that ignores nameResolver and hands the source, cast to
 * KeyProtoBase, to KeyProtoSupport.
 */
package unnamed;

final class ConvertAdapter implements ProtoConverter {

    static final ConvertAdapter INSTANCE = new ConvertAdapter();

    private ConvertAdapter() {
    }

    @Override
    public final Key2 convert(ConsentSettingsSource consentSettingsSource, Singleton2 nameResolver) {
        return KeyProtoSupport.access$7000((KeyProtoBase) consentSettingsSource);
    }
}
