/*
 * Describes a drawable range of a Mesh (primitive type, offset and count) with a name and a
 * bounding center and half-extents. Parts are filled through the constructors or set, drawn with
 * render on a MeshShader, and compared by mesh identity and range. set zeroes center and
 * dimensions, so update must run after any range change before the bounds mean anything.
 */
package unnamed;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;

public class MeshPartData {
    /**
     * A scratch box shared by every instance and reused on each update call, so no box is
     * allocated per call.
     */
    private static final BoundingBox bounds = new BoundingBox();
    public final Vector3 center;
    public int count;
    public final Vector3 dimensions;
    public Mesh mesh;
    public int offset;
    public String partName;
    public int primitiveType;

    public MeshPartData() {
        this.center = new Vector3();
        this.dimensions = new Vector3();
    }

    /**
     * Compares the mesh by reference plus primitive type, offset and count; partName, center and
     * dimensions are ignored, so parts with different names can be equal.
     */
    public boolean equals(MeshPartData other) {
        return other == this || (other != null && other.mesh == this.mesh && other.primitiveType == this.primitiveType && other.offset == this.offset && other.count == this.count);
    }

    public void render(MeshShader shader, boolean autoBind) {
        this.mesh.render(shader, this.primitiveType, this.offset, this.count, autoBind);
    }

    public MeshPartData set(MeshPartData obj) {
        this.partName = obj.partName;
        this.mesh = obj.mesh;
        this.offset = obj.offset;
        this.count = obj.count;
        this.primitiveType = obj.primitiveType;
        this.center.set(obj.center);
        Vector3 vector3 = this.dimensions;
        vector3.set(obj.dimensions);
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MeshPartData)) {
            return false;
        }
        return equals((MeshPartData) obj);
    }

    public void render(MeshShader shader) {
        this.mesh.render(shader, this.primitiveType, this.offset, this.count);
    }

    public MeshPartData(String partName, Mesh mesh, int offset, int size, int primitiveType) {
        this.center = new Vector3();
        this.dimensions = new Vector3();
        set(partName, mesh, offset, size, primitiveType);
    }

    public MeshPartData(MeshPartData copyFrom) {
        this.center = new Vector3();
        this.dimensions = new Vector3();
        set(copyFrom);
    }

    /**
     * Resets center and dimensions to zero instead of computing them; call update to fill them
     * from the mesh range.
     */
    public MeshPartData set(String partName, Mesh mesh, int offset, int size, int primitiveType) {
        this.partName = partName;
        this.mesh = mesh;
        this.offset = offset;
        this.count = size;
        this.primitiveType = primitiveType;
        this.center.set(0.0f, 0.0f, 0.0f);
        this.dimensions.set(0.0f, 0.0f, 0.0f);
        return this;
    }

    public void update() {
        this.mesh.calculateBoundingBox(bounds, this.offset, this.count);
        bounds.getCenter(this.center);
        // Halving turns full size into half-extents: a box 2 units wide along x stores 1 there.
        bounds.getDimensions(this.dimensions).scl(0.5f);
        this.dimensions.len();
    }
}
