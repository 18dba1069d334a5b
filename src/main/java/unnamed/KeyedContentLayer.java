/*
 * Interface combining ContentLayerBase and TreeNode2; it redeclares their value-callback, name,
 * key-path and content methods and adds no new ones.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.List;

public interface KeyedContentLayer extends ContentLayerBase, TreeNode2 {
    @Override
    void addValueCallback(Object obj, @Nullable AnimatableValue2 callback);

    @Override
    String getName();

    @Override
    void resolveKeyPath(af2 keyPath, int index, List results, af2 currentPath);

    @Override
    void setContents(List contentsBefore, List contentsAfter);
}
