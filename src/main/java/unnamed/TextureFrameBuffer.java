package unnamed;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

/** Frame buffer backed by a color texture, with optional depth and stencil render buffers. */
public class TextureFrameBuffer extends BaseFrameBuffer {
    /** Creates a new FrameBuffer having the given dimensions and potentially a depth buffer attached. */
    public TextureFrameBuffer(Pixmap.Format format, int width, int height, boolean hasDepth) {
        // No stencil buffer.
        this(format, width, height, hasDepth, false);
    }

    /** Creates a new FrameBuffer having the given dimensions and potentially depth and stencil buffers attached. */
    public TextureFrameBuffer(Pixmap.Format format, int width, int height, boolean hasDepth, boolean hasStencil) {
        BaseFrameBuffer.Builder frameBufferBuilder = new BaseFrameBuffer.Builder(width, height);
        frameBufferBuilder.addBasicColorTextureAttachment(format);
        if (hasDepth) frameBufferBuilder.addBasicDepthRenderBuffer();
        if (hasStencil) frameBufferBuilder.addBasicStencilRenderBuffer();
        // createTexture reads the width and height from this field, so it must be set before
        // build() runs.
        builder = frameBufferBuilder;
        build();
    }

    /** Creates a new FrameBuffer using the provided {@link BaseFrameBuffer.Builder} */
    public TextureFrameBuffer(BaseFrameBuffer.Builder frameBufferBuilder) {
        super(frameBufferBuilder);
    }

    @Override
    protected final Texture createTexture(BaseFrameBuffer.AttachmentSpec attachmentSpec) {
        BaseFrameBuffer.BaseBuilder bufferBuilder = builder;
        FrameBufferTextureData data = new FrameBufferTextureData(bufferBuilder.width, bufferBuilder.height, 0,
            attachmentSpec.internalFormat, attachmentSpec.format, attachmentSpec.type);

        Texture result = new Texture(data);

        // depth attachments are not filtered on WebGL
        if(!attachmentSpec.isDepth || AppGlobals.app.getType() != Application.ApplicationType.WebGL) {
            result.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
        // Clamped on both axes, so sampling never wraps around the buffer edges.
        result.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);
        return result;
    }

    @Override
    protected final void disposeTexture(com.badlogic.gdx.graphics.a_2 texture) {
        ((Texture)texture).dispose();
    }

    @Override
    protected final void attachTexture(com.badlogic.gdx.graphics.a_2 texture) {
        // Always binds to color attachment 0 at mipmap level 0. The cast requires the attachment
        // to be a Texture.
        AppGlobals.gl20.glFramebufferTexture2D(GL20.GL_FRAMEBUFFER, GL20.GL_COLOR_ATTACHMENT0, GL20.GL_TEXTURE_2D,
            ((Texture)texture).getTextureObjectHandle(),
            0);
    }

    /** Convenience method to bind no frame buffer (i.e. render to screen). */
    public static void unbind () {
        // Binds no frame buffer, so later drawing goes to the screen.
        BaseFrameBuffer.unbind();
    }
}
