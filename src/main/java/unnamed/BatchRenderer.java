/*
 * Batched 2D renderer contract. It re-declares every Canvas2 member with @Override, so
 * implementations see them all on this type. It also adds four draw overloads that carry no
 * @Override: three for PolygonRegion and one that takes an index array. The draw overloads differ
 * in how the target is placed and sized (position, width and height, origin, scale, rotation) and
 * in how the source area is picked (whole texture, float u, v, u2, v2, or integer srcX, srcY,
 * srcWidth, srcHeight). Color, blend functions, shader and matrices are read and set through the
 * same object.
 */
package unnamed;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Affine2;
import com.badlogic.gdx.math.Matrix4;

public interface BatchRenderer extends Canvas2 {
    @Override
    void begin();

    @Override
    void disableBlending();

    @Override
    void dispose();

    @Override
    void draw(Texture texture, float x, float y);

    @Override
    void draw(Texture texture, float x, float y, float width, float height);

    @Override
    void draw(Texture texture, float x, float y, float width, float height, float u, float v, float u2, float v2);

    @Override
    void draw(Texture texture, float x, float y, float originX, float originY, float width, float height, float scaleX, float scaleY, float rotation, int srcX, int srcY, int srcWidth, int srcHeight, boolean flipX, boolean flipY);

    @Override
    void draw(Texture texture, float x, float y, float width, float height, int srcX, int srcY, int srcWidth, int srcHeight, boolean flipX, boolean flipY);

    @Override
    void draw(Texture texture, float x, float y, int srcX, int srcY, int srcWidth, int srcHeight);

    @Override
    void draw(Texture texture, float[] spriteVertices, int offset, int count);

    /**
     * Same as the overload above plus an index array; indexOffset and indexCount pick the indices
     * the way offset and count pick the vertex values.
     */
    void draw(Texture texture, float[] spriteVertices, int offset, int count, short[] indices, int indexOffset, int indexCount);

    @Override
    void draw(TextureRegion textureRegion, float x, float y);

    @Override
    void draw(TextureRegion textureRegion, float x, float y, float width, float height);

    @Override
    void draw(TextureRegion textureRegion, float x, float y, float originX, float originY, float width, float height, float scaleX, float scaleY, float rotation);

    /**
     * Same as the overload above plus a clockwise flag.
     */
    @Override
    void draw(TextureRegion textureRegion, float x, float y, float originX, float originY, float width, float height, float scaleX, float scaleY, float rotation, boolean clockwise);

    @Override
    void draw(TextureRegion textureRegion, float x, float y, Affine2 transform);

    void draw(PolygonRegion region, float x, float y);

    void draw(PolygonRegion region, float x, float y, float width, float height);

    /**
     * PolygonRegion counterpart of the TextureRegion overload that takes origin, scale and
     * rotation.
     */
    void draw(PolygonRegion region, float x, float y, float originX, float originY, float width, float height, float scaleX, float scaleY, float rotation);

    @Override
    void enableBlending();

    @Override
    void end();

    @Override
    void flush();

    @Override
    int getBlendDstFunc();

    @Override
    int getBlendDstFuncAlpha();

    @Override
    int getBlendSrcFunc();

    @Override
    int getBlendSrcFuncAlpha();

    /**
     * Color is read and written either as a Color2 or as one packed float through getPackedColor
     * and setPackedColor.
     */
    @Override
    Color2 getColor();

    @Override
    float getPackedColor();

    @Override
    Matrix4 getProjectionMatrix();

    @Override
    ShaderProgram getShader();

    @Override
    Matrix4 getTransformMatrix();

    @Override
    boolean isBlendingEnabled();

    @Override
    boolean isDrawing();

    @Override
    void setBlendFunction(int srcFunc, int dstFunc);

    @Override
    void setBlendFunctionSeparate(int srcFuncColor, int dstFuncColor, int srcFuncAlpha, int dstFuncAlpha);

    @Override
    void setColor(float r, float g, float b, float a);

    @Override
    void setColor(Color2 tint);

    @Override
    void setPackedColor(float packedColor);

    @Override
    void setProjectionMatrix(Matrix4 projection);

    @Override
    void setShader(ShaderProgram shader);

    @Override
    void setTransformMatrix(Matrix4 transform);
}
