package unnamed;

/**
 * Mesh data with vertices, triangles, and texture coordinates
 * computed from a texture region.
 */
public class MeshBuilder {
    final TextureRegion region;
    final float[] vertices;
    final float[] textureCoords;

    final short[] triangles;

    /**
     * Constructor that calculates texture coordinates from vertices and region.
     * @param region The texture region containing the sprite
     * @param vertices Vertex positions
     * @param triangles Triangle indices
     */
    public MeshBuilder(TextureRegion region, float[] vertices, short[] triangles) {
        this.region = region;
        this.vertices = vertices;
        this.triangles = triangles;
        // One u,v pair per x,y pair. vertices must have even length, or the i + 1 access throws
        // ArrayIndexOutOfBoundsException.
        textureCoords = new float[vertices.length];

        float regionU = region.u;
        float regionV = region.v;
        float regionWidth = region.u2 - regionU;
        float regionHeight = region.v2 - regionV;
        int textureWidth = region.width;
        int textureHeight = region.height;
        int vertexCount = vertices.length;

        for (int i = 0; i < vertexCount; i += 2) {
            // Scales x from 0..width into u..u2. For example, width 50, u 0.1, u2 0.3: x 25 gives
            // 0.2. A zero width gives infinite or NaN coordinates.
            textureCoords[i] = vertices[i] / textureWidth * regionWidth + regionU;
            // y is flipped. For example, height 100, v 0.2, v2 0.6: y 0 gives 0.6 and y 100 gives
            // 0.2.
            textureCoords[i + 1] = (1 - vertices[i + 1] / textureHeight) * regionHeight + regionV;
        }
    }

    public TextureRegion getRegion() {
        return region;
    }

    public float[] getTextureCoords() {
        return textureCoords;
    }

    public short[] getTriangles() {
        return triangles;
    }

    public float[] getVertices() {
        return vertices;
    }
}
