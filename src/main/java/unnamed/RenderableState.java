/*
 * Holds what one renderable needs: a render part, a shading environment, and bone transforms kept
 * both as a map and as a matrix array. copy makes a new state with its own render part and
 * transform containers, and setRenderable writes the material and environment into an existing
 * RenderItem.
 */
package unnamed;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.ArrayMap;

public class RenderableState {
    public RenderPart material;
    public ArrayMap<BoneNode, Matrix4> transforms;
    public ShadingMaterial environment;
    public Matrix4[] transformArray;

    public RenderableState() {
    }

    public RenderableState(RenderPart material, ShadingMaterial environment) {
        this.material = material;
        this.environment = environment;
    }

    /**
     * Public factories for arrays of the map's key and value types.
     */
    public static BoneNode[] createKeyArray(int size) {
        return newKeyArray(size);
    }

    public static Matrix4[] createMatrixArray(int size) {
        return newMatrixArray(size);
    }

    private static BoneNode[] newKeyArray(int size) {
        return new BoneNode[size];
    }

    private static Matrix4[] newMatrixArray(int size) {
        return new Matrix4[size];
    }

    public RenderableState copy() {
        RenderableState state = new RenderableState();
        // The render part is copied through its constructor, while the environment is shared by
        // reference between both states.
        state.material = new RenderPart(material);
        state.environment = environment;
        if (transforms == null) {
            state.transforms = null;
            state.transformArray = null;
        } else {
            // state was just created, so this builds an ordered map sized to the source's entry
            // count.
            if (state.transforms == null) {
                state.transforms = new ArrayMap<BoneNode, Matrix4>(true, transforms.size, new MultiFunctionAdapter(4), new TypedDispatcher(3));
            } else {
                state.transforms.clear();
            }
            // putAll copies the entries, so both maps refer to the same Matrix4 values.
            state.transforms.putAll(transforms);
            if (state.transformArray == null || state.transformArray.length != state.transforms.size) {
                state.transformArray = new Matrix4[state.transforms.size];
            }

            // The array is not copied from the source: every slot gets a new Matrix4, which starts
            // as the identity matrix.
            for (int transformIndex = 0; transformIndex < state.transformArray.length; transformIndex++) {
                if (state.transformArray[transformIndex] == null) {
                    state.transformArray[transformIndex] = new Matrix4();
                }
            }

        }
        return state;

    }

    public RenderItem setRenderable(RenderItem toFill) {
        // The environment reference is shared, while set copies the material into the item's own
        // render part; toFill is returned for chaining.
        toFill.shadingMaterial = environment;
        toFill.renderPart.set(material);
        return toFill;
    }
}
