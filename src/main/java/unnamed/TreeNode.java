/*
 * Base node holding a fixed parent reference and a level that can change.
 */
package unnamed;

class TreeNode {
    protected final TreeNode parent;
    protected int level;

    public TreeNode(TreeNode parent, int level) {
        this.parent = parent;
        this.level = level;
    }
}
