/*
 * Presents a wrapped input as if it began at the given offset. Length and positions are reduced by
 * the offset, and retry positions are raised by it.
 */
package unnamed;

final class OffsetExtractorInput extends ForwardingInput {

    private final long offset;

    public OffsetExtractorInput(SeekableInput input, long offset) {
        super(input);
        // The input must already be at or past the offset, so the position reported here starts at
        // zero or more.
        hl.checkArgument(input.getPosition() >= offset);
        this.offset = offset;
    }

    @Override
    public long getLength() {
        return super.getLength() - offset;
    }

    @Override
    public long getPeekPosition() {
        return super.getPeekPosition() - offset;
    }

    @Override
    public long getPosition() {
        return super.getPosition() - offset;
    }

    @Override
    public <E extends Throwable> void setRetryPosition(long position, E e) throws E {
        // Converts back to the wrapped input's coordinates; for example, retry position 10 with
        // offset 100 becomes 110.
        super.setRetryPosition(position + offset, e);
    }
}
