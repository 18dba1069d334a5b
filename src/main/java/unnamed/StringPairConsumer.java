/*
 * Holds two strings and, when accepted with a StringPairSink, passes both to its receive method in
 * the order given.
 */
package unnamed;

final class StringPairConsumer implements ThrowingCallback {
    private final String first;
    private final String second;

    StringPairConsumer(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override // unnamed.ThrowingCallback
    public final void accept(Object obj) {
        ((StringPairSink) obj).receive(this.first, this.second);
    }
}
