/*
 * Slot entry that sorts by a sequence number taken at construction, so items order by creation
 * time. Its kind is a 1 or 0 flag for track support.
 */
package unnamed;

final class OrderedItem
extends AbstractSlot
implements Comparable {
    private final int flagValue;
    private final int sequence;

    @Override
    public final int compareTo(Object object) {
        return compareSequence((OrderedItem)object);
    }

    @Override
    public final int getKind() {
        return this.flagValue;
    }

    public final int compareSequence(OrderedItem orderedItem) {
        return Integer.compare(this.sequence, orderedItem.sequence);
    }

    public OrderedItem(int n, FieldDescriptor2 fieldDescriptor2, int n2, TrackSelectionParameters2 trackSelectionParameters2, int n3) {
        super(n, fieldDescriptor2, n2);
        // The parameter n is reused after it is passed to the superclass: it becomes 1 when
        // TrackSupport accepts n3 under the non-seamless adaptiveness setting, and 0 otherwise.
        n = TrackSupport.isSupported(n3, trackSelectionParameters2.allowVideoNonSeamlessAdaptiveness) ? 1 : 0;
        this.flagValue = n;
        this.sequence = StaticDispatchFunction.nextSequence();
    }

    @Override
    public final boolean matches(AbstractSlot abstractSlot) {
        abstractSlot = (OrderedItem)abstractSlot;
        return false;
    }
}
