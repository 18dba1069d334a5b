/*
 * Adapts SignalGeneratorImpl to Transformer3: apply casts its argument to byte[], passes it to
 * loadEngineAndVerify and always returns null.
 */
package unnamed;

final class ByteArrayConsumer implements Transformer3 {
    private final SignalGeneratorImpl consumer;

    ByteArrayConsumer(SignalGeneratorImpl consumer) {
        this.consumer = consumer;
    }

    @Override
    public final Object apply(Object obj) {
        this.consumer.loadEngineAndVerify((byte[]) obj);
        return null;
    }
}
