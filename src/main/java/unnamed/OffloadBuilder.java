/*
 * Collects three offload capability flags through chained setters and builds an OffloadSupport
 * from them, refusing combinations where a secondary capability is claimed without format support.
 */
package unnamed;

public final class OffloadBuilder {
    private boolean formatSupported;
    private boolean gaplessSupported;
    private boolean speedChangeSupported;

    /**
     * Package-private reads of the flags, each of which is false until its setter is called.
     */
    final boolean isFormatSupported() {
        return this.formatSupported;
    }

    final boolean isGaplessSupported() {
        return this.gaplessSupported;
    }

    final boolean isSpeedChangeSupported() {
        return this.speedChangeSupported;
    }

    public final OffloadBuilder setFormatSupported(boolean formatSupported) {
        this.formatSupported = formatSupported;
        return this;
    }

    public final OffloadBuilder setGaplessSupported(boolean gaplessSupported) {
        this.gaplessSupported = gaplessSupported;
        return this;
    }

    public final OffloadBuilder setSpeedChangeSupported(boolean speedChangeSupported) {
        this.speedChangeSupported = speedChangeSupported;
        return this;
    }

    public final OffloadSupport build() {
        // E.g. gapless true with format false throws, while format true alone, or all three false,
        // builds normally.
        if (!this.formatSupported && (this.gaplessSupported || this.speedChangeSupported)) {
            throw new IllegalStateException("Secondary offload attribute fields are true but primary isFormatSupported is false");
        }
        return new OffloadSupport(this);
    }
}
