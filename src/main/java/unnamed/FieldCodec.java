package unnamed;

import io.protostuff.Pipe;
import io.protostuff.WireFormat;

import java.io.IOException;

/**
 * Converts values of one field type to and from protostuff format. typeClass and getFieldType must
 * describe what writeTo writes and readFrom reads. transfer moves the next value from input to
 * output under the given field number.
 */
public interface FieldCodec<V>
{

    /**
     * Returns the {@link Class} of the value this field codec (de)serializes.
     */
    Class<?> typeClass();

    /**
     * Returns the {@link WireFormat.FieldType} associated with the value this field codec (de)serializes.
     */
    WireFormat.FieldType getFieldType();

    /**
     * Writes the value with the proper type to protostuff format.
     */
    void writeTo (FieldWriter2 output, int number, V value, boolean repeated) throws IOException;

    /**
     * Reads the next message and deserializes.
     *
     * @param input the stream to pull data from
     * @return the deserialized value.
     * @throws IOException if reading fails
     */
    V readFrom (FieldReader input) throws IOException;

    /**
     * Transfer the next message to {@code output}.
     *
     * @param pipe the stream to pull data from
     * @param input the actual input stream. NOTE: some sub-protocols/types need to read tag info
     *            that the {@code input} has consumed.
     * @param output the output stream to write to.
     * @param number the field number
     * @param repeated {@code true} if the field belongs to a repeated field
     */
    void transfer (Pipe pipe, FieldReader input, FieldWriter2 output, int number, boolean repeated)
        throws IOException;


}
