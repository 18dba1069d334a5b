package unnamed;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

/**
 * An abstract base class for modifiers working on a minimum and maximum particle count.
 *
 */
public abstract class ParticleCountModifier extends ParticleModifier {
    /**
     * The minimum particle count.
     */
    public int minParticleCount;
    /**
     * The maximum particle count.
     */
    public int maxParticleCount = 4;

    /**
     * Creates a new instance of the {@link ParticleCountModifier} class copying the values of
     * the supplied one.
     *
     * @param copy the {@link ParticleCountModifier} used to configure this instance.
     */
    public ParticleCountModifier(ParticleCountModifier copy) {
        // Copies only the two counts from the source, through set.
        super();
        set(copy);
    }

    /** Creates a new instance of the {@link ParticleCountModifier} class. */
    public ParticleCountModifier() {
        super();
    }

    /**
     * Resetting the count in both init and end keeps a previous run's count from carrying over.
     */
    @Override
    public void end() {
        // Clear the particle count value
        emitter.state.count = 0;
    }

    public int getMaxParticleCount() {
        return maxParticleCount;
    }

    public int getMinParticleCount() {
        return minParticleCount;
    }

    @Override
    public void init() {
        // Clear the particle instance count value
        emitter.state.count = 0;
    }

    /**
     * This class always answers false.
     */
    public boolean isComplete() {
        return false;
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        // The keys must match the names used in write, or saved data will not load back.
        minParticleCount = json.readValue("minParticleCount", int.class, jsonData).intValue();
        maxParticleCount = json.readValue("maxParticleCount", int.class, jsonData).intValue();
    }

    /**
     * Copy the values supplied by a {@link ParticleCountModifier} into this instance.
     *
     * @param m The {@link ParticleCountModifier} used to set the values.
     */
    public void set(ParticleCountModifier m) {
        // Only the two counts are copied, and no check keeps min at or below max.
        minParticleCount = m.minParticleCount;
        maxParticleCount = m.maxParticleCount;
    }

    public void setMaxParticleCount(int maxParticleCount) {
        this.maxParticleCount = maxParticleCount;
    }

    public void setMinParticleCount(int minParticleCount) {
        this.minParticleCount = minParticleCount;
    }

    /**
     * Sets the particle count range.
     *
     * @param minParticleCount The minimum particle count.
     * @param maxParticleCount The maximum particle count.
     */
    public void setParticleCount(int minParticleCount, int maxParticleCount) {
        // Min is set before max, and the pair is stored as given with no ordering check. The
        // defaults are min 0 and max 4.
        setMinParticleCount(minParticleCount);
        setMaxParticleCount(maxParticleCount);
    }

    @Override
    public void write(Json json) {
        json.writeValue("minParticleCount", Integer.valueOf(minParticleCount));
        json.writeValue("maxParticleCount", Integer.valueOf(maxParticleCount));
    }
}
