/*
 * Base for particle modifiers that draw through a shared Renderer: setBatch keeps a renderer only
 * when the subclass's isCompatible accepts it, and update asks that renderer to draw.
 */
package unnamed;

public abstract class BatchedRenderable<D extends BatchItem, T extends Renderer<D>> extends ParticleModifier {
    protected T batch;

    public abstract boolean isCompatible(Renderer<?> renderer);

    protected BatchedRenderable() {
    }

    @Override // unnamed.ParticleModifier
    public void set(Callback2 particleRenderable) {
        super.set(particleRenderable);
    }

    public boolean setBatch(Renderer<?> batch) {
        if (!isCompatible(batch)) {
            return false;
        }
        this.batch = (T) batch;
        return true;
    }

    @Override // unnamed.ParticleModifier
    public void update() {
        // Requires a prior successful setBatch, since batch is otherwise null here.
        this.batch.draw(null);
    }
}
