/*
 * Content that can rewrite shape data through modifyShape and accept listeners that are told when
 * animated values change.
 */
package unnamed;

import java.util.List;

public interface ShapeContent extends ContentDelegate {
    void addUpdateListener(BaseKeyframeAnimation.ValueChangeListener listener);

    @Override
    String getName();

    ShapeData modifyShape(ShapeData shapeData);

    @Override
    void setContents(List contentsBefore, List contentsAfter);
}
