package unnamed;

/**
 * An interface for batch renderer.
 *
 * @param <T> specify the renderable type.
 */
public interface Renderer<T extends BatchItem> extends RenderableSource, StateStore.Participant {

    /**
     * Called before drawing.
     */
    void begin();

    /**
     * Draws one item of the current batch. Call it only after begin() and before the matching
     * end().
     */
    void draw(T renderable);

    /**
     * Ends the rendering of the batch.
     */
    void end();

    /**
     * Saves the renderer's state.
     */
    @Override
    void save(AssetLoaderManager manager, StateStore resolver);

    /**
     * Loads the renderer's state.
     */
    @Override
    void load(AssetLoaderManager manager, StateStore resolver);

    /**
     * Gathers renderable components into the pool.
     *
     * @param components all components.
     * @param pool gather all renderable components to the pool.
     */
    @Override
    void getRenderables(ItemStore components, Pool2 pool);
}
