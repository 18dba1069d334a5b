/*
 * Singleton ProtoKeyParser that turns a consent settings source into a Key2 through KeyProtoData.
 */
package unnamed;

final class ResponseBuilder implements ProtoKeyParser {
    static final ResponseBuilder INSTANCE = new ResponseBuilder();

    private ResponseBuilder() {
    }

    @Override // unnamed.ProtoKeyParser
    public final Key2 parse(ConsentSettingsSource consentSettingsSource, Singleton2 singleton2) {
        // The second argument is ignored, and a source that is not a KeyProtoBase throws
        // ClassCastException.
        return KeyProtoData.access$7000((KeyProtoBase) consentSettingsSource);
    }
}
