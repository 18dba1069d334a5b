/*
 * Exposes a descriptor, a field count, and an accessor, cardinality and offset for each field
 * index.
 */
package unnamed;

public interface FieldInfoSource {
    FieldDescriptor2 getDescriptor();

    Format2 getFieldAccessor(int index);

    int getCount();

    int getCardinality(int index);

    int getOffset(int index);
}
