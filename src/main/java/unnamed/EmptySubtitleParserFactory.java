/*
 * Factory that supports no format: supports() is false for every Format2 and createParser() always
 * throws IllegalStateException, so callers check supports() first.
 */
package unnamed;

final class EmptySubtitleParserFactory implements BoxTypes {

    @Override // unnamed.BoxTypes
    public final int getSupportLevel(Format2 format) {
        return 1;
    }

    @Override // unnamed.BoxTypes
    public final boolean supports(Format2 format) {
        return false;
    }

    @Override // unnamed.BoxTypes
    public final SubtitleDecoder createParser(Format2 format) {
        throw new IllegalStateException("This SubtitleParser.Factory doesn't support any formats.");
    }
}
