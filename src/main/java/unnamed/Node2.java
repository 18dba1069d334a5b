/*
 * Linked node that holds one value and a reference to the next node.
 */
package unnamed;

final class Node2 {

	Node2 next;

	Object value;

	public Node2() {
	}
}
