/*
 * Consumer that keeps the last DisposableResource it receives in a public field, replacing any
 * earlier one.
 */
package unnamed;

public final class ValueConsumer implements Consumer3<DisposableResource> {
    public DisposableResource value;

    @Override // unnamed.Consumer3
    public void accept(DisposableResource subscription) throws Exception {
        this.value = subscription;
    }
}
