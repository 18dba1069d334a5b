/*
 * Adapts a transform step into a side effect: the input is cast to byte[], passed to loadEngine,
 * and null is returned.
 */
package unnamed;

final class ByteArrayConsumerFunction implements Transformer3 {
    private final SignalGeneratorImpl consumer;

    ByteArrayConsumerFunction(SignalGeneratorImpl consumer) {
        this.consumer = consumer;
    }

    @Override // unnamed.Transformer3
    public final Object apply(Object decompressedBytes) {
        this.consumer.loadEngine((byte[]) decompressedBytes);
        return null;
    }
}
