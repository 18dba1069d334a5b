/*
 * Declares an allocator contract: allocate, release either singly or as a node chain linked by
 * next(), trim, and report sizes.
 */
package unnamed;

import androidx.annotation.Nullable;

public interface Allocator {

    interface AllocationNode {

        Allocation getAllocation();

        @Nullable
        AllocationNode next();

    }

    Allocation allocate();

    void release(Allocation allocation);

    void release(AllocationNode allocationNode);

    void trim();

    int getTotalBytesAllocated();

    int getIndividualAllocationLength();
}
