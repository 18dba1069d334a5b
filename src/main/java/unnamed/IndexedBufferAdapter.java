package unnamed;

import androidx.annotation.Nullable;

public final class IndexedBufferAdapter extends BaseIndexedAdapter {

    // Only the descriptor and the single id are passed on; the other arguments are ignored.
    public IndexedBufferAdapter(FieldDescriptor2 descriptor, int id, int counter, int index,
            @Nullable Object value) {
        // Wraps the single id in a one-element array for the base class.
        super(descriptor, new int[]{id}, 0);
    }
}
