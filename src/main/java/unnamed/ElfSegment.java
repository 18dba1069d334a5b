/*
 * Holds one ELF program header's file offset, virtual address and sizes.
 */
package unnamed;

public abstract class ElfSegment {
    public static final int PT_DYNAMIC = 2;
    public static final int PT_LOAD = 1;

    public long offset;
    public long vaddr;
    public long fileSize;
    public long memSize;
}
