/*
 * Callback holding a fixed string; each accept casts its argument to StringPairSink and hands it
 * that string through consume.
 */
package unnamed;

final class StringForwardHandler implements ThrowingCallback {
    private final String value;

    StringForwardHandler(String value) {
        this.value = value;
    }

    @Override
    public final void accept(Object value) {
        StringPairSink sink = (StringPairSink)value;
        sink.consume(this.value);
    }
}
