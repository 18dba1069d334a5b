/*
 * Holds a BufferedChunkInfo and an AudioAttributes2. accept passes both to
 * onAudioAttributesChanged on its argument, which must be an AudioAttributesListener or the cast
 * fails.
 */
package unnamed;

final class PairConsumer implements ResultCallback6 {
    private final BufferedChunkInfo name;
    private final AudioAttributes2 sender;

    PairConsumer(BufferedChunkInfo audioAttributes, AudioAttributes2 extractorInput) {
        this.name = audioAttributes;
        this.sender = extractorInput;
    }

    @Override
    public final void accept(Object arg) {
        ((AudioAttributesListener) arg).onAudioAttributesChanged(this.name, this.sender);
    }
}
