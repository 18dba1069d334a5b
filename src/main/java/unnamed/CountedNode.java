/*
 * A pair node that also holds a fixed owner and a counter that starts at zero and is only raised
 * by increment().
 */
package unnamed;

final class CountedNode extends IntPairNode {
    private int count;
    private final NodeOwner owner;

    CountedNode(int i, int i2, NodeOwner owner) {
        super(i, i2);
        this.owner = owner;
    }

    final int getCount() {
        return this.count;
    }

    final NodeOwner getOwner() {
        return this.owner;
    }

    final void increment() {
        this.count++;
    }
}
