package unnamed;

// Hands itself back to its owner when released.
final class ReleasableOutputBuffer extends dz4 {
    final yn4 owner;

    /**
     * The owner is fixed at construction, and every release goes back to it.
     */
    ReleasableOutputBuffer(yn4 owner) {
        this.owner = owner;
    }

    @Override
    public void release() {
        this.owner.f(this);
    }
}
