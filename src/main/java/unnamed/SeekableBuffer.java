/*
 * Buffer type that redeclares rewind, limit and hasRemaining from BaseBuffer.
 */
package unnamed;

public interface SeekableBuffer extends BaseBuffer {

    @Override
    void rewind();

    @Override
    BaseBuffer limit(int i);

    @Override
    boolean hasRemaining();
}
