/*
 * Shape content model that groups a named list of child ShapeContentModel entries with a hidden
 * flag. toContent turns the group into a ShapeContentImpl for the given drawable, composition and
 * layer. It passes the group itself, so that content can read the name, children and flag.
 */
package unnamed;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.a_2;

import java.util.Arrays;
import java.util.List;

public class ShapeGroup implements ShapeContentModel {
    private final String name;
    private final List<ShapeContentModel> items;
    private final boolean hidden;

    public ShapeGroup(String name, List<ShapeContentModel> items, boolean hidden) {
        this.name = name;
        // The list is stored as given, not copied, so later changes by the caller show through
        // getItems.
        this.items = items;
        this.hidden = hidden;
    }

    public List<ShapeContentModel> getItems() {
        return items;
    }

    public String getName() {
        return name;
    }

    public boolean isHidden() {
        return hidden;
    }

    @Override
    public TreeNode2 toContent(LottieDrawable drawable, mr2 composition, a_2 layerModel) {
        return new ShapeContentImpl(drawable, layerModel, this, composition);
    }

    @Override
    public String toString() {
        return "ShapeGroup{" +
                "name='" + name + '\'' +
                " Shapes: " + Arrays.toString(items.toArray()) +
                '}';
    }
}
