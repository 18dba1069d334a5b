package unnamed;

import java.util.List;

/**
 * A named node whose contents are given as two lists at once: value contents and then modifier
 * contents.
 */
public interface TreeNode2 {

    /**
     * Returns the name of this node.
     */
    String getName();

    void setContents(List<TreeNode2> valueContents, List<TreeNode2> modifierContents);
}
